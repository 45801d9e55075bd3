/*
 * Asks BindingPhoneModel for an SMS code, then submits the binding code with the SMS code. It
 * reports each outcome to the view, passing only the message on failure.
 */
package cn.jaldetor.mryxtzd.module.user.login.presenter;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.user.login.contract.BindingPhoneView;
import cn.jaldetor.mryxtzd.module.user.login.model.BindingPhoneModel;

public class BindingPhonePresenter extends MVPPresenter<BindingPhoneView.Callback> {

    BindingPhoneModel model = new BindingPhoneModel();

    public BindingPhonePresenter(BindingPhoneView.Callback view) {
        super(view);
    }

    /**
     * 发送验证码
     * @param phoneNum
     */
    public void sendCheckCode(String phoneNum){
        model.sendCheckCode(new LifecycleHolder() {
            @Override public void onSuccess() {
                // Reads the code text that the model stored just before this callback fired.
                getView().getCheckCodeSuccess(model.getCheckCode());
            }
            @Override public void onFail(int code, String message) {
                getView().getCheckCodeFail(message);
            }
            @Override public void onComplete() {
            }
        }, phoneNum);
    }

    /**
     * phoneCode reaches the model as bindingCode and verificationCode as smsCode.
     */
    public void bindPhone(String phoneCode, String verificationCode){
        model.bindPhone(new LifecycleHolder() {
            @Override public void onSuccess() {
                UserInfo info = model.getUserInfo();
                // A successful response counts as a bind only when the returned UserInfo exists
                // and has a non-empty nick_name; otherwise the view gets the failure path with the
                // fixed message 绑定失败.
                if (info == null || StringUtils.isEmpty(info.nick_name)) {
                    getView().BindingPhoneNumFail("绑定失败");
                }else {
                    getView().BindingPhoneNumSuccess(info);
                }
            }
            @Override public void onFail(int code, String message) {
                getView().BindingPhoneNumFail(message);
            }
            @Override public void onComplete() {
            }
        }, phoneCode, verificationCode);
    }



}
