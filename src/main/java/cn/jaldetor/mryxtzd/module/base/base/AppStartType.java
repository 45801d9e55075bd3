/*
 * Lists the kinds of app launch; two of the constants carry their meaning in their own comments.
 */
package cn.jaldetor.mryxtzd.module.base.base;

/**
 * 运行类型
 */
public enum AppStartType {

    /**
     * 不是第一次启动
     */
    notFirstStart,

    newerFirstStart,

    /**
     * 覆盖安装后第一次启动
     */
    overWriteFirstStart;

}
