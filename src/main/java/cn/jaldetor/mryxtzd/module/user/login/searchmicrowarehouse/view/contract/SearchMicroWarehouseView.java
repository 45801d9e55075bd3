/*
 * Outcomes of one warehouse search: the list found, or a failure code and message, and a
 * completion call. SearchMicroWarehouseActivity replaces its list on success, toasts the message
 * on failure and hides loading on completion.
 */
package cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.view.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean.WareHouseRecycleBean;

import java.util.List;

/**
 * The micro-warehouse search screen as SearchMicroWarehousePresenter sees it.
 */
public interface SearchMicroWarehouseView extends IView {

    void showRequestSearchMicroWarehouseSucess(List<WareHouseRecycleBean> wareHouses);

    void showRequestSearchMicroWarehouseFail(int code, String message);

    void showRequestSearchMicroWarehouseComplete();
}
