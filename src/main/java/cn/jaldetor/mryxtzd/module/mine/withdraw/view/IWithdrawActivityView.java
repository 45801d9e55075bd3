package cn.jaldetor.mryxtzd.module.mine.withdraw.view;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The withdraw screen: after the check of the user's info, the real-name page or the amount page.
 */
public interface IWithdrawActivityView extends IView {

    void showCheckUserInfoSuccess(String ruleList, String mobile, String withdrawMax, float userBalance);

    void onShowWithdrawInfoFragment(String mobile);

    void onShowWithdrawToWechatFragment(float userBalance, String withdrawMax, String ruleList);

    void onComplete(String message);
}
