package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

/**
 * One card of the data panel: a title over a grid of metrics. The card's "type" names its class:
 * "0" this one, "1" a ChartBean.
 */
@JSONType(typeKey = "type", typeName = "0", seeAlso = {ChartBean.class})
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
