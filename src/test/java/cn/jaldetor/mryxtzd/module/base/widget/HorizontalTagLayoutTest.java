/*
 * Drives HorizontalTagLayout through a list-style BaseListAdapter and checks that each
 * notifyDataChanged leaves one child per item. The first test shows that a shorter refresh keeps
 * the existing child at each surviving position and rebinds it to the new data instead of creating
 * a new view. The second shows that positions past the new count are dropped from both the
 * children and the layout's view cache.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.adapter.BaseListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Tag layout fed through BaseListAdapter's bridge (getDataCount / getView(parent, convertView, position)). */
@RunWith(RobolectricTestRunner.class)
public class HorizontalTagLayoutTest {

    /** Written like ProductDetailGetTicketAdapter: list-style getView reusing convertView. */
    static class TicketAdapter extends BaseListAdapter {
        /**
         * Swapped by the tests between refreshes; a null list counts as zero items.
         */
        List<String> tickets;

        @Override
        public int getDataCount() {
            return tickets == null ? 0 : tickets.size();
        }

        @Override
        public View getView(ViewGroup parent, View convertView, int position) {
            // Reuses the view the layout passes back, so a refresh rebinds the text rather than
            // creating another TextView.
            TextView view = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
            view.setText(tickets.get(position));
            return view;
        }
    }

    @Test
    public void showsOneTagPerItemAndReusesTheViewsOnRefresh() {
        HorizontalTagLayout layout = new HorizontalTagLayout(RuntimeEnvironment.getApplication(), null);
        TicketAdapter adapter = new TicketAdapter();
        adapter.tickets = Arrays.asList("满100减10", "满200减30", "新人券");
        layout.setAdapter(adapter);
        // The layout is filled by this notification, so three items give three children.
        adapter.notifyDataChanged();

        assertEquals(3, layout.getChildCount());
        assertEquals("满200减30", ((TextView) layout.getChildAt(1)).getText().toString());
        View first = layout.getChildAt(0);

        adapter.tickets = Arrays.asList("新人券", "满100减10");
        adapter.notifyDataChanged();

        assertEquals(2, layout.getChildCount());
        // This is the same object as before the refresh: position 0's view came back as
        // convertView and was rebound to the new first item.
        assertSame(first, layout.getChildAt(0));
        assertEquals("新人券", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("满100减10", ((TextView) layout.getChildAt(1)).getText().toString());
    }

    @Test
    public void aShorterRefreshDropsTheRemovedPositionsFromTheCache() {
        HorizontalTagLayout layout = new HorizontalTagLayout(RuntimeEnvironment.getApplication(), null);
        TicketAdapter adapter = new TicketAdapter();
        adapter.tickets = Arrays.asList("满100减10", "满200减30", "新人券");
        layout.setAdapter(adapter);
        adapter.notifyDataChanged();

        adapter.tickets = Arrays.asList("新人券");
        adapter.notifyDataChanged();

        // After shrinking from three items to one, the cache holds only the one view now shown,
        // and position 1 has no cached view left.
        assertEquals(Arrays.asList(layout.getChildAt(0)), layout.getCacheViews());
        assertNull(layout.getChildView(1));
    }
}
