/*
 * Loads the list of cities the service supports and keeps it for the presenter to read.
 * requestSupportCities fetches areas through AddressApiManager, flattens each area's cities into
 * one list tagged with the area name and an ordering index, and stores that list before calling
 * the callback's onSuccess. createRetryFunction returns whatever list is stored at that moment:
 * empty before the first success, and the previous list if a later request fails.
 */
package cn.jaldetor.mryxtzd.module.position.address.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.position.address.bean.AreaSuportCity;
import cn.jaldetor.mryxtzd.module.position.address.bean.SupportCity;
import cn.jaldetor.mryxtzd.module.position.address.request.api.AddressApiManager;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SupportCityModel extends MVPModel {
    /**
     * Starts empty and is replaced whole, never appended to, each time a request succeeds.
     */
    private List<SupportCity> supportCities = new ArrayList<>();

    public List<SupportCity> createRetryFunction() {
        return supportCities;
    }

    public void requestSupportCities(final IModel.ModelCallback callback) {
        // The mapping runs on the response before it reaches the callback, so the stored list is
        // always the flattened form.
        Observable<List<SupportCity>> request = AddressApiManager.getAddressApi().requestSupportCity()
                .map(new Function<List<AreaSuportCity>, List<SupportCity>>() {
                    @Override
                    public List<SupportCity> apply(List<AreaSuportCity> areaSuportCities) throws Exception {
                        List<SupportCity> supportCities = new ArrayList<>();
                        // A null or empty area list maps to an empty city list, which the
                        // presenter treats as a failure.
                        if (!CollectionUtils.isEmpty(areaSuportCities)) {
                            List<SupportCity> subSupportCities = new ArrayList<>();
                            // only areas that contribute cities advance the ordering
                            int ordering = 0;
                            // Example: areas A with two cities, B with none and C with one give
                            // A's two cities ordering 0 and C's city ordering 1, while B is
                            // skipped and does not use up an index.
                            for (int i = 0, count = areaSuportCities.size(); i < count; i++) {
                                AreaSuportCity areaSuportCity = areaSuportCities.get(i);
                                subSupportCities = areaSuportCity.getAreas();
                                String areaName = areaSuportCity.getName();
                                if (CollectionUtils.isEmpty(subSupportCities)) {
                                    continue;
                                }
                                for (SupportCity city : subSupportCities) {
                                    // The city objects from the response are tagged in place
                                    // rather than copied.
                                    city.areaName = areaName;
                                    city.ordering = ordering;
                                }

                                supportCities.addAll(subSupportCities);
                                ordering++;
                            }
                        }

                        return supportCities;
                    }
                });
        // The request is tied to the lifecycle the caller supplies.
        requestWithLifecycle(request, new ResponseCallback<List<SupportCity>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<SupportCity> supportCities) {
                // The list is stored before callback.onSuccess runs, so the callback can read it
                // through createRetryFunction.
                SupportCityModel.this.supportCities = supportCities;
                callback.onSuccess();
            }
        }, callback.getLifecycle());

    }


}
