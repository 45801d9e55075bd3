/*
 * Presenter for the result screen with no logic of its own; it passes a null view to its base
 * class.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.presenter;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class WithdrawSuccessFragmentPresenter extends MVPPresenter {

    /**
     * 构造函数
     */
    protected WithdrawSuccessFragmentPresenter() {
        super(null);
    }
}
