/*
 * Requests the invite-code strings for a QR code and poster style, and caches the returned list
 * before signalling the callback. The presenter reads the result afterwards through
 * getInviteCodes. requestWithLifecycle ties the request to the lifecycle the callback supplies.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public class GeneratePosterActivityModel extends MVPModel {
    private ArrayList<String> inviteCodes;

    public void loadInviteCodes(String qrCodeId, int style, final IModel.ModelCallback callback) {
        Observable<ArrayList<String>> observable = PromoCodeApiManager.getPromoCodeApi().inviteCode(buildInviteParams(qrCodeId,style));
        ResponseCallback<ArrayList<String>> responseCallback = new ResponseCallback<ArrayList<String>>() {

            @Override
            public void onFail(int i, String s) {
                callback.onFail(i, s);
            }

            @Override
            public void onSuccess(ArrayList<String> list) {
                // A null payload is reported as a failure with code 0 and an empty message. Any
                // list cached by an earlier call stays in place.
                if (list == null) {
                    callback.onFail(0, "");
                    return;
                }
                inviteCodes = list;
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        };
        requestWithLifecycle(observable, responseCallback, callback.getLifecycle());
    }

    /**
     * The body carries qrCode and type. The int style is boxed as an Integer, which is why the
     * map's value type is Object.
     */
    private HashMap<String, Object> buildInviteParams(String qrCodeId, int style) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("qrCode", qrCodeId);
        params.put("type", style);
        return params;
    }
    public ArrayList<String> getInviteCodes() {
        return inviteCodes;
    }
}
