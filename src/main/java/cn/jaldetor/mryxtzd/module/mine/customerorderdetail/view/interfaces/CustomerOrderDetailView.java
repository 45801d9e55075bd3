/*
 * The order list screen's callbacks for each page request: success carries that page's rows and
 * whether more pages follow, failure an error code and a message.
 */
package cn.jaldetor.mryxtzd.module.mine.customerorderdetail.view.interfaces;

import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

import java.util.List;

/**
 * One fan's orders, page by page.
 */
public interface CustomerOrderDetailView extends IView {

    void requestCustomerOrderDetailListSuccess(List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders, boolean hasMore);

    void requestCustomerOrderDetailListFail(int code, String message);

    /**
     * CustomerOrderDetailActivity leaves this empty, since its success and failure callbacks
     * already end the spinners.
     */
    void requestCustomerOrderDetailListComplete();
}
