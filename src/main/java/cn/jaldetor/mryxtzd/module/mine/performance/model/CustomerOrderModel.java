/*
 * Pages through a user's orders via the mine API, keeping one list of rows that the caller reads
 * through createRetryFunction. loadOrders and loadOrdersWithCustomer first move pageNo, resetting
 * it to 0 on refresh or adding one otherwise, and then send the request. Each result updates
 * hasNextPage and then either replaces or extends the list. On refresh, loadOrdersWithCustomer
 * zips the first order page with the customer's details, so the list starts with a header row. A
 * failed next-page request rolls pageNo back, so a retry asks for the same page.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderBeanType;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.OrderEntity;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerOrderModel extends MVPModel {

    private List<CustomerOrderBeanType> orderList = new ArrayList<>();

    /**
     * Starts true, so a load-more is allowed before any response has arrived.
     */
    private boolean hasNextPage = true;

    private int pageNo = 0;

    HashMap<String, Object> queryParams;

    public void loadOrders(boolean isRefresh, String token, int userId, int orderStatus, final IModel.ModelCallback callback) {

        // A load-more with no next page returns at once without touching the callback, so a caller
        // waiting on onComplete gets no signal.
        if (!isRefresh && !hasNextPage) {
            return;
        }
        // pageNo changes before the request so that buildQueryParams sends the new value; for
        // example, after pages 0 and 1 have loaded, a load-more sends 2.
        if (isRefresh) {
            pageNo = 0;
        } else {
            pageNo++;
        }

        requestOrders(isRefresh, token, userId, orderStatus, callback);
    }

    private void handleOrderResult(OrderEntity orderEntity, boolean isRefresh, IModel.ModelCallback callback) {
        // Runs before the list changes and compares totalPage with the pageNo that was just
        // requested.
        updateHasNextPage(orderEntity.getTotalPage());

        if (isRefresh) {
            orderList.clear();
            if (CollectionUtils.isEmpty(orderEntity.getList())) {
                // An empty or missing first page is reported as a failure with code 16 and an
                // empty message, after the old list has already been cleared.
                callback.onFail(16, "");
            } else {
                orderList.addAll(orderEntity.getList());
                callback.onSuccess();
            }
        } else {
            // A later page that comes back empty still counts as success and leaves the list
            // unchanged.
            if (!CollectionUtils.isEmpty(orderEntity.getList())) {
                orderList.addAll(orderEntity.getList());
            }
            callback.onSuccess();
        }
    }

    /**
     * The map is created once and reused across calls. Passing -1 for orderStatus or userId means
     * that key is removed for this call.
     */
    private Map buildQueryParams(String token, int userId, int orderStatus) {
        if(queryParams == null){
            queryParams = new HashMap();
        }
        if (orderStatus != -1) {
            queryParams.put("orderStatus", orderStatus);
        } else {
            queryParams.remove("orderStatus");
        }
        if (userId != -1) {
            queryParams.put("userId", userId);
        } else {
            queryParams.remove("userId");
        }
        // token and pageNo are written on every call, replacing the previous call's values in the
        // shared map.
        queryParams.put("token", token);
        queryParams.put("pageNo", pageNo);
        return queryParams;
    }

    private void updateHasNextPage(int totalPage) {
        // A totalPage of zero or less means no more pages. Otherwise more pages exist unless the
        // zero-based page just loaded is the last one: totalPage 3 with pageNo 1 gives true, and
        // with pageNo 2 gives false. Only equality stops paging, so a pageNo past totalPage - 1
        // gives true.
        hasNextPage = totalPage > 0 && (totalPage - 1 != pageNo);
    }

    private Observable<OrderEntity> requestOrderList(String token, int userId, int orderStatus) {
        return MineApiManager.getMineApi().getOrderLists(buildQueryParams(token, userId, orderStatus));
    }

    private Observable<CustomerBean> requestCustomerDetail(int userId) {
        Map params = new HashMap();
        params.put("userId", userId);

        return MineApiManager.getMineApi().getCustomerDetail(params);
    }

    private void requestOrders(final boolean isRefresh, String token, int userId, int orderStatus, final IModel.ModelCallback callback) {
        requestWithLifecycle(requestOrderList(token, userId, orderStatus), new ResponseCallback<OrderEntity>() {

            @Override
            public void onFail(int code, String msg) {
                // Undoes the load-more increment so the next attempt asks for the same page; a
                // failed refresh leaves pageNo at 0.
                if (!isRefresh) {
                    pageNo = pageNo - 1;
                }
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(OrderEntity bean) {
                handleOrderResult(bean, isRefresh, callback);
            }

            @Override
            public void onComplete() {
                // Runs the base onComplete first, then passes completion on to the caller.
                super.onComplete();
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }

    /**
     * Returns the live list itself, not a copy, so the caller sees each later clear and addition.
     */
    public List<CustomerOrderBeanType> createRetryFunction() {
        return orderList;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public void loadOrdersWithCustomer(boolean isRefresh, String token, int userId, final IModel.ModelCallback callback) {
        if (!isRefresh && !hasNextPage) {
            return;
        }
        if (isRefresh) {
            pageNo = 0;
        } else {
            pageNo++;
        }
        if (isRefresh) {
            // on refresh the customer header and the first order page are loaded together
            Observable<List<CustomerOrderBeanType>> flow = Observable.zip(requestOrderList(token, userId, -1),
                    requestCustomerDetail(userId), new BiFunction<OrderEntity, CustomerBean, List<CustomerOrderBeanType>>() {
                        @Override
                        public List<CustomerOrderBeanType> apply(OrderEntity orderEntity, CustomerBean customerBean) throws Exception {
                            List<CustomerOrderBeanType> result = new ArrayList<>();

                            // The customer bean becomes the header row and always comes first,
                            // even when the order page is empty.
                            customerBean.setITEM_TYPE(CustomerOrderBeanType.TYPE_HEAD);
                            result.add(customerBean);
                            if (!CollectionUtils.isEmpty(orderEntity.getList())) {
                                result.addAll(orderEntity.getList());
                            }
                            // Updates hasNextPage inside the zip function, before onSuccess
                            // replaces the list; pageNo is 0 here, so a totalPage of 1 ends
                            // paging.
                            updateHasNextPage(orderEntity.getTotalPage());
                            return result;
                        }
                    });
            requestWithLifecycle(flow, new ResponseCallback<List<CustomerOrderBeanType>>() {
                @Override
                public void onFail(int code, String msg) {
                    // Under RxJava zip, an error from either request fails the combined one; the
                    // old list is kept because it is only cleared in onSuccess.
                    callback.onFail(code, msg);
                }

                @Override
                public void onSuccess(List<CustomerOrderBeanType> customerBeanTypes) {
                    orderList.clear();
                    orderList.addAll(customerBeanTypes);
                    callback.onSuccess();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    callback.onComplete();
                }
            }, callback.getLifecycle());
        } else {
            // Load-more pages go through requestOrders with orderStatus -1, which drops that key
            // so only userId filters. The header row from the refresh stays first in the list.
            requestOrders(isRefresh, token, userId, -1, callback);
        }

    }
}
