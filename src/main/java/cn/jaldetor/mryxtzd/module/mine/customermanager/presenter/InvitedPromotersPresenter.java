/*
 * Connects the invited-promoters view to its model. Each page request goes through the model, and
 * on success the view receives the model's full list and its hasMore flag, not just the latest
 * page. Failures pass the server code and message on to the view.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.presenter;

import cn.jaldetor.mryxtzd.module.mine.customermanager.module.InvitedPromotersModule;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract.InvitedPromotersView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class InvitedPromotersPresenter extends MVPPresenter<InvitedPromotersView> {
    InvitedPromotersModule module = new InvitedPromotersModule();
    public InvitedPromotersPresenter(InvitedPromotersView view) {
        super(view);
    }

    public void loadPage(int page){
        module.loadPage(page, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                // Passes the model's own list object, which holds every page loaded so far and
                // possibly the end row.
                getView().showPromoters(module.list,module.hasMore);
            }

            @Override
            public void onFail(int code, String message) {
                getView().showError(code,message);
            }

            @Override
            public void onComplete() {
                getView().onLoadComplete();
            }
        });
    }
}
