/*
 * Shows the amount-entry screen, filled with the balance, a maximum hint and rule text from its
 * arguments. The typed amount goes to WithdrawToWechatFragmentPresenter. On success it shows a
 * toast, posts a WithdrawSuccessEvent on RxBus and asks the host WithdrawActivity to switch to
 * mode 2 with the returned WithdrawBean. On failure it shows the error text.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.WithdrawSuccessEvent;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.withdraw.contract.IWithdrawToWechatView;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.mryxtzd.module.mine.withdraw.presenter.WithdrawToWechatFragmentPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WithdrawToWeachatFragment extends BaseMVPFragment implements View.OnClickListener, IWithdrawToWechatView {

    private TextView userBalanceView;
    private EditText moneyEdit;
    private TextView withdrawButton;

    /**
     * Copied from the arguments in disposeAll. These values are only displayed and are never used
     * to check the amount.
     */
    private float userBalance;
    private String withdrawMax;
    private String ruleList;
    private TextView ruleHintView;

    @Override
    protected IPresenter createPresenter() {
        return createWithdrawToWechatPresenter();
    }

    /**
     * The keys written here are the ones disposeAll reads back. A fragment built without arguments
     * leaves its views unfilled.
     */
    public static WithdrawToWeachatFragment newInstance(float userBalance, String withdrawMax, String ruleList) {
        Bundle bundle = new Bundle();
        bundle.putFloat("userBalance", userBalance);
        bundle.putString("withdrawMax", withdrawMax);
        bundle.putString("ruleList", ruleList);

        WithdrawToWeachatFragment fragment = new WithdrawToWeachatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        withdrawButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners(View view) {
        userBalanceView = (TextView) view.findViewById(R.id.tv_userBalance);
        moneyEdit = (EditText) view.findViewById(R.id.et_withdraw_money);
        ruleHintView = (TextView) view.findViewById(R.id.tv_withdraw_to_wechat_first_hint_content);
        withdrawButton = (TextView) view.findViewById(R.id.tv_immediately_withdraw);
    }

    @Override
    protected void disposeAll() {
        if (getArguments() != null) {
            // A missing balance falls back to 0. String.valueOf keeps the float's decimal form, so
            // 12.5f shows as "¥ 12.5" and 10f as "¥ 10.0".
            userBalance = getArguments().getFloat("userBalance", 0);

            userBalanceView.setText(String.format("¥ %s", String.valueOf(userBalance)));

            withdrawMax = getArguments().getString("withdrawMax");
            // The maximum appears only as the input's hint text and is not enforced here.
            moneyEdit.setHint(withdrawMax);

            ruleList = getArguments().getString("ruleList");
            ruleHintView.setText(ruleList);
        }
    }

    protected WithdrawToWechatFragmentPresenter createWithdrawToWechatPresenter() {
        return new WithdrawToWechatFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_withdraw_to_wechat_fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_immediately_withdraw) {
            // Tracked on every tap. The amount is then sent untrimmed and with no check in this
            // class, even when it is empty.
            StatisticsManager.trackEvent("click_withdrawNow", "module", "moneyManage_withdraw");
            ((WithdrawToWechatFragmentPresenter) presenter).submitWithdraw(moneyEdit.getText().toString());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives the empty message from the presenter's onComplete and does nothing with it.
     */
    @Override
    public void onWithdrawComplete(String message) {

    }

    @Override
    public void onWithdrawSuccess(WithdrawBean withdrawBean) {
        showToast("提现成功");
        // notify other screens that a withdrawal went through
        RxBus.getDefault().post(new WithdrawSuccessEvent());

        // The cast assumes the host is WithdrawActivity and throws otherwise. The null check skips
        // the switch if the fragment is detached. Mode 2 is passed together with the returned
        // bean.
        WithdrawActivity activity = (WithdrawActivity) getActivity();
        if (activity != null) {
            activity.switchCurrentMode(2, withdrawBean);
        }
    }

    @Override
    public void showWithdrawError(String desc) {
        showToast(desc);
    }

}
