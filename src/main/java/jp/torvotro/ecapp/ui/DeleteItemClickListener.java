/*
 * Marks a Brand, Category or Notification as tempDelete and saves it through ActiveAndroid. It
 * then removes the item from the adapter's list and notifies observers, so the row disappears.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import com.activeandroid.Model;

import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.database.model.Notification;

class DeleteItemClickListener implements View.OnClickListener{

    final EditListAdapter adapter;
    final Model item;

    DeleteItemClickListener(EditListAdapter adapter, Model item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (item instanceof Brand) {
            ((Brand) item).tempDelete = true;
            item.save();
        } else if (item instanceof Category) {
            ((Category) item).tempDelete = true;
            item.save();
        } else if (item instanceof Notification) {
            ((Notification) item).tempDelete = true;
            item.save();
        }

        // A Model of any other type is not flagged or saved, but it is still removed from the
        // list.
        adapter.items.remove(item);
        adapter.notifyChanged();
    }
}
