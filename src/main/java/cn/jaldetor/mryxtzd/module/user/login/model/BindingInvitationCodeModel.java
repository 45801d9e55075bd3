/*
 * Sends an invite code to the bind-invite endpoint and keeps the returned UserInfo, which the
 * presenter reads after the model callback reports success.
 */
package cn.jaldetor.mryxtzd.module.user.login.model;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.user.login.api.LoginApiManager;

import java.util.HashMap;
import java.util.Map;

public class BindingInvitationCodeModel extends MVPModel {

    private UserInfo userInfo;

    public void bindInvitationCode(final IModel.ModelCallback callback, String mInviteCode) {
        Map<String, String > bindingInvitationCode = new HashMap<>();
        bindingInvitationCode.put("inviteCode", mInviteCode);
        requestWithLifecycle(LoginApiManager.getLoginApi().InvitationCodeInfo(bindingInvitationCode),
                new ResponseCallback<UserInfo>() {
                    @Override
                    public void onFailure(int errorNo, String message) {
                        callback.onFail(errorNo, message);
                    }

                    @Override
                    public void onSuccess(UserInfo response) {
                        // Stored before callback.onSuccess so the success handler can already read
                        // it through getUserInfo; a failure leaves any earlier value in place.
                        userInfo = response;
                        callback.onSuccess();
                    }
}, callback.getLifecycle());
    }

    /**
     * Null until a bind call has succeeded.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
