/*
 * Covers two edge cases of HeaderFooterGridAdapter. A footer must still answer when no adapter is
 * wrapped. A padding cell must not reuse a filler view passed back as convertView.
 */
package jp.torvotro.ecapp.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid adapter's header, footer and padding cells. */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterGridAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Only serves as the parent for getView calls and is never shown.
     */
    private final FrameLayout grid = new FrameLayout(context);

    /**
     * One selectable fixed view in a mutable list, used as a header or footer row.
     */
    private ArrayList<FixedViewInfo> row() {
        FixedViewInfo info = new FixedViewInfo();
        info.view = new FrameLayout(context);
        info.selectable = true;
        return new ArrayList<>(Arrays.asList(info));
    }

    @Test
    public void withoutAWrappedAdapterTheFooterStillAnswers() {
        ArrayList<FixedViewInfo> footers = row();
        // No headers, one footer and no wrapped adapter, so position 0 is the footer.
        HeaderFooterGridAdapter adapter = new HeaderFooterGridAdapter(new ArrayList<>(), footers, null);

        assertTrue(adapter.isEnabled(0));
        // The footer's own view comes back, not a new one.
        assertSame(footers.get(0).view, adapter.getView(0, null, grid));
    }

    @Test
    public void thePaddingCellIsNotMadeFromARecycledFillerView() {
        // two columns, a header row, one item and a footer row: position 3 pads the item's row
        HeaderFooterGridAdapter adapter = new HeaderFooterGridAdapter(row(), row(),
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("A")));
        // With two columns, the header takes 0 and its filler 1, item A takes 2 and its padding 3,
        // and the footer row follows.
        adapter.setNumColumns(2);
        View filler = adapter.getView(1, null, grid);
        // Same view type means a grid could hand the filler back as convertView for position 3.
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(3));

        View padding = adapter.getView(3, filler, grid);
        // Given the filler as convertView, the adapter still returns a different, invisible
        // padding view.
        assertNotSame(filler, padding);
        assertEquals(View.INVISIBLE, padding.getVisibility());
    }
}
