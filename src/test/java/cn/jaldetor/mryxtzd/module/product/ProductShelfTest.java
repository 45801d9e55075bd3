package cn.jaldetor.mryxtzd.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.extension.share.view.ProductShareActivity;
import cn.jaldetor.mryxtzd.module.base.manager.ProductCountManager;
import cn.jaldetor.mryxtzd.module.product.adapter.ProductAdapter;
import cn.jaldetor.mryxtzd.module.product.bean.NormalProductBean;
import cn.jaldetor.mryxtzd.module.product.view.HomePageFragment;
import cn.jaldetor.mryxtzd.module.product.view.ProductDetailActivity;
import cn.jaldetor.mryxtzd.module.product.view.ProductFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.home;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.list;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.row;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.shelf;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.signedInAtAServedPlace;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.startHome;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.tap;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel's shelf: paging, the footer, pull to refresh, and the card's actions. */
@RunWith(RobolectricTestRunner.class)
public class ProductShelfTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPagesAfterTheFirstUntilNoMoreData() {
        final ProductFragment shelf = shelf(home(startHome().get()), 0);
        final RecyclerView list = list(shelf);
        // the home channel's 12 cards: 5, then 5, then 2
        loadNextPage(shelf, list, 14);
        ProductAdapter adapter = (ProductAdapter) list.getAdapter();
        NormalProductBean firstOfPageTwo = (NormalProductBean) adapter.getCell(8);
        assertEquals("2002", firstOfPageTwo.getSku());
        assertEquals(5, firstOfPageTwo.getPosInProductList());

        loadNextPage(shelf, list, 16);
        View footer = row(list, 15);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.tv_no_more_data).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void pullToRefreshStartsTheShelfAgainFromItsFirstPage() throws Exception {
        final ProductFragment shelf = shelf(home(startHome().get()), 0);
        final RecyclerView list = list(shelf);
        loadNextPage(shelf, list, 14);

        MFRefreshLayout refresh = (MFRefreshLayout) shelf.getView().findViewById(R.id.refresh_layout);
        Field listener = MFRefreshLayout.class.getDeclaredField("refreshListener");
        listener.setAccessible(true);
        ((OnLayoutRefreshListener) listener.get(refresh)).onRefresh(refresh);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 9;
            }
        });
    }

    @Test
    public void cardOpensItsDetailBuyAddsItToTheCartAndPromoteOpensItToShare() {
        MainActivity activity = startHome().get();
        RecyclerView list = list(shelf(home(activity), 0));
        View card = row(list, 2);

        tap(card);
        Intent detail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("sku"));
        assertFalse(detail.getBooleanExtra("share", true));

        ProductCountManager.ProductNumber before = ProductCountManager.getInstance().getProductNumbers().get("1001");
        int had = before == null ? 0 : before.getNumber();
        tap(card.findViewById(R.id.ll_buy));
        assertEquals(had + 1, ProductCountManager.getInstance().getProductNumbers().get("1001").getNumber());

        tap(card.findViewById(R.id.ll_promotion));
        Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("share", false));
    }

    @Test
    public void buyingASoldOutCardOpensItsDetailInstead() {
        MainActivity activity = startHome().get();
        View card = row(list(shelf(home(activity), 0)), 5);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_sell_out).getVisibility());
        card.findViewById(R.id.ll_buy).performClick();
        Intent detail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("1004", detail.getStringExtra("sku"));
    }

    @Test
    public void aShelfTheBackendRefusesShowsTheErrorState() {
        signedInAtAServedPlace();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("internalId", "no-such-channel");
        final ProductFragment shelf = ProductFragment.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MultiStateLayout state = (MultiStateLayout) shelf.getView().findViewById(R.id.multi_state_layout);
                return state.getViewState() == MultiStateLayout.STATE_ERROR;
            }
        });
        assertEquals("no such category: no-such-channel", ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls to the shelf's end and waits for the next page to bring the list to count rows. */
    private static void loadNextPage(final ProductFragment shelf, final RecyclerView list, final int count) {
        row(list, list.getAdapter().getItemCount() - 1);
        shelf.onScrollIdle();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }
}
