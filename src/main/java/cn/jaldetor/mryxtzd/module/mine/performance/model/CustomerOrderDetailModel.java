/*
 * Requests one order's details by token and order number through the mine API, bound to the
 * callback's lifecycle, and hands the parsed bean straight to the callback without storing it.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.CustomerOrderDetailCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;

import java.util.HashMap;
import java.util.Map;

public class CustomerOrderDetailModel extends MVPModel {

    public void loadOrderDetail(String token, String orderNo, final CustomerOrderDetailCallback callback) {
        // A new map is built on each call, so separate requests never share parameters; it carries
        // exactly two keys, token and orderNo.
        Map params = new HashMap();
        params.put("token", token);
        params.put("orderNo", orderNo);

        requestWithLifecycle(MineApiManager.getMineApi().getCustomerOrderDetails(params), new ResponseCallback<CustomerOrderDetailBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Failure codes and messages reach the caller unchanged, and onSuccess passes the
                // bean on untouched.
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(CustomerOrderDetailBean bean) {
                callback.onSuccess(bean);
            }
        }, callback.getLifecycle());
    }
}
