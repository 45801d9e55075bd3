/*
 * Base for performance list entries, tagging each with a row type (panel, chart or time) that
 * defaults to panel; only same-package code can change it.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.bean;

public abstract class AbsPerformance {

    public static final int TYPE_PANEL = 0;  //数据面板
    public static final int TYPE_CHART = 1;  //图表
    public static final int TYPE_TIME = 2;  //时间

    private int type = TYPE_PANEL;

    public int getType() {
        return type;
    }

    void setType(int type) {
        this.type = type;
    }
}
