/*
 * Loads the user's code info through PromoCodeActivityModel and hands it to the view. If no info
 * is stored it shows the empty state, and on failure it shows the message. Unlike the poster
 * presenter, it shows no loading state and treats no failure code specially.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.presenter;

import cn.jaldetor.mryxtzd.module.mine.promocode.contract.PromoCodeView;
import cn.jaldetor.mryxtzd.module.mine.promocode.model.PromoCodeActivityModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class PromoCodeActivityPresenter extends MVPPresenter<PromoCodeView>{
    PromoCodeActivityModel model;
    public PromoCodeActivityPresenter(PromoCodeView view)
    {
        super(view);
        model = new PromoCodeActivityModel();
    }

    public void loadPromoCode() {
        model.loadPromoCode( new LifecycleHolder() {

            @Override
            public void onSuccess() {
                // The model stores the info before calling onSuccess, so the result is read back
                // from it here.
                if (model.getCodeInfo() != null) {
                    getView().onShowPromoCode(model.getCodeInfo());
                } else {
                    getView().showEmpty();
                }
            }

            @Override
            public void onFail(int i, String s) {
                getView().showError(s);
            }

            @Override
            public void onComplete() {
                getView().onComplete("");
            }
        });
    }
}
