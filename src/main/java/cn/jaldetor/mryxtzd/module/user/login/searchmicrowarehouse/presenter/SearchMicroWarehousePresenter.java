/*
 * Runs the warehouse search for its view. It hands the city and search text to its own module and
 * maps the module's success, failure and completion callbacks to the three matching view methods.
 * The module instance belongs to this presenter, so the list read on success is the one stored by
 * this presenter's latest search.
 */
package cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.presenter;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.module.SearchMicroWarehouseModule;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.view.contract.SearchMicroWarehouseView;

public class SearchMicroWarehousePresenter extends MVPPresenter<SearchMicroWarehouseView> {

    SearchMicroWarehouseModule module = new SearchMicroWarehouseModule();

    public SearchMicroWarehousePresenter(SearchMicroWarehouseView view) {
        super(view);
    }

    public void searchWareHouses(String cityName, String searchStr) {
        // This LifecycleHolder is also where the module gets the lifecycle that its request is
        // tied to.
        module.searchWareHouses(cityName, searchStr, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                // The latest search's list, empty when its response had no searchResult.
                getView().showRequestSearchMicroWarehouseSucess(module.wareHouses);
            }

            @Override
            public void onFail(int code, String msg) {
                getView().showRequestSearchMicroWarehouseFail(code, msg);
            }

            @Override
            public void onComplete() {
                getView().showRequestSearchMicroWarehouseComplete();
            }
        });
    }

}
