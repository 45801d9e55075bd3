/*
 * Fetches one order's detail for the logged-in user and a given order number, and hands the bean
 * directly to the view without keeping it. userId is fixed at construction. setOrderNo must be
 * called before getDetail, and if either value is empty no request is sent. The callback supplies
 * the view's lifecycle itself, tying the request to the view.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.CustomerOrderDetailCallback;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.CustomerOrderDetailView;
import cn.jaldetor.mryxtzd.module.mine.performance.model.CustomerOrderDetailModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerOrderDetailPresenter extends MVPPresenter<CustomerOrderDetailView> {
    /**
     * Stays empty until setOrderNo is called, which keeps getDetail from sending a request.
     */
    private String orderNo = "";
    private String userId = "";
    private CustomerOrderDetailModel detailModel;

    public CustomerOrderDetailPresenter(CustomerOrderDetailView view) {
        super(view);
        detailModel = new CustomerOrderDetailModel();
        IUserDelateService userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        if (userService != null && userService.isLoggedIn()) {
            this.userId = String.valueOf(userService.getUserId());
        }
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 拉取订单详情
     */
    public void getDetail() {
        if (!TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(orderNo)) {
            // The no-argument onSuccess is empty; the detail reaches the view only through
            // onSuccess(CustomerOrderDetailBean).
            detailModel.loadOrderDetail(userId, orderNo, new CustomerOrderDetailCallback<CustomerOrderDetailBean>() {
                @Override
                public void onSuccess() {}

                @Override
                public void onFail(int code, String msg) {
                    // Codes 1001, 1002 and 1006 show a fixed order-failure message; any other code
                    // shows the server's text.
                    switch (code) {
                        case 1001:
                        case 1002:
                        case 1006:
                            getView().showError("订单获取失败");
                            break;
                        default:
                            getView().showError(msg);
                            break;
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public Lifecycle getLifecycle() {
                    // The lifecycle is fetched from the view on each call rather than stored.
                    return getView().getViewLifecycle();
                }

                @Override
                public void onSuccess(CustomerOrderDetailBean detailBean) {
                    getView().onSuccess(detailBean);
                }

            });
        }
    }

}
