package cn.jaldetor.mryxtzd.module.mine.helper;

import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;

/**
 * The mine module's short toast, shown through the base module's ToastUtil.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(String message) {
        ToastUtil.show(message);
    }
}
