/*
 * Shows a static layout under a toolbar whose back icon is handled by FlowCloseClickListener.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import jp.torvotro.ecapp.R;

public class FlowActivity extends AppCompatActivity {

  private static final String TAG = FlowActivity.class.getSimpleName();


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The screen's content comes entirely from the activity_flow layout; nothing is loaded or
    // bound in code.
    setContentView(R.layout.activity_flow);

    // ツールバーのセット
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
    setSupportActionBar(toolbar);

    // 戻るボタンを設置
    toolbar.setNavigationIcon(R.drawable.btn_back);
    toolbar.setNavigationOnClickListener(new FlowCloseClickListener(this));
  }
}
