/*
 * Switches MainActivity between brand and category browsing. TYPE_BRAND becomes TYPE_CATEGORY and
 * any other type becomes TYPE_BRAND; a new MainActivity is started with the new type and the
 * current one is finished.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.ItemType;

class TypeSwitchClickListener implements View.OnClickListener {

    final MainActivity activity;

    TypeSwitchClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        ItemType itemType = activity.itemType == ItemType.TYPE_BRAND ? ItemType.TYPE_CATEGORY : ItemType.TYPE_BRAND;
        activity.startActivity(MainActivity.newItemTypeIntent(activity, itemType));
        activity.finish();
    }
}
