/*
 * Fragment base whose view is the subclass layout, from getContentLayoutId, wrapped in a
 * TitleBarHelper title bar. titleBar is set in onCreateView, so setTitleText works only after the
 * view has been created.
 */
package cn.jaldetor.mryxtzd.module.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.ui.titlebar.TitleBar;
import cn.jaldetor.ui.titlebar.helper.TitleBarHelper;

public abstract class BaseTitleBarFragment extends BaseFragment {

    private TitleBarHelper titleBarHelper;

    protected TitleBar titleBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used; the view is built from the host activity
        // instead.
        return createTitleBarView(getContentLayoutId());
    }

    private View createTitleBarView(int resId) {
        titleBarHelper = new TitleBarHelper(getActivity(), resId);
        titleBar = titleBarHelper.getTitleBar();
        return titleBarHelper.getContentView();
    }


    /**
     * An empty title hides the centre area; the text is set in both cases, so the centre is
     * cleared as well.
     */
    protected void setTitleText(String title) {
        if (StringUtils.isEmpty(title)) {
            titleBar.setCenterVisibility(View.GONE);
        } else {
            titleBar.setCenterVisibility(View.VISIBLE);
        }
        titleBar.setCenterTxt(title);
    }

    /**
     * Layout resource placed under the title bar.
     */
    protected abstract int getContentLayoutId();
}
