package cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract;

import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.InvitedPromoterRecycleBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

import java.util.List;

/**
 * The invited promoters page: every promoter loaded so far (with the end row after the last page).
 */
public interface InvitedPromotersView extends IView {

    void showPromoters(List<InvitedPromoterRecycleBean.InvitedPromoterBean> promoters, boolean hasMore);

    void showError(int code, String message);

    void onLoadComplete();
}
