/*
 * Wraps a ListAdapter so that a multi-column grid can show full-width header and footer rows
 * around the wrapped items. Each header or footer takes a whole row of numColumns positions: the
 * first cell holds its view and the rest are invisible fillers. The wrapped items follow the
 * headers, and their last row is padded with invisible cells up to a full row before the footers
 * begin. getCount, isEnabled, getItem, getView and getItemViewType all map a grid position onto
 * these regions with the same arithmetic, so numColumns must match the grid's column count.
 */
package jp.torvotro.ecapp.ui.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ListAdapter that wraps another one and also keeps track of the header and footer views
 * and their associated data objects.
 *
 * This class support multiple columns.
 */
class HeaderFooterGridAdapter implements Filterable, WrapperListAdapter {
    // This ArrayList is assumed to NOT be null.
    ArrayList<FixedViewInfo> headerViewInfos;

    // This ArrayList is assumed to NOT be null.
    ArrayList<FixedViewInfo> footerViewInfos;

    /**
     * setNumColumns keeps this at 1 or more, so the divisions and remainders below never divide by
     * zero.
     */
    private int numColumns = 1;
    /**
     * Tells observers about changes made here, such as a new column count; changes in the wrapped
     * adapter reach the same observers through registerDataSetObserver.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    private final ListAdapter wrappedAdapter;
    /**
     * Set once from the final wrapped adapter, so getFilter can cast without checking again.
     */
    private final boolean filterable;
    /**
     * True only when every header and footer is selectable. It is computed once in the
     * constructor, so later edits to the two lists do not update it.
     */
    boolean allItemsEnabled;

    public HeaderFooterGridAdapter(ArrayList<FixedViewInfo> headerViewInfos,
                                   ArrayList<FixedViewInfo> footerViewInfos, ListAdapter adapter) {
        wrappedAdapter = adapter;
        // A null adapter is allowed; it makes this false, and the other methods treat it as zero
        // items.
        filterable = adapter instanceof Filterable;

        if (headerViewInfos == null) {
            throw new IllegalArgumentException("headerViewInfos cannot be null");
        }
        if (footerViewInfos == null) {
            throw new IllegalArgumentException("footerViewInfos cannot be null");
        }
        this.headerViewInfos = headerViewInfos;
        this.footerViewInfos = footerViewInfos;

        allItemsEnabled = isListEnabled(headerViewInfos) && isListEnabled(footerViewInfos);
    }

    private boolean isListEnabled(ArrayList<FixedViewInfo> array) {
        if (array == null) {
            return true;
        }

        // An empty list counts as enabled.
        for (FixedViewInfo item : array) {
            if (!item.selectable) {
                return false;
            }
        }
        return true;
    }

    public int getHeaderCount() {
        return headerViewInfos.size();
    }

    public void setNumColumns(int numColumns) {
        if (numColumns < 1) {
            throw new IllegalArgumentException("Number of columns must be 1 or more");
        }
        if (this.numColumns != numColumns) {
            this.numColumns = numColumns;
            notifyDataSetChanged();
        }
    }


    public int getCount() {
        int wrappedSize = 0;
        if (wrappedAdapter != null) {
            // Example: with 2 headers, 7 items, 3 columns and 1 footer, 7 % 3 = 1 gives padding of
            // 2, so the count is 2*3 + 9 + 1*3 = 18.
            int extraColumns = wrappedAdapter.getCount() % numColumns;
            int columnPadding = extraColumns == 0 ? 0 : numColumns - extraColumns;

            wrappedSize = wrappedAdapter.getCount() + columnPadding;
            return (getHeaderCount() * numColumns) + wrappedSize + (getFooterCount() * numColumns);
        } else {
            // With no adapter, only header and footer rows are counted and no padding is needed.
            return getHeaderCount() * numColumns + getFooterCount() * numColumns;
        }
    }

    public boolean areAllItemsEnabled() {
        if (wrappedAdapter != null) {
            return allItemsEnabled && wrappedAdapter.areAllItemsEnabled();
        } else {
            return true;
        }
    }

    public boolean isEnabled(int position) {
        // Header
        int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
        if (position < numHeadersAndPlaceholders) {
            // Only the first cell of a header row can be enabled, and only when that header is
            // selectable. For example, with 3 columns, position 4 is the second cell of header 1
            // and returns false.
            return ((position % numColumns == 0) &&
                    headerViewInfos.get(position / numColumns).selectable);
        }

        // Adapter
        final int adjPosition = position - numHeadersAndPlaceholders;
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.isEnabled(adjPosition);
            }
        }

        // Placeholders
        int extraColumns = adapterCount % numColumns;
        int columnPadding = (extraColumns == 0 ? 0 : numColumns - extraColumns);
        // Padding cells after the last item are never enabled.
        if (adjPosition < adapterCount + columnPadding) {
            return false;
        }

        // Footer (off-limits positions will throw an ArrayIndexOutOfBoundsException)
        if (adjPosition >= adapterCount + columnPadding + getFooterCount() * numColumns) {
            throw new ArrayIndexOutOfBoundsException(position);
        }
        // footerPosition counts from the first footer cell; dividing by numColumns gives the
        // footer index and the remainder gives the column.
        final int footerPosition = adjPosition - (adapterCount + columnPadding);
        return (footerPosition % numColumns == 0 &&
                footerViewInfos.get(footerPosition / numColumns).selectable);
    }

    public Object getItem(int position) {
        Object result = null;
        int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
        if (position < numHeadersAndPlaceholders) {
            // Header filler cells have no data and yield null.
            result = (position % numColumns == 0) ?
                    headerViewInfos.get(position / numColumns).data : null;
            return result;
        }

        final int adjPosition = position - numHeadersAndPlaceholders;
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItem(adjPosition);
            }
        }

        int extraColumns = adapterCount % numColumns;
        int columnPadding = (extraColumns == 0 ? 0 : numColumns - extraColumns);
        if (adjPosition < adapterCount + columnPadding) {
            // result is still null here, so padding cells yield null.
            return result;
        }

        // footer; its filler cells yield null, as header fillers do
        if (adjPosition < adapterCount + columnPadding + getFooterCount() * numColumns) {
            // adjPosition % numColumns equals the footer cell's column because adapterCount +
            // columnPadding is always a multiple of numColumns.
            return (adjPosition % numColumns == 0) ? footerViewInfos.get(
                    (adjPosition - adapterCount - columnPadding) / numColumns).data : null;
        } else {
            throw new ArrayIndexOutOfBoundsException(position);
        }
    }

    public long getItemId(int position) {
        int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
        if (wrappedAdapter != null && position >= numHeadersAndPlaceholders) {
            int adjPosition = position - numHeadersAndPlaceholders;
            int adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemId(adjPosition);
            }
        }
        // Headers, footers, fillers, padding and out-of-range positions all report -1 rather than
        // throwing, as does every position when no adapter is wrapped.
        return -1;
    }

    public boolean hasStableIds() {
        if (wrappedAdapter != null) {
            return wrappedAdapter.hasStableIds();
        }
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
        if (position < numHeadersAndPlaceholders) {
            // The header is read even for a filler cell, so that the filler can copy its height.
            result = headerViewInfos.get(position / numColumns).view;
            if (position % numColumns != 0) {
                // A new invisible View is made on each call; convertView is not reused for
                // fillers.
                View emptyView = new View(parent.getContext());
                emptyView.setVisibility(View.INVISIBLE);
                // getHeight is 0 until the header has been laid out, so an early filler gets no
                // minimum height.
                int minimumHeight = result.getHeight();
                emptyView.setMinimumHeight(minimumHeight);
                result = emptyView;
            }
            return result;
        }

        final int adjPosition = position - numHeadersAndPlaceholders;
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                // convertView is passed on only for real items, whose view types come from the
                // wrapped adapter.
                return wrappedAdapter.getView(adjPosition, convertView, parent);
            }
        }

        int extraColumns = adapterCount % numColumns;
        int columnPadding = (extraColumns == 0 ? 0 : numColumns - extraColumns);
        if (adjPosition < adapterCount + columnPadding) {
            // Padding exists only when the wrapped count is not a multiple of numColumns, so
            // adapterCount - 1 is a valid position here. Its view is hidden and stands in so the
            // last row keeps item height. It is made anew: a recycled view of the extra type may
            // be a header or filler view.
            result = wrappedAdapter.getView(adapterCount - 1, null, parent);
            result.setVisibility(View.INVISIBLE);
            return result;
        }

        // footer
        if (adjPosition < adapterCount + columnPadding + getFooterCount() * numColumns) {
            // Footer rows map like header rows, counted from the end of the padded item rows.
            result = footerViewInfos.get((adjPosition - adapterCount - columnPadding)
                    / numColumns).view;
            if (adjPosition % numColumns != 0) {
                View emptyView = new View(parent.getContext());
                emptyView.setVisibility(View.INVISIBLE);
                int minimumHeight = result.getHeight();
                emptyView.setMinimumHeight(minimumHeight);
                result = emptyView;
            }
            return result;
        } else {
            throw new ArrayIndexOutOfBoundsException(position);
        }
    }

    public int getItemViewType(int position) {
        int numHeadersAndPlaceholders = getHeaderCount() * numColumns;

        // Header filler cells get the extra type, one past the wrapped adapter's own types, so
        // they never share recycled views with real items.
        if (position < numHeadersAndPlaceholders && (position % numColumns != 0)) {
            // Placeholders
            return (wrappedAdapter == null) ? 1 : wrappedAdapter.getViewTypeCount();
        }

        if (wrappedAdapter != null && position >= numHeadersAndPlaceholders) {
            int adjPosition = position - numHeadersAndPlaceholders;
            int adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemViewType(adjPosition);
            }
        }

        // Every other in-range position that is not a wrapped item gets the extra type when an
        // adapter is wrapped, including first header and footer cells and padding cells. Otherwise
        // the result is ITEM_VIEW_TYPE_HEADER_OR_FOOTER.
        if (wrappedAdapter != null && position < getCount()) {
            return wrappedAdapter.getViewTypeCount();
        } else {
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }
    }

    public int getViewTypeCount() {
        if (wrappedAdapter != null) {
            // Adds one type for the cells this class supplies; with no adapter, 2 covers the
            // filler type 1 returned above.
            return wrappedAdapter.getViewTypeCount() + 1;
        }
        return 2;
    }

    public boolean isEmpty() {
        // Empty only when there are no headers, no footers and no wrapped items.
        return (wrappedAdapter == null || wrappedAdapter.isEmpty())
                && getHeaderCount() == 0 && getFooterCount() == 0;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        // The same observer is registered in both places, so it hears column changes from here and
        // data changes from the wrapped adapter; unregisterDataSetObserver mirrors this.
        dataSetObservable.registerObserver(observer);

        if (wrappedAdapter != null) {
            wrappedAdapter.registerDataSetObserver(observer);
        }
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);

        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }

    public Filter getFilter() {
        // Returns null when the wrapped adapter is null or not Filterable.
        return filterable ? ((Filterable) wrappedAdapter).getFilter() : null;
    }

    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public int getFooterCount() {
        return footerViewInfos.size();
    }

    // Notifies the registered observers that the data set has changed.
    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
