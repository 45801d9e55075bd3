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

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.mine.withdraw.presenter.WithdrawInfoFragmentPresenter;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawActivity;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawInfoFragment;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawSuccessFragment;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawToWeachatFragment;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Withdrawing to WeChat (seed: leader 10001 with a balance of 158.00 and no real-name details):
 * the details first, then an amount; the next check shows the lower balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static void waitToast(String text) {
        idleUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static <T extends Fragment> T shown(WithdrawActivity page, Class<T> type) {
        idleUntil(type.getSimpleName(), () -> {
            Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.fl_withdraw);
            return type.isInstance(f) && f.getView() != null;
        });
        return fragment(page, type);
    }

    /** The picked ID photos the page's presenter holds, once compressed. */
    private static int photos(WithdrawInfoFragment info) throws Exception {
        Field field = MVPFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return ((WithdrawInfoFragmentPresenter) field.get(info)).getImages().size();
    }

    /** The code the backend sends to this phone, asked for the signed-in leader as the app asks. */
    private static String smsCode(String mobile) throws Exception {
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
        String mobile = text(form, R.id.tv_cellphone_number);

        type(form, R.id.et_real_name, "张小鲜");
        type(form, R.id.et_id_card_number, "11010519491231002");
        click(form.findViewById(R.id.tv_next_step));
        assertEquals("请输入正确的18位身份证号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_id_card_number, "11010519491231002X");

        click(form.findViewById(R.id.iv_select_front_pic));
        pick(page, picture(64, 40));
        click(form.findViewById(R.id.iv_select_back_pic));
        pick(page, picture(64, 41));
        idleUntil("both photos", () -> photos(info) == 2);
        click(form.findViewById(R.id.tv_upload));
        waitToast("上传身份证增加成功");

        click(form.findViewById(R.id.tv_apply_verification_code));
        waitToast("验证码发送成功");
        View codeButton = form.findViewById(R.id.tv_apply_verification_code);
        idleUntil("the countdown", () -> text(form, R.id.tv_apply_verification_code).endsWith("s后重新获取"));
        assertFalse(codeButton.isEnabled());

        type(form, R.id.et_input_verification_code, "000000");
        click(form.findViewById(R.id.tv_next_step));
        waitToast("验证码错误");
        type(form, R.id.et_input_verification_code, smsCode(mobile));
        click(form.findViewById(R.id.tv_next_step));
        waitToast("信息绑定成功");

        View amount = shown(page, WithdrawToWeachatFragment.class).getView();
        assertEquals("¥ 158.0", text(amount, R.id.tv_userBalance));
        type(amount, R.id.et_withdraw_money, "158.01");
        click(amount.findViewById(R.id.tv_immediately_withdraw));
        waitToast("提现金额超过可提现余额");
        type(amount, R.id.et_withdraw_money, "10.00");
        click(amount.findViewById(R.id.tv_immediately_withdraw));
        View result = shown(page, WithdrawSuccessFragment.class).getView();
        assertEquals("提现申请已提交", text(result, R.id.tv_withdraw_success_title));
        click(result.findViewById(R.id.tv_close_withdraw));
        assertTrue(page.isFinishing());

        WithdrawActivity next = open(main, "/mine/withdraw", WithdrawActivity.class);
        assertEquals("¥ 148.0", text(shown(next, WithdrawToWeachatFragment.class).getView(), R.id.tv_userBalance));
    }
}
