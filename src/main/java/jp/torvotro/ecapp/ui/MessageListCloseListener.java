/*
 * Click handler that closes the given MessageListActivity by calling its finish() when the bound
 * view is clicked.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class MessageListCloseListener implements View.OnClickListener {

    final MessageListActivity activity;

    MessageListCloseListener(MessageListActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
