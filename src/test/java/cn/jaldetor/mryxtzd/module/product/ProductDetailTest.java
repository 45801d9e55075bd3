/*
 * Drives the product detail activity under Robolectric against the backend's seeded products. Most
 * tests sign in at a served place, launch the activity with a sku and a share flag in its intent,
 * and wait for the multi-state layout to show content. They then check the product info, the
 * recommendation list, the promotions sheet's voucher rows, the cart count kept by
 * ProductCountManager, the promote entry and the seckill countdown. Replies arrive asynchronously,
 * so every assertion on loaded data first waits on a callable through waitFor. Recycler rows are
 * read only after layout, so their view holders exist, and the sheet adapter's private voucher
 * list is read by reflection.
 */
package cn.jaldetor.mryxtzd.module.product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.module.base.bean.ProductsEntity;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.product.adapter.ProductDetailPrefrentailAdapter;
import cn.jaldetor.mryxtzd.module.product.adapter.RecommendProductAdapter;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.bean.PromotionInfo;
import cn.jaldetor.mryxtzd.module.product.dialog.ProductPreferentailDialog;
import cn.jaldetor.mryxtzd.module.product.util.DialogUtils;
import cn.jaldetor.mryxtzd.module.product.view.ProductDetailActivity;
import cn.jaldetor.mryxtzd.module.product.widget.ProductSceckillLayout;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.home;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.idle;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.list;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.row;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.shelf;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.signedInAtAServedPlace;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.startHome;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.tap;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product detail page, its promotions sheet and its recommendations. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Test
    public void aCardOpensTheDetailWithTheBackendsProduct() {
        // The home page is started without a hand-built intent, so the detail is reached the way a
        // user reaches it.
        MainActivity main = startHome().get();
        // The shelf's rows begin with a banner and a title, so index 2 of the first channel is its
        // first product card.
        tap(row(list(shelf(home(main), 0)), 2));
        // Robolectric only records the start, so the detail activity is built from the recorded
        // intent and gets the sku extra the card put there.
        Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The name comes from the backend's reply, so waiting for it ensures the detail request
        // has returned before the title and the seckill banner are read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "红富士苹果".equals(text(detail, R.id.tv_product_name));
            }
        });
        assertEquals("脆甜多汁 约1kg", text(detail, R.id.tv_product_title));
        // the seed's seckill has started and runs for another hour and more
        assertEquals(View.VISIBLE, detail.findViewById(R.id.product_sceckill_layout).getVisibility());
    }

    @Test
    public void theDetailListsTheProductsRecommendedWithIt() {
        // open signs in first, so the requests carry the user's token and a served place.
        final ProductDetailActivity detail = open("1001");
        final RecyclerView recommends = (RecyclerView) detail.findViewById(R.id.rv_recommend_products);
        // Recommendations arrive in their own reply after the detail, so the adapter's count stays
        // zero until that reply is bound.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recommends.getAdapter().getItemCount() > 0;
            }
        });
        // the other fruit
        assertEquals(3, recommends.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_recommend_title).getVisibility());

        // each card shows its product's price (the VIP one where there is one) and a buy button with its word
        Map<String, String> prices = new HashMap<>();
        // Expected price per sku. Cards may be laid out in any order, so they are matched by sku,
        // not by child index.
        prices.put("1002", "¥9.9");
        prices.put("1003", "¥24.9");
        prices.put("1004", "¥34.9");
        List<ProductsEntity> products = ((RecommendProductAdapter) recommends.getAdapter()).getProducts();
        // Children exist only after a layout pass, and isLayoutRequested being false means no pass
        // is pending, so child views match their adapter positions.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recommends.getChildCount() > 0 && !recommends.isLayoutRequested();
            }
        });
        for (int i = 0; i < recommends.getChildCount(); i++) {
            View card = recommends.getChildAt(i);
            // getChildAdapterPosition maps each laid-out card back to its item in the adapter's
            // product list, so the sku follows the data rather than the child order.
            String sku = products.get(recommends.getChildAdapterPosition(card)).getSku();
            assertEquals(prices.get(sku), ((TextView) card.findViewById(R.id.tv_down_price)).getText().toString());
            TextView buy = (TextView) card.findViewById(R.id.tv_buy);
            assertEquals(detail.getString(R.string.product_buy), buy.getText().toString());
            // isShown needs every ancestor visible, and the non-zero size proves the button was
            // measured, not only flagged VISIBLE.
            assertTrue(buy.isShown() && buy.getWidth() > 0 && buy.getHeight() > 0);
        }
    }

    @Test
    public void theDetailShowsTheBackendsPriceOfTheProductOpened() {
        // a VIP price under the struck-through list price
        ProductDetailActivity apple = loaded("1001");
        // The down price shows the VIP price and the up price shows the list price it undercuts.
        assertEquals("¥12.9", text(apple, R.id.tv_down_price));
        assertEquals("¥15.9", text(apple, R.id.tv_up_price));
        // only a list price: it is the price shown
        ProductDetailActivity onion = loaded("2004");
        assertEquals("¥5.9", text(onion, R.id.tv_down_price));
        // The lookup is scoped to product_info_layout and isShown checks its ancestors too, so the
        // single list price is really on screen.
        assertTrue(onion.findViewById(R.id.product_info_layout).findViewById(R.id.tv_down_price).isShown());
    }

    @Test
    public void aVoucherRowShowsItsClaimButtonAndTheClaimedMarkOnceTapped() {
        // Product 1001 has two promotion rows in the seed, which the wait below counts.
        ProductDetailActivity detail = loaded("1001");
        // Tapping "more" opens the sheet as a fragment. sheet() idles the main looper first, so
        // the transaction is committed before the lookup by tag.
        tap(detail.findViewById(R.id.tv_product_preferential_more));
        ProductPreferentailDialog sheet = sheet(detail);
        final RecyclerView vouchers = (RecyclerView) sheet.getView().findViewById(R.id.rcv_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vouchers.getAdapter().getItemCount() == 2;
            }
        });
        // the product voucher (苹果5元券) and the red packet (水果红包), each with its claimed mark
        int[] marks = {R.id.iv_coupon_state, R.id.iv_have_get_tag};
        for (int i = 0; i < marks.length; i++) {
            // Final copies let the anonymous callables below read the loop's values.
            final int position = i;
            final int mark = marks[i];
            // laidOut waits until the list has a view holder for this position, so findViewById is
            // never called on a missing row.
            View row = laidOut(vouchers, position);
            TextView claim = (TextView) row.findViewById(R.id.tv_product_preferentail_get_ticket);
            assertTrue(claim.isShown() && claim.getWidth() > 0 && claim.getHeight() > 0);
            assertEquals(detail.getString(R.string.product_get_ticket), claim.getText().toString());
            assertTrue(claim.getBackground() != null);
            // Before a claim, the claimed mark is hidden and only the claim button shows.
            assertFalse(row.findViewById(mark).isShown());

            // The tap sends the claim, and the row is rebound when the reply comes back.
            tap(claim);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The row is looked up again on each poll, because rebinding after the claim
                    // may place this position in another view holder.
                    ImageView claimed = (ImageView) laidOut(vouchers, position).findViewById(mark);
                    return claimed.isShown() && claimed.getWidth() > 0 && claimed.getDrawable() != null;
                }
            });
            row = laidOut(vouchers, position);
            // A claimed row swaps its claim button for the view-product button.
            assertFalse(row.findViewById(R.id.tv_product_preferentail_get_ticket).isShown());
            TextView show = (TextView) row.findViewById(R.id.tv_product_preferentail_show_product);
            assertTrue(show.isShown());
            assertEquals(detail.getString(R.string.product_view_product), show.getText().toString());
        }
    }

    @Test
    public void theSheetClaimsAVoucherOnceAndShowsItClaimedOnReopening() throws Exception {
        // Product 1003 has a single voucher in the seed.
        ProductDetailActivity detail = loaded("1003");
        tap(detail.findViewById(R.id.tv_product_preferential_more));
        ProductPreferentailDialog sheet = sheet(detail);
        final RecyclerView vouchers = (RecyclerView) sheet.getView().findViewById(R.id.rcv_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vouchers.getAdapter().getItemCount() == 1;
            }
        });
        // The test polls this object's receive status below, so the claim reply is expected to
        // mark this very instance.
        final PromotionInfo.VoucherInfo voucher = vouchers(vouchers).get(0);
        assertFalse(voucher.isReceiveStatus());
        // The sheet's claim handler is called directly rather than through a tap on the row.
        sheet.onGetTicket(voucher);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return voucher.isReceiveStatus();
            }
        });

        // Dismissing and idling let the old fragment's removal finish before a new sheet is shown
        // under the same tag.
        sheet.dismiss();
        idle();
        // The new sheet requests 1003's promotions again, so its claimed state comes from the
        // backend, not from the first sheet's objects.
        final ProductPreferentailDialog again = DialogUtils.showPreferentialDialog(detail.getSupportFragmentManager(), "1003");
        idle();
        // The new sheet's list is read afresh on each poll, since its adapter fills only once the
        // reply arrives.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                RecyclerView list = (RecyclerView) again.getView().findViewById(R.id.rcv_list);
                return list.getAdapter().getItemCount() == 1 && vouchers(list).get(0).isReceiveStatus();
            }
        });

        // a second claim of the same voucher is refused by the backend
        again.onGetTicket(voucher);
        // The refusal is reported only as a toast, so its text is the signal that the second claim
        // reached the backend and was turned down.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该优惠券已领取".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void addToCartPutsTheProductInTheCartAndShareOpensTheSharePage() {
        // The intent is built by hand here instead of through open, because it needs share set to
        // true, so the sign-in is done first.
        signedInAtAServedPlace();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("sku", "1002");
        intent.putExtra("share", true);
        // With share true, the activity starts the share page itself; loaded then waits for the
        // product content.
        ProductDetailActivity detail = loaded(Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get());
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(cn.jaldetor.mryxtzd.extension.share.view.ProductShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("1002", share.getStringExtra("sku"));

        // A product never added has no entry, so a null entry counts as zero.
        cn.jaldetor.mryxtzd.module.base.manager.ProductCountManager.ProductNumber before =
                cn.jaldetor.mryxtzd.module.base.manager.ProductCountManager.getInstance().getProductNumbers().get("1002");
        int had = before == null ? 0 : before.getNumber();
        // One click on add to cart must raise the count for 1002 by exactly one.
        detail.findViewById(R.id.ll_add_to_shopping_cart).performClick();
        assertEquals(had + 1, cn.jaldetor.mryxtzd.module.base.manager.ProductCountManager.getInstance()
                .getProductNumbers().get("1002").getNumber());
    }

    @Test
    public void anUnknownSkuShowsTheFailureState() {
        // The backend knows no such sku, so the detail request fails and the layout switches to
        // its error state.
        final ProductDetailActivity detail = open("no-such-sku");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state(detail).getViewState() == MultiStateLayout.STATE_ERROR;
            }
        });
    }

    @Test
    public void aSoldOutProductIsNotAddedToTheCart() {
        // Product 1004 is sold out in the seed, so the click gives the sold-out toast instead of
        // adding it.
        final ProductDetailActivity detail = loaded("1004");
        detail.findViewById(R.id.ll_add_to_shopping_cart).performClick();
        assertEquals(detail.getString(R.string.product_sold_out_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePromoteEntryShowsOnlyForAUserWhoMayPromote() {
        // Signed in as the seeded user, the promote entry is visible.
        ProductDetailActivity detail = loaded("1002");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ppl_promotion).getVisibility());

        ((IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation()).clear();
        ProductDetailActivity signedOut = loaded(launch("1002"));
        assertEquals(View.GONE, signedOut.findViewById(R.id.ppl_promotion).getVisibility());
    }

    @Test
    public void theSeckillCountDownTicksAndTheBannerGoesWhenItReachesZero() throws Exception {
        // The loaded seckill data is replaced below with one whose timing the test controls.
        ProductDetailActivity detail = loaded("1001");
        ProductSceckillLayout seckill = (ProductSceckillLayout) detail.findViewById(R.id.product_sceckill_layout);
        // The seckill started one second ago and ends 1500 ms from now. After 600 ms about 900 ms
        // remain, and after another 1200 ms it has ended.
        ProductDetail.SecKillProductInfo info = new ProductDetail.SecKillProductInfo();
        info.setStartTime(System.currentTimeMillis() - 1000);
        info.setEndTime(System.currentTimeMillis() + 1500);
        seckill.setData(info);
        TextView tenths = (TextView) seckill.findViewById(R.id.ll_count_down_layout_started).findViewById(R.id.tv_count_down_millisecond);
        TextView seconds = (TextView) seckill.findViewById(R.id.ll_count_down_layout_started).findViewById(R.id.tv_count_down_second2);
        // The seconds digit and the tenths digit together form one reading of the countdown.
        String first = seconds.getText().toString() + tenths.getText();
        // Both wall time and the main looper's clock are moved by 600 ms, so the countdown
        // advances whether it reads the current time or waits on posted messages.
        Thread.sleep(600);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertNotEquals(first, seconds.getText().toString() + tenths.getText());
        assertEquals(View.VISIBLE, seckill.getVisibility());

        // By now 1800 ms have passed since setData, past the 1500 ms end, so the banner must be
        // gone.
        Thread.sleep(1200);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
        assertEquals(View.GONE, seckill.getVisibility());
    }

    /**
     * Signs in first, so the launched detail can load the backend's data.
     */
    private static ProductDetailActivity open(String sku) {
        signedInAtAServedPlace();
        return launch(sku);
    }

    /**
     * share is false, so the activity does not start the share page.
     */
    private static ProductDetailActivity launch(String sku) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("sku", sku);
        intent.putExtra("share", false);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /**
     * Opens a signed-in detail for the sku and waits for its content.
     */
    private static ProductDetailActivity loaded(String sku) {
        return loaded(open(sku));
    }

    /**
     * The content state alone is not enough, so a non-empty name is required too, proving the
     * product was bound.
     */
    private static ProductDetailActivity loaded(final ProductDetailActivity detail) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state(detail).getViewState() == MultiStateLayout.STATE_CONTENT
                        && text(detail, R.id.tv_product_name).length() > 0;
            }
        });
        return detail;
    }

    /** The row at position once the list has laid it out. */
    private static View laidOut(final RecyclerView list, final int position) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A view holder for the position exists only after a layout pass, and no pass may
                // be pending, or the row could be replaced right after it is returned.
                return !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        // The wait above guarantees this holder is not null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MultiStateLayout state(ProductDetailActivity detail) {
        return (MultiStateLayout) detail.findViewById(R.id.multi_state_layout);
    }

    /**
     * The lookup is scoped to product_info_layout because ids such as tv_down_price also occur in
     * the recommendation cards.
     */
    private static String text(ProductDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(R.id.product_info_layout).findViewById(id)).getText().toString();
    }

    /**
     * Idling first commits the pending fragment transaction, so the sheet can be found by its tag.
     */
    private static ProductPreferentailDialog sheet(ProductDetailActivity detail) {
        idle();
        return (ProductPreferentailDialog) detail.getSupportFragmentManager().findFragmentByTag(DialogUtils.PREFERENTIAL_TAG);
    }

    @SuppressWarnings("unchecked")
    private static List<PromotionInfo.VoucherInfo> vouchers(RecyclerView list) throws Exception {
        // The adapter's private field named vouchers is read by reflection; renaming that field
        // breaks the tests that call this.
        Field field = ProductDetailPrefrentailAdapter.class.getDeclaredField("vouchers");
        field.setAccessible(true);
        return (List<PromotionInfo.VoucherInfo>) field.get(list.getAdapter());
    }

    @Test
    public void aCouponRowReboundToADiscountVoucherWithoutDescriptionShowsThatVouchersAmount() {
        // A loaded detail supplies a context with the app's theme for inflating the row.
        ProductDetailActivity detail = loaded("1001");
        // The adapter is built by hand, apart from the sheet, with null as its second argument.
        ProductDetailPrefrentailAdapter adapter = new ProductDetailPrefrentailAdapter(detail, null);
        PromotionInfo.VoucherInfo described = new PromotionInfo.VoucherInfo();
        described.setVoucherTypeIden("discount");
        described.setDescription("85折");
        PromotionInfo.VoucherInfo plain = new PromotionInfo.VoucherInfo();
        plain.setVoucherTypeIden("discount");
        plain.setPreferentialPrice(500);
        // Both vouchers are discount vouchers; only the first has a description.
        adapter.setVouchers(java.util.Arrays.asList(described, plain));
        // One holder is created for position 0's view type and then bound to both positions, the
        // way a recycled row is reused.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new RecyclerView(detail), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // Binding the described voucher first checks that its text does not linger when the row is
        // rebound to the plain one.
        adapter.bindViewHolder(row, 1);
        // A preferential price of 500 is shown as ¥5.00, that is 500 divided by 100 with two
        // decimals.
        assertEquals("¥5.00", ((TextView) row.itemView.findViewById(R.id.tv_coupon_preferential_price)).getText().toString());
    }
}
