/*
 * Opens the URL given at construction in whichever app handles ACTION_VIEW, started from the
 * detail activity on each click.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * URL オープン
 *
 * URL を外部アプリで開く
 */
class UrlOpenClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final String url;

    UrlOpenClickListener(final DetailActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(final View view) {
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
