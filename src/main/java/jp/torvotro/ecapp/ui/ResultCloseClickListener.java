/*
 * Close button handler: a tap only finishes the ResultActivity it holds.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
    final ResultActivity activity;

    ResultCloseClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
