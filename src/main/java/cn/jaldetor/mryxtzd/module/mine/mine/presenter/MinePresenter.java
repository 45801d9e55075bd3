/*
 * Presenter for the mine page. It starts the mine info request and tells the view whether it
 * worked, and on request it pushes user info, order counts and the service list from the model to
 * the view.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.presenter;

import cn.jaldetor.mryxtzd.module.mine.mine.contract.MineContract;
import cn.jaldetor.mryxtzd.module.mine.mine.model.MineModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class MinePresenter extends MVPPresenter<MineContract.View> {
    private MineModel model;

    public MinePresenter(MineContract.View view) {
        super(view);
        model = new MineModel();
    }


    public void loadMineInfo() {
        model.loadMineInfo(new LifecycleHolder() {
            @Override
            public void onSuccess() {
                getView().getMineInfoSuccess();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                getView().getMineInfoFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Call this only after a successful load, because the model getter needs loaded data;
     * MineFragment calls it from getMineInfoSuccess.
     */
    public void showUserInfo() {
        if (model != null) {
            getView().setUserInfo(model.getUserInfo());
        }
    }

    public void showOrderInfo() {
        if (model != null) {
            getView().setOrderInfo(model.getOrderInfo());
        }
    }

    public void showMyServices() {
        if (model != null) {
            getView().setMyService(model.getMyServices());
        }
    }
}
