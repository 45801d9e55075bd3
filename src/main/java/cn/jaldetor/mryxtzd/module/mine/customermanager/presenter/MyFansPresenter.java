/*
 * Connects the fans view to MyFansModule. After each successful page, the view receives the
 * model's whole list and its hasMore flag; on failure, the view receives the code and message.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.presenter;

import cn.jaldetor.mryxtzd.module.mine.customermanager.module.MyFansModule;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract.MyFansView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class MyFansPresenter extends MVPPresenter<MyFansView> {
    MyFansModule module = new MyFansModule();
    public MyFansPresenter(MyFansView view) {
        super(view);
    }

    public void loadPage(int page){
        module.loadPage(page, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                // The list holds every loaded page, not just the last one, plus any end row.
                getView().showFans(module.list,module.hasMore);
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
