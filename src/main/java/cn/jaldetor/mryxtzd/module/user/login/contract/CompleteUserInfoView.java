/*
 * Four results the presenter reports to the profile screen: the stored profile loaded or failed,
 * and the update saved or failed. Each failure carries a message, which CompleteUserInfoActivity
 * shows as a toast.
 */
package cn.jaldetor.mryxtzd.module.user.login.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.mryxtzd.module.user.login.bean.CompleteUserInfoBean;

/**
 * The complete-user-info screen as CompleteUserInfoPresenter sees it.
 */
public interface CompleteUserInfoView {

    interface Callback extends IView {

        void onGetUserInfoSuccess(CompleteUserInfoBean userInfoBean);

        void onGetUserInfoFailed(String message);

        void onUpdateSuccess();

        void onUpdateFailed(String message);
    }
}
