/*
 * Pages through one logged-in user's orders grouped by customer, applying a filter type, and
 * reports each page to the view. userId is resolved once in the constructor; if the user was not
 * logged in then, loadCustomerList never sends a request during this presenter's lifetime. hasMore
 * starts true and is refreshed from the model in onComplete. Callers check isHasMore before asking
 * for the next page with fromStart set to false.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import android.text.TextUtils;

import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.CustomerOrderView;
import cn.jaldetor.mryxtzd.module.mine.performance.model.CustomerOrderModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerDetailPresenter extends MVPPresenter<CustomerOrderView> {

    /**
     * Defaults to 0 until setFilterType is called and is passed unchanged to the model. It has to
     * be set before loadCustomerList for it to apply.
     */
    private int filterType;
    private String userId = "";
    boolean hasMore = true;
    CustomerOrderModel customerOrderModel;

    public CustomerDetailPresenter(CustomerOrderView view) {
        super(view);
        customerOrderModel = new CustomerOrderModel();
        IUserDelateService userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        if (userService != null && userService.isLoggedIn()) {
            userId = String.valueOf(userService.getUserId());
        }
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isHasMore(){
        return hasMore;
    }

    /**
     * @param fromStart 是否加载最新
     */
    public void loadCustomerList(boolean fromStart){
        // With an empty userId nothing is requested and the view receives no callback at all.
        if (!TextUtils.isEmpty(userId)) {
            customerOrderModel.loadOrdersWithCustomer(fromStart, userId, filterType, new LifecycleHolder() {
                @Override
                public void onSuccess() {
                    getView().onSuccess(customerOrderModel.createRetryFunction());
                }

                @Override
                public void onFail(int code, String msg) {
                    // Codes 1001, 1002 and 1006 get a fixed generic message; any other code shows
                    // the server's text.
                    switch (code) {
                        case 1001:
                        case 1002:
                        case 1006:
                            getView().showError("网络请求错误");
                            break;
                        default:
                            getView().showError(msg);
                            break;
                    }
                }

                @Override
                public void onComplete() {
                    // The paging flag is read from the model in onComplete, not in onSuccess.
                    hasMore = customerOrderModel.hasNextPage();
                }
            });
        }
    }

}
