package cn.jaldetor.mryxtzd.module.mine.withdraw.model;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;

/**
 * 提现结果
 */
public class WithdrawSuccessFragmentModel extends MVPModel {

}
