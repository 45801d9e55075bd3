package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * A list of a customer's or the leader's commission orders; onSuccess gets the whole list.
 */
public interface CustomerOrderView extends IView {

    void onSuccess(Object data);

    void showEmpty();
}
