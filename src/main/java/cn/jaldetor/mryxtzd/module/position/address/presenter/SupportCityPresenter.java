/*
 * Drives the supported-city page by asking SupportCityModel for the city list and reporting the
 * outcome to SupportCityView. unregisterLifecycle tells the view that loading started and then
 * requests the cities. The view is told success only when the stored list is non-empty.
 */
package cn.jaldetor.mryxtzd.module.position.address.presenter;

import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.position.address.contract.view.SupportCityView;
import cn.jaldetor.mryxtzd.module.position.address.bean.SupportCity;
import cn.jaldetor.mryxtzd.module.position.address.model.SupportCityModel;

import java.util.List;

public class SupportCityPresenter extends MVPPresenter<SupportCityView> {
    private final String logTag = getClass().getSimpleName();

    SupportCityModel model;

    public SupportCityPresenter(SupportCityView view) {
        super(view);
        model = new SupportCityModel();
    }

    public void unregisterLifecycle() {
        // The view is told the request has started before it is sent, so it can show a loading
        // state.
        getView().requestSupportCitiesStart();
        model.requestSupportCities(new LifecycleHolder() {
            @Override
            public void onSuccess() {
                List<SupportCity> sups = model.createRetryFunction();
                // An empty list from a successful response is reported as a failure, since there
                // is nothing to choose from.
                if (!CollectionUtils.isEmpty(sups)) {
                    getView().requestSupportCitiesSucceed();
                } else {
                    getView().requestSupportCitiesFailed();
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                getView().requestSupportCitiesFailed();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void selectCity(SupportCity item) {
        getView().onCitySelected(item);
    }

    public List<SupportCity> getSupportCities() {
        // Returns the model's current list: empty until the first success, and the previous list
        // if a later request failed.
        return model.createRetryFunction();
    }

    /**
     * 销毁
     */
    public void release() {
        ApiClient.unregisterLifecycle(this);
    }
}
