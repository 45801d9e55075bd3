/*
 * Walks the withdraw flow as a signed-in leader would. The leader opens the withdraw page by
 * route, fills in and uploads the real-name details in WithdrawInfoFragment, and confirms them
 * with an SMS code fetched from the backend. Then comes an amount in WithdrawToWeachatFragment,
 * followed by checks of the success page, the next balance and the capital detail. The helpers
 * wait for fragments in the fl_withdraw container, read the presenter's compressed photos by
 * reflection and match toasts. A second test stands up a local HTTP server in place of the
 * upload-token URL and restores the URL in a finally block.
 */
package cn.jaldetor.mryxtzd.module.mine;

import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.click;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.fragment;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.idleUntil;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.open;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.text;
import static cn.jaldetor.mryxtzd.module.mine.PromoCodeTest.pick;
import static cn.jaldetor.mryxtzd.module.mine.PromoCodeTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.api.BaseApiConst;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CapitalDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.withdraw.presenter.WithdrawInfoFragmentPresenter;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawActivity;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawInfoFragment;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawSuccessFragment;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawToWeachatFragment;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Withdrawing to WeChat (seed: leader 10001 with a balance of 158.00 and no real-name details):
 * the details first, then an amount; the next check shows the lower balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Before
    public void grantStorage() {
        // Both storage permissions are granted before each test so the photo steps run without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void waitToast(String text) {
        // The check compares only the latest toast, so an earlier toast with the same text that is
        // still the latest satisfies the wait at once.
        idleUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static <T extends Fragment> T shown(WithdrawActivity page, Class<T> type) {
        // Fragment transactions and view creation land on later looper passes, so this waits until
        // the container holds a fragment of the wanted type whose view exists.
        // LeaderPages.fragment then returns it.
        idleUntil(type.getSimpleName(), () -> {
            Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.fl_withdraw);
            return type.isInstance(f) && f.getView() != null;
        });
        return fragment(page, type);
    }

    /** The picked ID photos the page's presenter holds, once compressed. */
    private static int photos(WithdrawInfoFragment info) throws Exception {
        // presenter is declared on MVPFragment, the superclass. getDeclaredField does not see
        // inherited fields, so the lookup starts there, and setAccessible allows the read.
        Field field = MVPFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return ((WithdrawInfoFragmentPresenter) field.get(info)).getImages().size();
    }

    /** The code the backend sends to this phone, asked for the signed-in leader as the app asks. */
    private static String smsCode(String mobile) throws Exception {
        // The request posts to the send-SMS endpoint with the seed token, and the code is the last
        // six characters of the returned data string. A string shorter than six characters makes
        // substring throw StringIndexOutOfBoundsException.
        String sent = LeaderPages.post("api/recommend/account/sendSms", SeedUser.TOKEN,
                "{\"mobile\":\"" + mobile + "\"}").getString("data");
        return sent.substring(sent.length() - 6);
    }

    @Test
    public void detailsWithTheSmsCodeThenAnAmountWithinTheBalance() throws Exception {
        SeedUser.logIn(RuntimeEnvironment.getApplication());
        MainActivity main = LeaderPages.main();
        WithdrawActivity page = open(main, "/mine/withdraw", WithdrawActivity.class);
        WithdrawInfoFragment info = shown(page, WithdrawInfoFragment.class);
        View form = info.getView();
        // The mobile is read from the form so the SMS code is requested for the same number the
        // page shows.
        String mobile = text(form, R.id.tv_cellphone_number);

        type(form, R.id.et_real_name, "张小鲜");
        type(form, R.id.et_id_card_number, "11010519491231002");
        // The 17-digit ID is refused at once with a toast that asks for a correct 18-digit number.
        // With X added as the 18th character, it passes that check.
        click(form.findViewById(R.id.tv_next_step));
        assertEquals("请输入正确的18位身份证号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_id_card_number, "11010519491231002X");

        // Each pick hands a generated picture back to the page. Nothing is uploaded until the
        // presenter holds both compressed images.
        click(form.findViewById(R.id.iv_select_front_pic));
        pick(page, picture(64, 40));
        click(form.findViewById(R.id.iv_select_back_pic));
        pick(page, picture(64, 41));
        idleUntil("both photos", () -> photos(info) == 2);
        click(form.findViewById(R.id.tv_upload));
        waitToast("上传身份证增加成功");
        // The upload shows a dialog. The upload is treated as finished once the latest dialog
        // exists and has stopped showing.
        idleUntil("both photos uploaded", () -> ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());

        click(form.findViewById(R.id.tv_apply_verification_code));
        waitToast("验证码发送成功");
        View codeButton = form.findViewById(R.id.tv_apply_verification_code);
        // The button shows a countdown that ends in "s后重新获取" ("get again after n s"). It stays
        // disabled while the countdown runs.
        idleUntil("the countdown", () -> text(form, R.id.tv_apply_verification_code).endsWith("s后重新获取"));
        assertFalse(codeButton.isEnabled());

        // A wrong code is refused by the backend before the real code, fetched through smsCode, is
        // entered.
        type(form, R.id.et_input_verification_code, "000000");
        click(form.findViewById(R.id.tv_next_step));
        waitToast("验证码错误");
        type(form, R.id.et_input_verification_code, smsCode(mobile));
        click(form.findViewById(R.id.tv_next_step));
        waitToast("信息绑定成功");

        // Binding the details moves the page on to the amount fragment, where the balance shows
        // with one decimal.
        View amount = shown(page, WithdrawToWeachatFragment.class).getView();
        assertEquals("¥ 158.0", text(amount, R.id.tv_userBalance));
        // 158.01 is one cent above the 158.0 balance and is refused with a toast. 10.00 is within
        // the balance and leads to the success fragment.
        type(amount, R.id.et_withdraw_money, "158.01");
        click(amount.findViewById(R.id.tv_immediately_withdraw));
        waitToast("提现金额超过可提现余额");
        type(amount, R.id.et_withdraw_money, "10.00");
        click(amount.findViewById(R.id.tv_immediately_withdraw));
        View result = shown(page, WithdrawSuccessFragment.class).getView();
        assertEquals("提现申请已提交", text(result, R.id.tv_withdraw_success_title));
        // Closing the success page finishes the activity.
        click(result.findViewById(R.id.tv_close_withdraw));
        assertTrue(page.isFinishing());

        WithdrawActivity next = open(main, "/mine/withdraw", WithdrawActivity.class);
        // The reopened page shows 158.0 - 10.00 = 148.0.
        assertEquals("¥ 148.0", text(shown(next, WithdrawToWeachatFragment.class).getView(), R.id.tv_userBalance));

        // the capital detail lists the withdrawal first, today
        MineTests.routes();
        CapitalDetailActivity capital = open(main, "/mine/capital_detail", CapitalDetailActivity.class);
        MultiStateLayout state = (MultiStateLayout) capital.findViewById(R.id.multi_state_layout);
        idleUntil("the capital detail", () -> state.getViewState() == MultiStateLayout.STATE_CONTENT);
        // The capital detail shows the same balance with two decimals, 148.00.
        assertEquals("148.00", ((TextView) capital.findViewById(R.id.tv_balance)).getText().toString());
        View newest = ((LinearLayout) capital.findViewById(R.id.ll_entries)).getChildAt(0);
        assertEquals("提现", text(newest, R.id.tv_entry_title));
        assertEquals("-10.00", text(newest, R.id.tv_entry_amount));
        // The entry date is compared in the ISO yyyy-MM-dd form that LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), text(newest, R.id.tv_entry_time));
    }

    /**
     * A token reply with fewer tokens than photos (here from a server that answers only the first
     * file name) uploads nothing and tells the upload failed.
     */
    @Test
    public void aShortTokenListUploadsNothing() throws Exception {
        // Logs in as user 10002 with its own token instead of the seed leader.
        MineTests.logIn(RuntimeEnvironment.getApplication(), 10002, "tk-10002", "阿鲜", "A");
        // Port 0 lets the system choose a free port, which is read back through getAddress. The
        // server listens on loopback only.
        HttpServer tokens = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // A one-element array lets the handler lambda count requests while the test polls the
        // count.
        final int[] asked = new int[1];
        // The handler answers every path with code 0 and a single token that names the first
        // image's filename from the request, however many images were sent.
        tokens.createContext("/", exchange -> {
            JSONObject sent = JSONObject.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject token = new JSONObject();
            token.put("upload_token", "t-1");
            token.put("filename", sent.getJSONArray("images").getJSONObject(0).getString("filename"));
            JSONArray result = new JSONArray();
            result.add(token);
            JSONObject reply = new JSONObject();
            reply.put("code", 0);
            reply.put("result", result);
            reply.put("bucket", "b");
            byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not the string length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The count rises only after the reply is written and closed, so seeing 1 means the
            // reply has been sent.
            asked[0]++;
        });
        tokens.start();
        // URL_UPLOAD_TOKEN is a static field, so it is saved here and restored in the finally
        // block, even when an assertion fails.
        String tokenUrl = BaseApiConst.URL_UPLOAD_TOKEN;
        try {
            // The handler's "/" context matches any path, so the path given here only has to be
            // well-formed.
            BaseApiConst.URL_UPLOAD_TOKEN = "http://127.0.0.1:" + tokens.getAddress().getPort() + "/refund/upload_token";
            WithdrawActivity page = open(LeaderPages.main(), "/mine/withdraw", WithdrawActivity.class);
            WithdrawInfoFragment info = shown(page, WithdrawInfoFragment.class);
            View form = info.getView();
            click(form.findViewById(R.id.iv_select_front_pic));
            pick(page, picture(30, 20));
            click(form.findViewById(R.id.iv_select_back_pic));
            pick(page, picture(30, 21));
            idleUntil("both photos", () -> photos(info) == 2);
            // The toasts are reset so the count that follows covers only the upload.
            ShadowToast.reset();
            click(form.findViewById(R.id.tv_upload));
            idleUntil("the token reply", () -> asked[0] == 1);
            // The sleep gives the reply time to reach the app before LeaderPages.idleUntil is
            // called with a condition that is already true.
            Thread.sleep(200);
            LeaderPages.idleUntil("the reply handled", () -> true);
            // Exactly one toast, the failure one, so no success toast came before it.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("上传身份证增加失败", ShadowToast.getTextOfLatestToast());
        } finally {
            BaseApiConst.URL_UPLOAD_TOKEN = tokenUrl;
            // stop(0) stops the server without waiting for open exchanges.
            tokens.stop(0);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is read byte by byte until read returns -1. An empty body yields an empty
        // array.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toByteArray();
    }
}
