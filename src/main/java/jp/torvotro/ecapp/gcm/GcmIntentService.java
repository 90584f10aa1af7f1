/*
 * Handles one incoming push message per call on the IntentService worker thread. For a regular
 * message it compares the device_token extra with the registration id in AppPrefs: an empty or
 * matching token leads to a system notification and a stored Message row, while any other token is
 * POSTed to the sweep-device URL instead. Send-error and deleted messages are only logged, and the
 * receiver's wake lock is released after handling. The notification's tap target comes from the
 * url extra when present, otherwise from dest_view.
 */
package jp.torvotro.ecapp.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.util.ApiUrls;
import jp.torvotro.ecapp.util.AppPrefs;
import jp.torvotro.ecapp.database.model.Message;
import jp.torvotro.ecapp.ui.MainActivity;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();

    /**
     * Fetched on the first notification and then reused for as long as this service instance
     * lives.
     */
    private NotificationManager notificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Builds the notification from the message, url and dest_view extras. A url with a scheme
     * other than torvotro returns before anything is shown.
     */
    private void showNotification(Bundle bundle) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        final String message = bundle.getString("message");

        // 通知タップ時の遷移設定
        PendingIntent contentIntent = null;
        Intent notificationIntent = null;
        String destView = bundle.getString("dest_view");
        String url = bundle.getString("url");
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), "torvotro")) {
                String host = uri.getHost();
                // A URI without a host returns null here; mapping it to the empty string keeps the
                // String switch from throwing and sends it to the default branch.
                switch (host != null ? host : "") {
                    case "search":
                        // Everything after the question mark is passed on unchanged, still
                        // percent-encoded, and is null when the url has no query.
                        String query = uri.getEncodedQuery();
                        notificationIntent = MainActivity.newQueryIntent(this, query);
                        break;
                    case "event":
                        // The event is named by the url's last path segment, which is null when
                        // there is no path.
                        notificationIntent = MainActivity.newEventIntent(this, uri.getLastPathSegment());
                        break;
                    default:
                        // Any other torvotro host, or none, opens the arrival screen with its flag
                        // set to true.
                        notificationIntent = MainActivity.newArrivalNotificationIntent(this, true);
                        break;
                }
            } else {
                return;
            }
        } else {
            // Without a url the flag is true only when dest_view is exactly "recent"; a missing or
            // different dest_view gives false.
            notificationIntent = MainActivity.newArrivalNotificationIntent(this, TextUtils.equals(destView, "recent"));
        }
        // When this intent matches an existing PendingIntent with request code 0,
        // FLAG_UPDATE_CURRENT keeps that PendingIntent and replaces its extras with this
        // message's.
        contentIntent = PendingIntent.getActivity(
                getBaseContext(),
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setTicker(message)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE
                        | NotificationCompat.DEFAULT_LIGHTS)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        // The id is always the app_name resource id, so each new notification replaces the one
        // still showing instead of adding another.
        notificationManager.notify(R.string.app_name, builder.build());
    }

    /**
     * An empty or missing token counts as current, so messages sent without a token are always
     * shown; otherwise the token must equal AppPrefs.getRegId.
     */
    private boolean isCurrentToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return true;
        } else {
            return TextUtils.equals(AppPrefs.getRegId(this), token);
        }
    }

    private void saveNotification(Bundle bundle) {
        Log.d(TAG, "saveNotification");
        String url = bundle.getString("url");

        Message message = new Message();
        message.text = bundle.getString("message");
        // Keeps the url when there is one, otherwise dest_view, the same choice showNotification
        // uses for the tap target.
        message.option = TextUtils.isEmpty(url) ? bundle.getString("dest_view") : url;
        message.save();
    }

    private void sendRequest(String pushTokenId) {
        String url = ApiUrls.sweepDeviceUrl(pushTokenId);
        // Built with the auth headers and both listeners, which leave the outcome unhandled. With
        // DEFAULT_BACKOFF_MULT of 1 each retry doubles the timeout, so the three attempts wait 30,
        // 60 and 120 seconds.
        ApiRequest<Result> request = new ApiRequest<Result>
                (
                        Request.Method.POST,
                        url,
                        Result.class,
                        ApiRequest.authHeaders(this),
                        new GcmResponseListener(this),
                        new GcmErrorListener(this)
                );
        // 30 second timeout, up to two retries
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(true);
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            // The message type must be non-null here, since a switch on a null String throws
            // NullPointerException.
            switch (messageType) {
                case GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR:
                    Log.d(TAG, "messageType: " + messageType + ",body:" + extras.toString());
                    break;
                case GoogleCloudMessaging.MESSAGE_TYPE_DELETED:
                    Log.d(TAG, "messageType: " + messageType + ",body:" + extras.toString());
                    break;
                case GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE:
                    Log.d(TAG, "messageType: " + messageType + ",body:" + extras.toString());
                    String token = extras.getString("device_token");
                    // A different token is sent to the server, and the message is neither shown
                    // nor stored.
                    if (isCurrentToken(token)) {
                        showNotification(extras);
                        // Runs even when showNotification returned early for a url outside the
                        // torvotro scheme, so such a message is stored without being shown.
                        saveNotification(extras);
                    } else {
                        sendRequest(token);
                    }
                    break;
                default:
                    break;
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
