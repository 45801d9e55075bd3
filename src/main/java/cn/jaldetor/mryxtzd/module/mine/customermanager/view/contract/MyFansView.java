package cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract;

import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.MyFansRecycleBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

import java.util.List;

/**
 * The fans page: every fan loaded so far (with the end row after the last page).
 */
public interface MyFansView extends IView {

    void showFans(List<MyFansRecycleBean.FansBean> fans, boolean hasMore);

    void showError(int code, String message);

    void onLoadComplete();
}
