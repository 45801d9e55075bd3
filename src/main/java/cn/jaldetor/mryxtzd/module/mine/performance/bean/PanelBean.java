package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.util.List;

/**
 * One card of the data panel: a title over a grid of metrics.
 */
public class PanelBean extends AbsPerformance {

    private String title;
    private List<PanelItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PanelItemBean> getList() {
        return list;
    }

    public void setList(List<PanelItemBean> list) {
        this.list = list;
    }
}
