/*
 * Fetches account page data through the AccountPageModel object returned by the static
 * createRetryFunction. After a successful load it syncs the rank header into the user service and
 * tells the view whether refreshing applies. The user service comes from the ARouter path
 * "/user/service_data" and may be null; each use checks for that, and unregisterLifecycle falls
 * back to the model's data. A changed rank header is posted on RxBus as AccountTypeChangedEvent.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.AccountTypeChangedEvent;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.AccountPageContract;
import cn.jaldetor.mryxtzd.module.mine.performance.model.AccountPageModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

import com.alibaba.android.arouter.launcher.ARouter;

public class AccountPagePresenter extends MVPPresenter<AccountPageContract.View2> implements AccountPageContract.Presenter {

    private IUserDelateService userService;

    public AccountPagePresenter(AccountPageContract.View2 view) {
        super(view);
        // navigation() can return null, so every later use of userService checks for null first.
        userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
    }

    public void getAccountInfo() {
        AccountPageModel.createRetryFunction().loadAccountPage(new LifecycleHolder() {

            @Override
            public void onSuccess() {
                // A success that still leaves no page data only ends the loading state in the
                // view.
                if (AccountPageModel.createRetryFunction().getAccountPage() == null) {
                    getView().onLoadFinished();
                } else {
                    setAccountType();
                    getView().setRefreshing(unregisterLifecycle());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The full error view appears only when there is no page data yet; otherwise the
                // existing content stays and a toast reports the failure.
                if (AccountPageModel.createRetryFunction().getAccountPage() == null) {
                    getView().showError(msg);
                } else {
                    getView().showToast("网络请求失败");
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setAccountType(){
        // A header is saved and posted only when it is non-empty and differs, ignoring case, from
        // the stored one; for example, a stored "a" and a new "A" produce no event.
        if (userService != null && !EmptyUtils.isEmpty(AccountPageModel.createRetryFunction().getRankHeaderOrEmpty())) {
            if (!AccountPageModel.createRetryFunction().getRankHeaderOrEmpty().equalsIgnoreCase(userService.getRankHeader())) {
                userService.saveRankHeader(AccountPageModel.createRetryFunction().getRankHeaderOrEmpty());
                RxBus.getInstance().post(new AccountTypeChangedEvent());
            }
        }
    }

    /**
     * Prefers the rank stored in the user service; only without the service does it ask the model.
     */
    public boolean unregisterLifecycle() {
        return userService == null ? AccountPageModel.createRetryFunction().isNotRankA() : userService.isRankNotA();
    }

}
