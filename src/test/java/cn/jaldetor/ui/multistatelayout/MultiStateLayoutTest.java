/*
 * Checks MultiStateLayout under Robolectric with two content children, one visible and one GONE.
 * States 1 to 3 must each hide the content and show exactly one other child, and showError must
 * show the same view as state 1. showContent must return every child to its earlier visibility. A
 * click must reach the refresh listener from the error and empty views but not from the loading
 * view. shownStateView finds the state view by elimination: any visible child that is neither
 * content view.
 */
package cn.jaldetor.ui.multistatelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The state layout swaps its content for the error, empty and loading views and back. */
@RunWith(RobolectricTestRunner.class)
public class MultiStateLayoutTest {

    private MultiStateLayout layout;
    private View content;
    /**
     * Starts GONE so the test can tell whether showContent restores each child's earlier
     * visibility or simply makes every content child visible.
     */
    private View hiddenContent;
    private int refreshes;

    @Before
    public void setUp() {
        layout = new MultiStateLayout(RuntimeEnvironment.getApplication());
        content = new TextView(RuntimeEnvironment.getApplication());
        hiddenContent = new TextView(RuntimeEnvironment.getApplication());
        hiddenContent.setVisibility(View.GONE);
        layout.addView(content);
        layout.addView(hiddenContent);
        layout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
    }

    /** The one visible child other than the content, or null when the content shows. */
    private View shownStateView() {
        // Any child other than the two content views counts as a state view, and the inner assert
        // fails if two of them are visible at once.
        View shown = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != content && child != hiddenContent && child.getVisibility() == View.VISIBLE) {
                assertEquals("only one state view shows", null, shown);
                shown = child;
            }
        }
        return shown;
    }

    @Test
    public void eachStateHidesContentAndShowContentRestoresItsVisibility() {
        View error = null;
        // Only state 1 is tied to a meaning, by matching its view with the one showError shows;
        // states 2 and 3 are checked only for hiding the content and showing one state view.
        for (int state = 1; state <= 3; state++) {
            layout.setViewState(state);
            assertEquals(state, layout.getViewState());
            assertEquals(View.GONE, content.getVisibility());
            View shown = shownStateView();
            assertNotNull(shown);
            if (state == 1) {
                error = shown;
            }
        }
        layout.showError();
        assertEquals(error, shownStateView());

        layout.showContent();
        // State 0 is the content state, with no state view visible.
        assertEquals(0, layout.getViewState());
        assertEquals(null, shownStateView());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, hiddenContent.getVisibility());
    }

    @Test
    public void tapOnErrorOrEmptyViewReachesRefreshListenerButLoadingDoesNot() {
        layout.showError();
        // A click on the error view calls the first listener once, taking refreshes from 0 to 1.
        shownStateView().performClick();
        assertEquals(1, refreshes);

        // The new listener adds 10, so a click on the empty view gives 11. If the first listener
        // still fired as well, the count would be 12, so setting a listener replaces the earlier
        // one.
        layout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes += 10;
            }
        });
        layout.showEmpty();
        shownStateView().performClick();
        assertEquals(11, refreshes);

        // The loading view is visible but a click on it reaches no listener, so the count stays at
        // 11.
        layout.showLoading();
        shownStateView().performClick();
        assertEquals(11, refreshes);
    }
}
