package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

/**
 * A model callback that also hands over the loaded value.
 */
public interface CustomerOrderDetailCallback<T> extends IModel.ModelCallback {

    void onSuccess(T data);
}
