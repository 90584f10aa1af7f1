/*
 * On click, sends a plain-text ACTION_SEND intent through a chooser titled with share_chooser. The
 * subject is the item name, and the body is the name and the URL on separate lines.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

import jp.torvotro.ecapp.R;

/**
 * シェア
 *
 * 商品名とカートの URL を他のアプリに送る
 */
class ShareClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final String itemName;
    final String url;

    ShareClickListener(final DetailActivity activity, final String itemName, final String url) {
        this.activity = activity;
        this.itemName = itemName;
        this.url = url;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, itemName);
        intent.putExtra(Intent.EXTRA_TEXT, itemName + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser)));
    }
}
