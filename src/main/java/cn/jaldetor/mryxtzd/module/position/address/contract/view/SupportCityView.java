/*
 * Four callbacks: three mark the supported-city request's start, success and failure, and one
 * hands over the chosen SupportCity.
 */
package cn.jaldetor.mryxtzd.module.position.address.contract.view;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.mryxtzd.module.position.address.bean.SupportCity;

/**
 * The supported-city screen as SupportCityPresenter drives it.
 */
public interface SupportCityView extends IView {
    void requestSupportCitiesStart();

    void requestSupportCitiesSucceed();

    void requestSupportCitiesFailed();

    void onCitySelected(SupportCity city);
}
