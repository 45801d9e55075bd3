package cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The customer manager screen; its pages load their own lists.
 */
public interface CustomerManagerView extends IView {
}
