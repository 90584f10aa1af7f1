/*
 * Opens MainActivity for a tapped message, choosing the intent from the message's option string.
 * An option starting with torvotro is parsed as a URI and routed by host. The event host passes
 * the last path segment, search passes the encoded query, and any other host opens the
 * arrival-notification view with its flag set to true.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import jp.torvotro.ecapp.database.model.Message;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageListActivity activity;

    MessageItemClickListener(MessageListActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = (Message) parent.getItemAtPosition(position);
        Intent data;
        // A message stored without url or dest_view has a null option and takes the else branch.
        if (message.option != null && message.option.startsWith("torvotro")) {
            Uri uri = Uri.parse(message.option);
            switch (uri.getHost()) {
                case "event":
                    data = MainActivity.newEventIntent(activity, uri.getLastPathSegment());
                    break;
                case "search":
                    data = MainActivity.newQueryIntent(activity, uri.getEncodedQuery());
                    break;
                default:
                    data = MainActivity.newArrivalNotificationIntent(activity, true);
                    break;
            }
        } else {
            // Outside "torvotro" options, the flag is true only when the option equals "recent".
            data = MainActivity.newArrivalNotificationIntent(activity,
                    TextUtils.equals(message.option, "recent"));
        }
        // Starts MainActivity without finishing this list screen.
        activity.startActivity(data);
    }
}
