/*
 * Connects the order list view to its model. It asks the model for a page, and on the result it
 * hands the model's accumulated list and more-pages flag, or the error, back to the view.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.presenter;

import cn.jaldetor.mryxtzd.module.mine.ordermanager.module.OrderManagerModel;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.view.interfaces.OrderManagerView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

/**
 * 订单管理Presenter
 */

public class OrderManagerPresenter extends MVPPresenter<OrderManagerView> {

    /**
     * Each presenter owns its own model, so the loaded list and paging state live as long as this
     * presenter.
     */
    OrderManagerModel model = new OrderManagerModel();

    public OrderManagerPresenter(OrderManagerView view) {
        super(view);
    }

    /**
     * subOrderType is sent to the model as the orderStatus request parameter. The callback reads
     * model fields only after they have been updated in onSuccess.
     */
    public void loadOrders(int subOrderType, int pageNo) {
        model.loadOrders(subOrderType, pageNo, new LifecycleHolder() {

            @Override
            public void onSuccess() {
                getView().showOrders(model.orders, model.hasMore);
            }

            @Override
            public void onFail(int code, String failText) {
                getView().showLoadError(code, failText);
            }

            @Override
            public void onComplete() {
                getView().onLoadComplete();
            }
        });
    }

}
