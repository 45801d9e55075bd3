package cn.jaldetor.mryxtzd.module.mine.withdraw.contract;

import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The amount page of a withdrawal to WeChat.
 */
public interface IWithdrawToWechatView extends IView {

    void onWithdrawSuccess(WithdrawBean withdrawBean);

    void showWithdrawError(String desc);

    void onWithdrawComplete(String message);
}
