/*
 * Exercises the order module's cart through three entry points. The first is IOrderShareService,
 * reached by route, which other modules use to add items and ask for the cart. The others are the
 * cart tab inside MainActivity and the standalone cart page. setUp logs in the seed user,
 * simulates a GPS fix, builds MainActivity and waits for its start-up address flow. Most checks
 * compare the adapter's rows, found by SKU through OrderTestSupport.row, with what the views show,
 * and recompute the footer total from those rows. Cart reloads arrive asynchronously, so
 * reshowUntil and settle keep the main looper running until the state stops changing.
 */
package cn.jaldetor.mryxtzd.module.order;

import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.awaitStartAddressFlow;
import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.findText;
import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.row;
import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.tap;
import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.R;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService;
import cn.jaldetor.mryxtzd.module.base.widget.BottomTabLayout;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.adapter.ShoppingCartRecycleViewAdapter;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.view.ShoppingCartActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

/** The cart: the service other modules add through, the badge, the cart tab and page, its rules. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * All three fields are set again before each test.
     */
    private Application app;
    private MainActivity main;
    private IOrderShareService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SeedUser.logIn(app);
        // the device has a fix, as the start-up address flow expects
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The simulated GPS location carries the current time as its fix time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9965);
        location.setLongitude(116.4805);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        // setup() takes MainActivity through create, start and resume, so its tabs and fragments
        // are in place.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = (IOrderShareService) ARouter.getInstance().build("/order/order_service").navigation();
        // the start's address flow ends first: its station event reloads the cart, and a reload
        // answered after a box was changed would show the box as it was
        awaitStartAddressFlow();
    }

    private View cartTab() {
        // the cart tab is left for the home tab and shown again, which reloads it
        main.onTabSelected(0, "");
        main.onTabSelected(2, "");
        // Idling runs the pending fragment work, so the fragment tagged /order/shoppingcart has a
        // view. The assertion fails the test if it does not.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = main.getSupportFragmentManager().findFragmentByTag("/order/shoppingcart").getView();
        assertNotNull(view);
        return view;
    }

    /** Runs the main looper for a second, so a reload still on its way lands before the next step. */
    private static void settle() {
        // This busy-waits for one wall-clock second, idling the main looper on every pass.
        long settled = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < settled) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /**
     * Comes back to the cart tab (which reloads it) until the condition holds, then lets the latest
     * reload land, so it can't rebind the rows or bring back a state from before the next step.
     */
    private void reshowUntil(final Callable<Boolean> condition) {
        // The overall budget is 10 seconds. Each round reshows the tab and polls every 10 ms for
        // up to half a second. The deadline is checked only after a round fails, so the last round
        // can run past 10 s by about half a second plus the reshow time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            cartTab();
            long stop = System.currentTimeMillis() + 500;
            try {
                while (System.currentTimeMillis() < stop) {
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    if (condition.call()) {
                        // After a success, settle lets any reload still in flight land now rather
                        // than during the next step.
                        settle();
                        return;
                    }
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                // Any exception from the condition or the sleep becomes an AssertionError, so the
                // test fails without this helper declaring a checked exception.
                throw new AssertionError(e);
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
        }
    }

    private static RecyclerView list(View cart) {
        // The list's id comes from the order module's R, not from the app R imported above.
        return (RecyclerView) cart.findViewById(cn.jaldetor.mryxtzd.module.order.R.id.shopping_cart_recycleview);
    }

    private static View rowView(View cart, String sku) {
        RecyclerView list = list(cart);
        // A RecyclerView has child views only for laid-out items. The list is laid out 20000
        // pixels tall so every line gets a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = (TextView) child.findViewById(cn.jaldetor.mryxtzd.module.order.R.id.tv_product_name);
            ShoppingCartBean.TransListBean.ProductItemsBean row = row(cart, sku);
            // Children are matched by the product name of the row bean for this SKU. When two
            // lines share a name, the first laid-out child wins. Without a match, the method
            // returns null.
            if (name != null && row != null && row.getName().contentEquals(name.getText())) {
                return child;
            }
        }
        return null;
    }

    private static String footerTotal(View cart) {
        return ((TextView) cart.findViewById(cn.jaldetor.mryxtzd.module.order.R.id.ptv_down_price)).getText().toString();
    }

    /** The amount to pay worked out from the rows shown: checked valid rows at their price, plus the fee. */
    private static String expectedTotal(View cart) {
        // Prices are in cents. The VIP price is used when present, otherwise the non-VIP price,
        // times the quantity. Only rows of data type 0 that are valid and checked count.
        long goods = 0;
        for (ShoppingCartRecycleViewItemBean item : ((ShoppingCartRecycleViewAdapter) list(cart).getAdapter()).getItems()) {
            if (item.getDataType() == 0) {
                ShoppingCartBean.TransListBean.ProductItemsBean p = (ShoppingCartBean.TransListBean.ProductItemsBean) item.getT();
                if (p.isValid() && p.isChecked()) {
                    int unit = p.getPricePro().getVip() != null ? p.getPricePro().getVip().getPrice() : p.getPricePro().getNoVip().getPrice();
                    goods += (long) unit * p.getQuantity();
                }
            }
        }
        // The fee is 500 cents only when goods are above 0 and below 3900. For example, 2 x 1250 =
        // 2500 plus 500 gives ¥30, and goods of exactly 3900 give ¥39 with no fee. Division by 100
        // always terminates, so divide never throws here.
        long fee = goods == 0 || goods >= 3900 ? 0 : 500;
        return "¥" + BigDecimal.valueOf(goods + fee).divide(BigDecimal.valueOf(100)).toPlainString();
    }

    private void add(String sku, int n, int stock) {
        final OrderTestSupport.Callback cb = new OrderTestSupport.Callback(main.getLifecycle());
        // -1 is what the service returns for an accepted add. The stock test shows a refused add
        // returning 8 instead.
        assertEquals(-1, service.addProductToShoppingCart(sku, n, stock, cb));
    }

    /** The card of the product of this name on the home tab's first shelf, laid out. */
    private View homeCard(String productName) {
        // A one-element array lets the anonymous Callable hand the found shelf back.
        final cn.jaldetor.mryxtzd.module.product.view.ProductFragment[] shelf = new cn.jaldetor.mryxtzd.module.product.view.ProductFragment[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment home = main.getSupportFragmentManager().findFragmentByTag("/product/homepage");
                if (home == null || home.getView() == null) {
                    return false;
                }
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof cn.jaldetor.mryxtzd.module.product.view.ProductFragment && f.getView() != null
                            && f.getArguments().getInt("position") == 0) {
                        RecyclerView cards = (RecyclerView) f.getView().findViewById(cn.jaldetor.mryxtzd.module.product.R.id.rv_product_list);
                        if (cards.getAdapter() != null && cards.getAdapter().getItemCount() > 2) {
                            shelf[0] = (cn.jaldetor.mryxtzd.module.product.view.ProductFragment) f;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        RecyclerView cards = (RecyclerView) shelf[0].getView().findViewById(cn.jaldetor.mryxtzd.module.product.R.id.rv_product_list);
        // Only the cards within this 1080 x 1920 area get children, so the product has to be on
        // the shelf's first screen. Otherwise the method ends in the AssertionError below.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (card.findViewById(cn.jaldetor.mryxtzd.module.product.R.id.ll_buy) != null
                    && OrderTestSupport.findText(card, productName) != null) {
                return card;
            }
        }
        throw new AssertionError("no card for " + productName);
    }

    @Test
    public void aHomeCardsBuyShowsOnTheBadgeAndInTheCartTabWithTheBackendsTotals() {
        View card = homeCard("红富士苹果");
        // The test expects the card for 红富士苹果 to appear in the cart as SKU 1001.
        tap(card.findViewById(cn.jaldetor.mryxtzd.module.product.R.id.ll_buy));
        final BottomTabLayout tabs = (BottomTabLayout) main.findViewById(R.id.main_bottom_tabs);
        final TextView badge = tabs.getShoppingCartCount();
        // The badge is checked straight after the tap, before any wait.
        assertEquals(View.VISIBLE, badge.getVisibility());
        final View cart = cartTab();
        reshowUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cart, "1001") != null;
            }
        });
        // The badge only has to be at least this line's quantity, so other lines in the cart may
        // add to it.
        assertTrue(Integer.parseInt(badge.getText().toString()) >= row(cart, "1001").getQuantity());
        assertEquals(expectedTotal(cart), footerTotal(cart));
        // the sold-out line stays listed, marked, and out of the total
        ShoppingCartBean.TransListBean.ProductItemsBean soldOut = row(cart, "1004");
        assertNotNull(soldOut);
        assertFalse(soldOut.isValid());
        // The row view for the sold-out line shows its ll_product_has_gone marker.
        assertEquals(View.VISIBLE, rowView(cart, "1004").findViewById(cn.jaldetor.mryxtzd.module.order.R.id.ll_product_has_gone).getVisibility());
    }

    @Test
    public void theCartPageOpensFromItsRouteWithTheBackButton() {
        ARouter.getInstance().build("/order/shoppingcart_page").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent the route started, so whatever extras the route
        // put on it reach the page.
        ShoppingCartActivity page = Robolectric.buildActivity(ShoppingCartActivity.class, started).setup().get();
        final View root = page.getWindow().getDecorView();
        // The back button is visible on this page, as the cart is not inside the main tabs here.
        assertEquals(View.VISIBLE, root.findViewById(cn.jaldetor.mryxtzd.module.order.R.id.ll_back_left_button).getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root.findViewById(cn.jaldetor.mryxtzd.module.order.R.id.shoppingcart_fragment_footer).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void addingBeyondTheStockIsRefusedLocallyAndByTheBackend() {
        final View cart = cartTab();
        // the card knows the stock: a second add past it is refused at once
        add("3004", 8, 8);
        // With 8 already added against a stock of 8, one more returns 8 instead of -1.
        assertEquals(8, service.addProductToShoppingCart("3004", 1, 8, new OrderTestSupport.Callback(main.getLifecycle())));
        // a card with a stale stock: the backend refuses and the cart says why
        add("3003", 16, 99);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // String.valueOf turns a missing toast into "null" instead of throwing.
                return "最多只能购买15件".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        reshowUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cart, "3004") != null;
            }
        });
        // The refused add left no line for 3003.
        assertNull(row(cart, "3003"));
    }

    @Test
    public void anItemsBoxUnchecksOnlyItAndSelectAllChecksEveryValidItem() {
        add("2002", 1, 25);
        add("2003", 1, 60);
        final View cart = cartTab();
        reshowUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cart, "2003") != null && row(cart, "2002") != null;
            }
        });
        // The starting state of 2002's box is unknown, so it is checked first when needed. That
        // makes the next click a known uncheck.
        if (!row(cart, "2002").isChecked()) {
            rowView(cart, "2002").findViewById(cn.jaldetor.mryxtzd.module.order.R.id.cb_select_product).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return row(cart, "2002") != null && row(cart, "2002").isChecked();
                }
            });
        }
        rowView(cart, "2002").findViewById(cn.jaldetor.mryxtzd.module.order.R.id.cb_select_product).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cart, "2002") != null && !row(cart, "2002").isChecked();
            }
        });
        // Unchecking 2002 leaves 2003 checked, and the footer total follows the checked rows.
        assertTrue(row(cart, "2003").isChecked());
        assertEquals(expectedTotal(cart), footerTotal(cart));

        // The select-all box shares the id cb_select_product with the rows' boxes. Searching
        // inside the footer keeps the search from reaching a row's box.
        final CheckBox all = (CheckBox) cart.findViewById(cn.jaldetor.mryxtzd.module.order.R.id.shoppingcart_fragment_footer)
                .findViewById(cn.jaldetor.mryxtzd.module.order.R.id.cb_select_product);
        assertFalse(all.isChecked());
        all.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cart, "2002").isChecked() && all.isChecked();
            }
        });
        assertFalse(row(cart, "1004").isChecked());
        assertEquals(expectedTotal(cart), footerTotal(cart));
    }

    @Test
    public void minusAtQuantityOneAsksAndThenDeletesTheLine() {
        final View cart = cartTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits until the adapter holds items before looking up 3001.
                return list(cart).getAdapter() != null && list(cart).getAdapter().getItemCount() > 0;
            }
        });
        if (row(cart, "3001") == null) {
            add("3001", 1, 20);
            reshowUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return row(cart, "3001") != null;
                }
            });
        }
        // The line has to be at quantity 1 so that minus asks to delete it rather than lowering
        // the count.
        assertEquals(1, row(cart, "3001").getQuantity());
        rowView(cart, "3001").findViewById(cn.jaldetor.mryxtzd.module.order.R.id.iv_minus_product_count).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Choosing 删除 ("delete") in the dialog removes the line, which disappears on the next
        // reload.
        findText(dialog, "删除").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cart, "3001") == null;
            }
        });
    }

    @Test
    public void askingForTheCartAgainStillCallsBack() {
        final OrderTestSupport.Callback first = new OrderTestSupport.Callback(main.getLifecycle());
        final OrderTestSupport.Callback second = new OrderTestSupport.Callback(main.getLifecycle());
        service.requestShoppingCart(first);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first request counts as answered on success or failure. The second request
                // is made only after that.
                return first.successes + first.failures > 0;
            }
        });
        service.requestShoppingCart(second);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return second.successes == 1;
            }
        });
        // The first callback still has exactly one success, so the second request did not call it
        // again.
        assertEquals(1, first.successes);
    }

    @Test
    public void aLongPressOnALineAsksToDeleteItAndOpensNoDetailPage() {
        add("3002", 1, 20);
        final View cart = cartTab();
        reshowUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cart, "3002") != null;
            }
        });
        // the first line: the page's own layout keeps it in view, and so attached, while it is pressed
        String first = null;
        // The first product row, of data type 0, is chosen, since its view stays attached while it
        // is pressed.
        for (ShoppingCartRecycleViewItemBean item : ((ShoppingCartRecycleViewAdapter) list(cart).getAdapter()).getItems()) {
            if (first == null && item.getDataType() == 0) {
                first = ((ShoppingCartBean.TransListBean.ProductItemsBean) item.getT()).getSku();
            }
        }
        View line = rowView(cart, first);
        // pages started before are not this test's
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        long now = android.os.SystemClock.uptimeMillis();
        // The down event is held for the tap timeout plus the long-press timeout plus 100 ms, so
        // the long press fires before the up event.
        line.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(android.view.ViewConfiguration.getTapTimeout()
                + android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        line.onTouchEvent(android.view.MotionEvent.obtain(now, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The long press opens the delete prompt, "您确定删除该商品么？" ("are you sure you want to delete
        // this product?").
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您确定删除该商品么？"));
        // No activity was started, so releasing the press did not also open the detail page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
