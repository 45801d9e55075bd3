/*
 * Robolectric tests of the promo code page, whose pager holds three tabs. The personal code can be
 * uploaded from the join tab (index 2) or the promo tab. Uploads follow one path: click the upload
 * control, answer the picker intent with a generated PNG, then check a toast or poll the backend's
 * code endpoint with the user's token. Some tests log in other users through MineTests.logIn, so
 * each check reads that user's code alone. The last test follows the poster button to the poster
 * screen.
 */
package cn.jaldetor.mryxtzd.module.mine;

import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.click;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.fragment;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.idleUntil;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.open;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.GeneratePosterActivity;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.InviteFriendIntoTeamFragment;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.PromoCodeActivity;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.PromoCodeFragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

/** The promo code page: its three tabs, the personal code upload (once), the posters of a code. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SeedUser.logIn(app);
        // The two storage permissions are granted up front, so permission checks for them succeed
        // during picking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main = LeaderPages.main();
    }

    private PromoCodeActivity promoCode() {
        final PromoCodeActivity page = open(main, "/mine/promocode", PromoCodeActivity.class);
        // The page loads its tabs asynchronously, so the helper waits until the adapter reports
        // all three.
        idleUntil("the three tabs", () -> ((ViewPager) page.findViewById(R.id.vp_promo_code)).getAdapter().getCount() == 3);
        return page;
    }

    /** A picture file as the host's picker supplies it: width x height of random colours. */
    static File picture(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeding with the width makes each size always produce the same picture. The pixels are
        // random colours from the 24-bit range below 0x1000000, which makes the PNG large and hard
        // to compress.
        Random random = new Random(width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the picker the screen opened with this file. */
    static void pick(Activity screen, File file) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Intents started for a result that are not ACTION_PICK are skipped, so only a pick
        // request is answered. When none is queued, the assertion fails.
        while (request != null && !Intent.ACTION_PICK.equals(request.intent.getAction())) {
            request = shadow.getNextStartedActivityForResult();
        }
        assertNotNull("no picker opened", request);
        // The picker is answered with RESULT_OK and the file's URI as the data, as a gallery reply
        // would be.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void waitToast(String text) {
        idleUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePersonalCodeIsUploadedOnceAndASecondUploadIsToldTheCodeExists() throws Exception {
        PromoCodeActivity page = promoCode();
        ((ViewPager) page.findViewById(R.id.vp_promo_code)).setCurrentItem(2);
        // Turning the pager does not make the fragment visible at once, so visibility is polled.
        idleUntil("the join tab", () -> fragment(page, InviteFriendIntoTeamFragment.class).isVisible());
        View tab = fragment(page, InviteFriendIntoTeamFragment.class).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_show_upload_code).getVisibility());

        click(tab.findViewById(R.id.tv_upload_code));
        pick(page, picture(60, 40));
        waitToast("上传图片成功");

        // Reopening the page reloads the user's codes. The join tab must now show the code panel
        // instead of the upload panel.
        PromoCodeActivity again = promoCode();
        ((ViewPager) again.findViewById(R.id.vp_promo_code)).setCurrentItem(2);
        idleUntil("the join tab", () -> fragment(again, InviteFriendIntoTeamFragment.class).isVisible());
        View shown = fragment(again, InviteFriendIntoTeamFragment.class).getView();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_show_code).getVisibility());

        click(shown.findViewById(R.id.tv_upload_code_again));
        pick(again, picture(50, 50));
        // A second upload for the same user must be refused with a toast saying the personal code
        // exists.
        waitToast("个人码已存在");
    }

    /** The leader's codes as the backend answers them to this access token. */
    static JSONObject codes(String token) throws Exception {
        // The body is an empty JSON object, and only the "data" member of the reply is returned.
        return LeaderPages.post("api/recommend/performance/code", token, "{}").getJSONObject("data");
    }

    @Test
    public void thePromoCodeTabUploadsAPictureAsThePersonalCodeToo() throws Exception {
        MineTests.logIn(app, 10002, "tk-10002", "阿鲜", "A");
        PromoCodeActivity page = promoCode();
        idleUntil("the promo tab", () -> fragment(page, PromoCodeFragment.class).isVisible());
        // The user must start with no personal code, so the upload below is what sets it.
        assertNull(codes("tk-10002").get("personalCode"));
        click(fragment(page, PromoCodeFragment.class).getView().findViewById(R.id.tv_upload_code));
        pick(page, picture(40, 60));
        // The backend is polled rather than a toast awaited, since the upload finishes
        // asynchronously.
        idleUntil("the personal code", () -> codes("tk-10002").get("personalCode") != null);
        assertTrue(codes("tk-10002").getJSONObject("personalCode").getString("codeUrl").endsWith(".png"));
    }

    /** Turning to another tab takes the uploading tab off screen; its upload still sets the code. */
    @Test
    public void anUploadFinishingAfterTheUserTurnedToAnotherTabStillSetsThePersonalCode() throws Exception {
        MineTests.logIn(app, 10000, "tk-10000", "阿鲜", "A");
        PromoCodeActivity page = promoCode();
        ViewPager tabs = (ViewPager) page.findViewById(R.id.vp_promo_code);
        idleUntil("the promo tab", () -> fragment(page, PromoCodeFragment.class).isVisible());
        click(fragment(page, PromoCodeFragment.class).getView().findViewById(R.id.tv_upload_code));
        pick(page, picture(40, 60));
        // The tab is switched without smooth scroll right after picking, so the upload is still in
        // flight when its tab leaves the screen.
        tabs.setCurrentItem(2, false);
        idleUntil("the personal code", () -> codes("tk-10000").get("personalCode") != null);

        MineTests.logIn(app, 10003, "tk-10003", "阿强", "A");
        PromoCodeActivity again = promoCode();
        ViewPager tabsAgain = (ViewPager) again.findViewById(R.id.vp_promo_code);
        tabsAgain.setCurrentItem(2);
        idleUntil("the join tab", () -> fragment(again, InviteFriendIntoTeamFragment.class).isVisible());
        click(fragment(again, InviteFriendIntoTeamFragment.class).getView().findViewById(R.id.tv_upload_code));
        pick(again, picture(60, 40));
        // The reverse case: the upload starts from the join tab, and the pager then turns back to
        // tab 0.
        tabsAgain.setCurrentItem(0, false);
        idleUntil("the personal code", () -> codes("tk-10003").get("personalCode") != null);
    }

    /** On a 1500 x 1500 screen a picture of that size stays that size, over 5 MB as PNG. */
    @Test
    @Config(qualifiers = "w1500dp-h1500dp-mdpi")
    public void aPictureTooLargeAfterCompressingIsNotUploaded() throws Exception {
        PromoCodeActivity page = promoCode();
        ((ViewPager) page.findViewById(R.id.vp_promo_code)).setCurrentItem(2);
        idleUntil("the join tab", () -> fragment(page, InviteFriendIntoTeamFragment.class).isVisible());
        View tab = fragment(page, InviteFriendIntoTeamFragment.class).getView();
        click(tab.findViewById(R.id.tv_upload_code));
        // At mdpi a 1500dp screen is 1500 px, so the picture keeps its size and the oversize toast
        // is expected.
        pick(page, picture(1500, 1500));
        waitToast("图片过大，请选择5M以内的图片上传");
    }

    @Test
    public void thePromoCodeTabMakesPostersOfItsCode() {
        PromoCodeActivity page = promoCode();
        idleUntil("the promo tab", () -> fragment(page, PromoCodeFragment.class).getView() != null);
        LeaderPages.nextScreen(app);
        click(fragment(page, PromoCodeFragment.class).getView().findViewById(R.id.tv_generate_poster));
        GeneratePosterActivity posters = started(app, GeneratePosterActivity.class);
        ViewPager pager = (ViewPager) posters.findViewById(R.id.vp_poster);
        idleUntil("the posters", () -> pager.getAdapter().getCount() == 3);
        // The poster screen must receive a "url" extra that carries the promo tab's code, and its
        // pager must hold three posters.
        assertTrue(posters.getIntent().getStringExtra("url").contains("code=promo-10001"));
    }
}
