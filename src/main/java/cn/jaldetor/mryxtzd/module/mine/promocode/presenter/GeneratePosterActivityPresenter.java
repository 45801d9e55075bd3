/*
 * Drives poster generation. It shows a loading state, asks the model for invite codes, then shows
 * the codes, an empty state or an error, and finally hides the loading state in onComplete.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.presenter;

import cn.jaldetor.mryxtzd.module.mine.promocode.contract.GeneratePosterView;
import cn.jaldetor.mryxtzd.module.mine.promocode.model.GeneratePosterActivityModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class GeneratePosterActivityPresenter extends MVPPresenter<GeneratePosterView> {

    GeneratePosterActivityModel model;

    public GeneratePosterActivityPresenter(GeneratePosterView view) {
        super(view);
        model = new GeneratePosterActivityModel();
    }

    public void generatePoster(String imgUrl, int type) {
        getView().showLoading("", false);
        model.loadInviteCodes(imgUrl, type, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                // The model caches the list before calling onSuccess, so the list is read back
                // from the model here.
                if (model.getInviteCodes() != null) {
                    getView().onShowPic(model.getInviteCodes());
                } else {
                    getView().showEmpty();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure code 16 is shown as the empty state; every other failure shows its
                // message.
                if(code == 16 ){
                    GeneratePosterActivityPresenter.this.getView().showEmpty();
                }else{
                    GeneratePosterActivityPresenter.this.getView().showError(msg);
                }
            }

            @Override
            public void onComplete() {
                // Loading is hidden in onComplete, not in the success or failure branches.
                getView().hideLoading();
                getView().onComplete("");
            }
        });
    }
}
