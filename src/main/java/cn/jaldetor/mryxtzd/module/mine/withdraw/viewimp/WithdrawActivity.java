/*
 * Hosts the withdraw flow in one container, R.id.fl_withdraw, and swaps pages as the presenter's
 * user-info check or the pages themselves ask. The check's results are kept in fields, so
 * switchCurrentMode(1) can open the amount page later from them. While the real-name page is
 * shown, it is held as the listener, and onActivityResult hands it the path of each picked photo.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.setting.upload.ImageFileUtils;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.mryxtzd.module.mine.withdraw.presenter.WithdrawActivityPresenter;
import cn.jaldetor.mryxtzd.module.mine.withdraw.view.IWithdrawActivityView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.titlebar.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 提现: checks the user's info first; a user who has not confirmed the real-name details fills
 * them in (WithdrawInfoFragment), then withdraws an amount to WeChat (WithdrawToWeachatFragment)
 * and sees the result (WithdrawSuccessFragment).
 */
@Route(path = "/mine/withdraw")
public class WithdrawActivity extends BaseMVPActivity<WithdrawActivityPresenter> implements IWithdrawActivityView {

    /** The real-name page, told of the ID photos picked with request codes 0 (front) and 1 (back). */
    public interface IWithdrawActivityListener {
        void onFrontImageSelected(String path);

        void onBackImageSelected(String path);

        Activity getHostActivity();
    }

    /**
     * Set only while the real-name page is shown; while it is null, picked photos are ignored.
     */
    private IWithdrawActivityListener listener;
    /**
     * Filled by showCheckUserInfoSuccess; before that runs, mode 1 opens the amount page with 0
     * and two nulls.
     */
    private float userBalance;
    private String withdrawMax;
    private String ruleList;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_withdraw_activity;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("提现");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected WithdrawActivityPresenter createPresenter() {
        return new WithdrawActivityPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        presenter.checkUserInfo();
    }

    @Override
    public void showCheckUserInfoSuccess(String ruleList, String mobile, String withdrawMax, float userBalance) {
        this.ruleList = ruleList;
        this.withdrawMax = withdrawMax;
        this.userBalance = userBalance;
    }

    @Override
    public void onShowWithdrawInfoFragment(String mobile) {
        WithdrawInfoFragment fragment = WithdrawInfoFragment.newInstance(mobile);
        // The fragment is kept as the listener so that photos picked through this activity reach
        // it.
        listener = fragment;
        show(fragment);
    }

    @Override
    public void onShowWithdrawToWechatFragment(float userBalance, String withdrawMax, String ruleList) {
        show(WithdrawToWeachatFragment.newInstance(userBalance, withdrawMax, ruleList));
    }

    @Override
    public void onComplete(String message) {
    }

    /**
     * 1: the amount page with the balance of the last check; 2: the result of the withdrawal.
     */
    public void switchCurrentMode(int mode, WithdrawBean withdrawBean) {
        if (mode == 1) {
            // The listener is dropped first, so a photo result that arrives after the switch is
            // ignored instead of reaching the replaced page.
            listener = null;
            onShowWithdrawToWechatFragment(userBalance, withdrawMax, ruleList);
        } else if (mode == 2) {
            show(WithdrawSuccessFragment.newInstance(withdrawBean));
        }
    }

    private void show(Fragment fragment) {
        // replace swaps out whatever page is shown, and commitAllowingStateLoss lets the swap
        // commit even after the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_withdraw, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty results and results that arrive while no real-name page listens
        // are all dropped without a message.
        if (resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        String path = ImageFileUtils.getPath(this, data.getData());
        if (path == null) {
            showToast("获取图片失败");
            return;
        }
        // Request code 0 is the front photo and 1 the back; any other code is ignored.
        if (requestCode == 0) {
            listener.onFrontImageSelected(path);
        } else if (requestCode == 1) {
            listener.onBackImageSelected(path);
        }
    }
}
