/*
 * Pages through a customer's orders from the network and keeps the merged result in public fields
 * that the presenter reads after a callback. loadOrders sends a request for one page. On success
 * it copies the paging numbers from the response, clears the list when page zero arrives, appends
 * the new rows and works out whether more pages remain. It then signals the caller. Failures go
 * straight to the callback's onFail with the server code and message.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.module;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderManagerModel extends MVPModel {

    /**
     * Holds every page loaded so far in order, plus one trailing bean once the last page has
     * arrived.
     */
    public List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders = new ArrayList<>();
    /**
     * Starts true so the first screen allows loading more before any response is seen.
     */
    public boolean hasMore = true;
    public int totalCount;
    public int currentPage;
    public int pageSize;
    public int totalPage;

    public void loadOrders(int orderStatus, final int pageNo, final IModel.ModelCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderStatus", orderStatus);
        map.put("pageNo", pageNo);
        // Page size is fixed at 10 here, whatever pageSize the server later reports.
        map.put("pageSize", 10);
        requestWithLifecycle(MineApiManager.getMineApi().getCustomerOrderDetailList(map), new ResponseCallback<CustomerOrderDetailRecycleBean>() {

            @Override
            public void onFailure(int code, String message) {
                callback.onFail(code, message);
            }

            @Override
            public void onSuccess(CustomerOrderDetailRecycleBean result) {
                totalCount = result.count;
                currentPage = result.pageNo;
                pageSize = result.pageSize;
                totalPage = result.totalPage;
                // Page zero means a fresh load or a pull-down refresh, so older rows are dropped
                // before the new ones are appended.
                if (pageNo == 0) orders.clear();
                orders.addAll(result.list);
                // Pages count from zero, so with totalPage 3 the request for pageNo 2 is the last
                // one. With totalPage 0, pageNo 0 is at least -1, so hasMore turns false at once.
                if (pageNo >= (totalPage-1)) {
                    hasMore = false;
                    // The extra bean, built with the value 1, is added only when real rows exist,
                    // so an empty result stays empty.
                    if (orders.size() > 0)
                        orders.add(new CustomerOrderDetailRecycleBean.CustomerOrderDetailBean(1));
                } else {
                    hasMore = true;
                }
                callback.onSuccess();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        }, callback.getLifecycle());
    }

}
