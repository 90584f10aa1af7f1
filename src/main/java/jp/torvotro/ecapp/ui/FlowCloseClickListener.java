/*
 * Click handler that closes the flow screen by finishing FlowActivity.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class FlowCloseClickListener implements View.OnClickListener{

    final FlowActivity activity;

    FlowCloseClickListener(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
