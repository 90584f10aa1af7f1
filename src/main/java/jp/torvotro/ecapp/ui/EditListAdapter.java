/*
 * ListAdapter for the edit list that keeps its own Model list and its own DataSetObserver
 * registry. addItems and clearItems change the list and call notifyChanged, which sends onChanged
 * to every registered observer. getView binds each row through an EditListViewHolder stored as the
 * view's tag. It also wires a DeleteButtonToggleListener on the icon and a DeleteItemClickListener
 * on the button, and that second listener edits items directly.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.database.model.Notification;

public class EditListAdapter implements ListAdapter {

    final private static String TAG = EditListAdapter.class.getSimpleName();

    private final Context context;


    /**
     * This list is package-visible so DeleteItemClickListener can remove entries from it. Its
     * order is the row order.
     */
    ArrayList<Model> items = new ArrayList<>();
    /**
     * Holds no duplicates, because registerDataSetObserver checks for one before adding.
     */
    ArrayList<DataSetObserver> observers = new ArrayList<>();

    public EditListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Call this after any change to items, or an attached list view keeps drawing stale rows.
     */
    final void notifyChanged(){
        for (DataSetObserver observer : observers){
            observer.onChanged();
        }
    }

    public void clearItems(){
        items.clear();

        // Passing null adds nothing but still notifies observers, so the cleared list is redrawn.
        addItems(null);
    }

    public void addItems(List<? extends Model> items){
        if(items != null){
            // Items are appended, so adding the same list twice shows each item twice.
            this.items.addAll(items);
        }

        notifyChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if(!observers.contains(observer)){
            observers.add(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if(observers.contains(observer)){
            observers.remove(observer);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list yields null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift when a row is deleted, which is why hasStableIds returns
        // false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EditListViewHolder holder;
        final View v;

        // convertView is reused only when its tag is an EditListViewHolder; otherwise a new row is
        // inflated.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof EditListViewHolder) {
            v = convertView;
            holder = (EditListViewHolder) v.getTag();
        } else {
            final LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.row_edit_list, parent, false);
            holder = new EditListViewHolder(this);

            holder.iconDelete = (ImageButton) v.findViewById(R.id.icon_delete);
            holder.textDelete = (TextView) v.findViewById(R.id.text_delete);
            holder.btnDelete = (ImageButton) v.findViewById(R.id.btn_delete);

            v.setTag(holder);
        }

        if (position >= 0 && position < getCount()) {
            final Model item = (Model) getItem(position);
            String text = "";

            if (item instanceof Brand) {
                text = ((Brand) item).name;
            } else if (item instanceof Category) {
                text = ((Category) item).name;
            } else if(item instanceof Notification){
                Notification notification = (Notification) item;

                // The category text is the first non-empty of typeName and category2Name, falling
                // back to categoryName. The brand text is seriesName if non-empty, else brandName.
                // For example, an empty typeName with category2Name "Sub B" and seriesName "Series
                // A" gives "Series A/Sub B".
                final String categoryText = !TextUtils.isEmpty(notification.typeName) ? notification.typeName : !TextUtils.isEmpty(notification.category2Name) ?
                        notification.category2Name : notification.categoryName;
                final String brandText = !TextUtils.isEmpty(notification.seriesName) ? notification.seriesName : notification.brandName;

                text = String.format("%s/%s", brandText, categoryText);
            }

            holder.textDelete.setText(text);
            // A recycled row may still show its button from an earlier item. It is reset to
            // transparent and GONE, and both listeners are rebound to this position's item.
            holder.btnDelete.animate().alpha(0);
            holder.iconDelete.setOnClickListener(new DeleteButtonToggleListener(this,holder));
            holder.btnDelete.setVisibility(View.GONE);
            holder.btnDelete.setOnClickListener(new DeleteItemClickListener(this,item));
        }

        return v;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
