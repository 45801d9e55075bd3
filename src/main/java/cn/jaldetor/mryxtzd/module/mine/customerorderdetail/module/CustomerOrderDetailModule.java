/*
 * Loads a customer's orders page by page and keeps them in one growing list for the list adapter.
 * loadCustomerOrderDetails sends the user id and page number. On success it records the paging
 * counters, clears the list when page 0 arrives, appends the page, and on the last page sets
 * hasMore false and adds a footer bean. It then calls callback.onSuccess, or passes code and
 * message to callback.onFail on failure. Page numbers start at 0.
 */
package cn.jaldetor.mryxtzd.module.mine.customerorderdetail.module;

import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerOrderDetailModule extends MVPModel {
    public int totalCount;
    public int pageSize;
    public int pageNumber;
    public int totalPage;

    /**
     * Starts true so the first page can be requested, and is set again after every successful
     * load.
     */
    public boolean hasMore = true;

    /**
     * Accumulates every loaded page; it is public and reused, so readers holding it see appends
     * and clears as they happen.
     */
    public List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orderDetails = new ArrayList<>();

    public void loadCustomerOrderDetails(int customerId, final int pageNo, final IModel.ModelCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", customerId);
        params.put("pageNo", pageNo);
        requestWithLifecycle(MineApiManager.getMineApi().getCustomerOrderDetailList(params), new ApiCallback<CustomerOrderDetailRecycleBean>() {
                    @Override
                    public void onSuccess(CustomerOrderDetailRecycleBean bean) {
                        CustomerOrderDetailModule.this.totalCount = bean.count;
                        CustomerOrderDetailModule.this.pageNumber = bean.pageNo;
                        CustomerOrderDetailModule.this.pageSize = bean.pageSize;
                        CustomerOrderDetailModule.this.totalPage = bean.totalPage;
                        // 第一页时清空已有数据
                        if (pageNo == 0) {
                            CustomerOrderDetailModule.this.orderDetails.clear();
                        }
                        CustomerOrderDetailModule.this.orderDetails.addAll(bean.list);
                        // 全部展示完毕
                        if (pageNo >= CustomerOrderDetailModule.this.totalPage - 1) {
                            CustomerOrderDetailModule.this.hasMore = false;
                            // The footer is added only when at least one order exists, so an empty
                            // result shows no closing row.
                            if (CustomerOrderDetailModule.this.orderDetails.size() >0){
                                CustomerOrderDetailModule.this.orderDetails.add(new CustomerOrderDetailRecycleBean.CustomerOrderDetailBean(1));
                            }
                        } else {
                            CustomerOrderDetailModule.this.hasMore = true;
                        }
                        // Runs only after the list and counters are updated, so the caller reads
                        // the new state.
                        callback.onSuccess();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                },
                callback.getLifecycle());
    }
}
