/*
 * Drives the product share page under Robolectric. Each test opens ProductShareActivity through
 * its ARouter route, or from the share entry on the product detail page. It then waits for the
 * loaded goods to put ProductShareFragment in the share container, and clicks through tabs, share
 * buttons, the picture chooser and the hint page. Loading finishes asynchronously, so every check
 * that depends on it goes through waitFor, which keeps draining the main looper until the
 * condition holds. Within this class, only the second test calls WeChatHost.install, so only that
 * test sees WeChat as installed.
 */
package cn.jaldetor.mryxtzd.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.WeChatHost;
import cn.jaldetor.mryxtzd.extension.share.view.ChooseImgFragment;
import cn.jaldetor.mryxtzd.extension.share.view.ProductShareActivity;
import cn.jaldetor.mryxtzd.extension.share.view.ProductShareFragment;
import cn.jaldetor.mryxtzd.extension.share.view.ShareHintFragment;
import cn.jaldetor.mryxtzd.extension.share.view.ShareImgLayout;
import cn.jaldetor.mryxtzd.module.product.view.ProductDetailActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The product share page, opened by its route, against the stand-in backend's share goods. */
@RunWith(RobolectricTestRunner.class)
public class ProductShareTest {
    /**
     * Robolectric's application for the current test, fetched again by setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants location and storage permissions before any page opens, so code on these pages
        // that checks them finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Navigates the share route with the given sku and checks that ARouter started
     * ProductShareActivity. It then builds that same intent through setup, which runs create,
     * start and resume. The sku, including an empty one, reaches the activity only through the
     * intent's extras.
     */
    private ProductShareActivity open(String sku) {
        ARouter.getInstance().build("/extension/share").withString("sku", sku).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProductShareActivity.class, intent).setup().get();
    }

    /**
     * Polls a condition for up to 10000 ms. Each round that finds it false fails the test once the
     * deadline has passed, then runs everything queued on the main looper and sleeps 10 ms so
     * background work can post its results. It is package-private so UpgradeTest can reuse it, and
     * a condition that throws ends the wait with that exception.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The fragment now in the share container. The tests read ProductShareFragment as loaded
     * goods, ChooseImgFragment as the picture chooser and ShareHintFragment as the page shown
     * after saving.
     */
    private static Fragment shown(ProductShareActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_share_container);
    }

    @Test
    public void detailsShareEntryOpensTheSheetWithTheGoodsPicturesTextAndPoster() throws Exception {
        SeedUser.logIn(app);
        ARouter.getInstance().build("/product/product_detail").withString("sku", "1001").navigation(app);
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The share entry only turns visible some time after the detail page is set up, so the
        // test waits for it before clicking.
        final View shareEntry = detail.findViewById(cn.jaldetor.mryxtzd.module.product.R.id.ppl_promotion);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shareEntry.getVisibility() == View.VISIBLE;
            }
        });
        shareEntry.performClick();
        // The click starts the share activity from the detail activity, so the intent is read from
        // the detail's shadow, not the application's, and its sku extra must match the detail's
        // sku.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("1001", intent.getStringExtra("sku"));
        final ProductShareActivity activity = Robolectric.buildActivity(ProductShareActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity) instanceof ProductShareFragment;
            }
        });
        // An extra idle after the fragment appears runs any view work it posted before the tabs
        // and pager are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_indicator);
        // Two tabs are expected, and the second carries the mini title. The pager's first child is
        // the goods page, whose description starts with the product name and whose list holds
        // three items for sku 1001.
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getString(R.string.extension_share_title_mini),
                ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_share);
        ShareImgLayout goodsPage = (ShareImgLayout) pager.getChildAt(0);
        assertTrue(((TextView) goodsPage.findViewById(R.id.tv_description)).getText().toString().startsWith("红富士苹果"));
        assertEquals(3, ((RecyclerView) goodsPage.findViewById(R.id.rv_share_info)).getAdapter().getItemCount());

        // No WeChat on this device: the share buttons do nothing.
        activity.findViewById(R.id.ll_session).performClick();
        activity.findViewById(R.id.ll_timeline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With WeChat not installed, neither the session nor the timeline click may replace
        // ProductShareFragment in the container.
        assertTrue(shown(activity) instanceof ProductShareFragment);

        // Cancel finishes the whole activity rather than stepping back a page.
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withWeChatTheGoodsTabOpensTheChooserAndTheMiniTabSendsThePoster() throws Exception {
        // Registers a com.tencent.mm package signed with the certificate the SDK checks, so the
        // page finds WeChat installed.
        WeChatHost.install(app);
        final ProductShareActivity activity = open("1001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity) instanceof ProductShareFragment;
            }
        });
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_indicator);
        // With the second tab selected, a session click sends straight to WeChat. The wait only
        // peeks, leaving that intent queued, and passes once the next started activity belongs to
        // com.tencent.mm.
        tabs.getTabAt(1).select();
        activity.findViewById(R.id.ll_session).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent sent = shadowOf(app).peekNextStartedActivity();
                return sent != null && "com.tencent.mm".equals(sent.getComponent().getPackageName());
            }
        });

        // Back on the first tab, the same session click opens the picture chooser instead of
        // sending, and the chooser's share label is the one for a chat.
        tabs.getTabAt(0).select();
        activity.findViewById(R.id.ll_session).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ChooseImgFragment);
        assertEquals("分享给微信好友", ((TextView) activity.findViewById(R.id.tv_share)).getText().toString());

        // Several pictures to a chat go to WeChat's share screen as files of the app's provider.
        activity.findViewById(R.id.ll_share).performClick();
        final Intent[] sent = new Intent[1];
        // Takes started activities one at a time until one is ACTION_SEND_MULTIPLE, which also
        // discards the WeChat intent left queued by the earlier peek.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                sent[0] = shadowOf(app).getNextStartedActivity();
                return sent[0] != null && Intent.ACTION_SEND_MULTIPLE.equals(sent[0].getAction());
            }
        });
        // All three pictures go as content URIs under the app's share provider authority, and the
        // goods text, name followed by price, travels in the Kdescription extra.
        java.util.ArrayList<android.net.Uri> files = sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, files.size());
        assertEquals("cn.jaldetor.mryxtzd.shareprovider", files.get(0).getAuthority());
        assertEquals("红富士苹果 脆甜多汁 约1kg ¥15.90", sent[0].getStringExtra("Kdescription"));
    }

    @Test
    public void timelineChooserSavesTheChosenPicturesThenHintsAndEachPageGoesBack() throws Exception {
        final ProductShareActivity activity = open("1001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity) instanceof ProductShareFragment;
            }
        });
        // Opens the chooser directly with argument 1, skipping the share buttons. The chooser then
        // shows three picture rows and the label this test expects for that argument.
        activity.showChooseImgFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.rv_share_imgs);
        assertEquals(3, pictures.getChildCount());
        assertEquals("分享到朋友圈", ((TextView) activity.findViewById(R.id.tv_share)).getText().toString());
        // Clicking the second row chooses that picture. Sharing copies the goods text to the
        // clipboard before any looper idle, so it is checked at once, while the switch to
        // ShareHintFragment has to be awaited.
        pictures.getChildAt(1).performClick();
        activity.findViewById(R.id.ll_share).performClick();
        assertEquals("红富士苹果 脆甜多汁 约1kg ¥15.90", clipboardText());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity) instanceof ShareHintFragment;
            }
        });

        // Each close button steps back one page, from hint to chooser and from chooser to the
        // goods page, and the activity stays open throughout.
        activity.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ChooseImgFragment);
        activity.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ProductShareFragment);
        assertFalse(activity.isFinishing());
    }

    /**
     * Reads the text of the first item in the primary clip. getPrimaryClip returns null when
     * nothing was copied, so the test then fails with an exception rather than an assertion.
     */
    private String clipboardText() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void anEmptySkuGoodsWithoutPicturesAndAnUnknownSkuShowAnErrorAndClose() throws Exception {
        // An empty sku fails during setup itself, so the toast and finishing are checked without
        // waiting. Sku 2004 and the unknown sku fail only after the backend answers, so they are
        // awaited. The unknown sku shows a message naming it instead of the generic error string.
        ProductShareActivity noSku = open("");
        assertEquals(app.getString(R.string.extension_share_error), ShadowToast.getTextOfLatestToast());
        assertTrue(noSku.isFinishing());

        final ProductShareActivity noPictures = open("2004");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noPictures.isFinishing();
            }
        });
        assertEquals(app.getString(R.string.extension_share_error), ShadowToast.getTextOfLatestToast());

        final ProductShareActivity unknown = open("no-such-sku");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unknown.isFinishing();
            }
        });
        assertEquals("no product with sku no-such-sku", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPageHidesItsOwnLoadingOverlay() throws Exception {
        // Two activities on the same route each get their own loading fragment tagged load. Hiding
        // the first must leave the second shown, which shows the overlay is kept per activity, not
        // shared.
        final ProductShareActivity first = open("1001");
        final ProductShareActivity second = open("1001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(first) instanceof ProductShareFragment && shown(second) instanceof ProductShareFragment;
            }
        });
        first.showLoading("", false);
        second.showLoading("", false);
        first.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.getSupportFragmentManager().findFragmentByTag("load").isHidden());
        assertFalse(second.getSupportFragmentManager().findFragmentByTag("load").isHidden());
    }
}
