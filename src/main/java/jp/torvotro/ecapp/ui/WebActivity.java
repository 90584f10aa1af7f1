/*
 * Shows a web page in a WebView under a toolbar whose title is a resource id. createIntent packs
 * the title id and the URL, and onCreate reads them back. Navigation, page events and key presses
 * are handed to helper classes that receive this activity, and the menu offers a reload.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import jp.torvotro.ecapp.R;

public class WebActivity extends AppCompatActivity {

    static final String TAG = WebActivity.class.getSimpleName();
    WebView webView;
    private Handler handler = new Handler();

    /**
     * The extra keys here must match the ones onCreate reads, or the screen gets no URL and a zero
     * title id.
     */
    public static Intent createIntent(Context context, int titleId, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("ARG_TITLE_ID", titleId);
        intent.putExtra("ARG_URL", url);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        // Bundle.getInt returns 0 when the title id extra is absent.
        int titleId = getIntent().getExtras().getInt("ARG_TITLE_ID");
        final String url = getIntent().getExtras().getString("ARG_URL");

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new WebCloseClickListener(this));

        // Posting defers the title update until after onCreate returns on the main thread, when
        // the toolbar is already the action bar.
        handler.post(new WebToolbarTitleRunnable(this, toolbar, titleId));

        webView = (WebView) findViewById(R.id.main_content);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new GeolocationChromeClient(this));

        // JavaScriptを有効に
        webView.getSettings().setJavaScriptEnabled(true);
        // フォームデータを記録させない
        webView.getSettings().setSaveFormData(false);
        // 全体表示
        webView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, the wide viewport lets a page lay out at its own width and
        // zoom out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        // スクロールバーを重ね合わせ
        webView.setVerticalScrollbarOverlay(true);
        // Cache有効
        webView.getSettings().setAppCacheEnabled(true);

        // WebViewのキーリスナー
        webView.setOnKeyListener(new WebBackKeyListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        // this adds items to the action bar if it is present.
        // ActionBarのメニューにアイテムを追加します
        getMenuInflater().inflate(R.menu.menu_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        boolean handled;

        // Reload fetches the current page again; any other item goes to the superclass, and its
        // result is returned.
        if (itemId == R.id.action_reload) {
            webView.reload();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
