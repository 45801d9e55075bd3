package cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.module;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.user.login.api.LoginApiManager;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean.WareHouseDataBean;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean.WareHouseRecycleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs the warehouse search and keeps the latest result list (empty when none is returned) in
 * wareHouses for the presenter to read.
 */
public class SearchMicroWarehouseModule extends MVPModel {

    public List<WareHouseRecycleBean> wareHouses = new ArrayList<WareHouseRecycleBean>();

    public void searchWareHouses(String cityName, String searchStr, final IModel.ModelCallback callback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // These keys are the request's field names, so renaming them changes what the server
        // receives.
        map.put("cityName", cityName);
        map.put("searchParam", searchStr);
        // The request is tied to the lifecycle taken from the callback, which is passed as the
        // last argument.
        requestWithLifecycle(LoginApiManager.getLoginApi().getWareHouseByCityList(map), new ResponseCallback<WareHouseDataBean>() {
            @Override
            public void onFailure(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(WareHouseDataBean wareHouseDataBeans) {
                // When searchResult is missing, the previous list is replaced with an empty one.
                if (wareHouseDataBeans.searchResult != null) {
                    wareHouses = wareHouseDataBeans.searchResult;
                } else {
                    wareHouses = new ArrayList<WareHouseRecycleBean>();
                }
                // Success is signalled after the list is replaced. The presenter reads
                // wareHouses after this call.
                callback.onSuccess();
            }

            @Override
            public void onFinish() {
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }
}
