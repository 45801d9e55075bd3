/*
 * A view that gets one order's detail through its single onSuccess; no failure method is declared
 * here.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * One commission order's detail.
 */
public interface CustomerOrderDetailView extends IView {

    void onSuccess(CustomerOrderDetailBean detail);
}
