// Stand-in for the Party Track SDK's Track: a plain replacement written for this project; the real
// SDK is not served and its tracking service is not rebuilt, so an event is only logged.
package it.partytrack.sdk;

import android.util.Log;

public final class Track {

    private static final String TAG = "Track";

    private Track() {
    }

    /** Records that the ad-tracking event with this id happened (here: a log line). */
    public static void event(int eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
