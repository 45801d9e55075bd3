/*
 * Forwards a request for one page of a user's customer order details to the module and relays the
 * outcome to the view. Success hands over the module's order list and has-more flag, failure
 * passes the code and message through, and completion is reported as its own call.
 */
package cn.jaldetor.mryxtzd.module.mine.customerorderdetail.presenter;

import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.module.CustomerOrderDetailModule;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.view.interfaces.CustomerOrderDetailView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class CustomerOrderDetailPresenter extends MVPPresenter<CustomerOrderDetailView> {
    CustomerOrderDetailModule module;
    public CustomerOrderDetailPresenter(CustomerOrderDetailView view) {
        super(view);
        module=new CustomerOrderDetailModule();
    }

    public void loadCustomerOrderDetails(int userId,int page){
        // The list and the flag are read from the module when onSuccess runs, so the view gets
        // whatever the module holds at that moment.
        module.loadCustomerOrderDetails(userId, page,new LifecycleHolder() {
            @Override
            public void onSuccess() {
                getView().requestCustomerOrderDetailListSuccess(module.orderDetails,module.hasMore);
            }
            @Override
            public void onFail(int i, String s) {
                getView().requestCustomerOrderDetailListFail(i,s);
            }

            @Override
            public void onComplete() {
                getView().requestCustomerOrderDetailListComplete();
            }
        });
    }
}
