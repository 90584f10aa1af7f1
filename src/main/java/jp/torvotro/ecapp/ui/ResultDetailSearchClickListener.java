/*
 * Opens DetailSearchActivity from the result screen and copies every extra of the result screen's
 * own intent, so the detail search receives the same arguments. Without extras, a bare intent is
 * sent.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ResultDetailSearchClickListener implements View.OnClickListener {
    final ResultActivity activity;

    ResultDetailSearchClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, DetailSearchActivity.class);
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            i.putExtras(extras);
        }
        activity.startActivity(i);
    }
}
