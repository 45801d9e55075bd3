/*
 * Base Fragment for MVP pages. Before the views are set up, it asks ARouter to inject route
 * parameters, and it reports page start and end to DataStatisticsManager using the hosting
 * activity and this fragment's simple class name.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.module;

import cn.jaldetor.datastatistics.DataStatisticsManager;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPFragment;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description 封装
 * 1、所有页面需继承此类，从而来达到一些统一基础动作的需求
 * <p>
 * 2、抽象类作用：在于多个相同类型的类，需要抽出一个模板展示的出来，具有的行为
 * <p>
 */
public abstract class BaseMVPFragment<P extends IPresenter> extends MVPFragment<P> {

    @Override
    protected void initBeforeViews() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop under the same name, for example "OrderListFragment".
        DataStatisticsManager.onPageStart(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        DataStatisticsManager.onPageEnd(getActivity(), getClass().getSimpleName());
    }
}
