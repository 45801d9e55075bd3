/*
 * Callbacks one order status tab receives, reusing the customer order list's row type: a page of
 * rows with a more-pages flag, a load error, and completion.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.view.interfaces;

import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

import java.util.List;

/**
 * One status tab of the order manager.
 */
public interface OrderManagerView extends IView {

    void showOrders(List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders, boolean hasMore);

    void showLoadError(int code, String message);

    void onLoadComplete();
}
