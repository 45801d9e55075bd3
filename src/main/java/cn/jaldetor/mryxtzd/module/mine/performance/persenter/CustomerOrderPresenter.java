/*
 * Loads pages of the logged-in user's orders for a given order type, forwards each page to the
 * view and tracks whether more pages exist. The user service is looked up on every call; without a
 * logged-in user nothing is requested and the view gets no callback.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.CustomerOrderView;
import cn.jaldetor.mryxtzd.module.mine.performance.model.CustomerOrderModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerOrderPresenter extends MVPPresenter<CustomerOrderView> {

    boolean hasMore = true;
    CustomerOrderModel orderModel;

    public CustomerOrderPresenter(CustomerOrderView view) {
        super(view);
        orderModel = new CustomerOrderModel();
    }

    public void loadOrders(boolean refresh, int orderType) {
        IUserDelateService userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        if (userService != null && userService.isLoggedIn()) {
            String userId = String.valueOf(userService.getUserId());
            orderModel.loadOrders(refresh, userId, -1, orderType, new LifecycleHolder() {
                @Override
                public void onSuccess() {
                    getView().onSuccess(orderModel.createRetryFunction());
                }

                @Override
                public void onFail(int code, String msg) {
                    // Code 16 shows the empty state instead of an error. Codes 1001, 1002 and 1006
                    // get a fixed message, and any other code shows the server's text.
                    switch (code) {
                        case 1001:
                        case 1002:
                        case 1006:
                            getView().showError("订单获取失败");
                            break;
                        case 16:
                            getView().showEmpty();
                            break;
                        default:
                            getView().showError(msg);
                            break;
                    }
                }

                @Override
                public void onComplete() {
                    // The paging flag is read from the model in onComplete, not in onSuccess.
                    hasMore = orderModel.hasNextPage();
                }
            });
        }
    }
    /**
     * Starts true, so a load-more request is allowed before any response has arrived.
     */
    public boolean isHasMore() {
        return hasMore;
    }

}
