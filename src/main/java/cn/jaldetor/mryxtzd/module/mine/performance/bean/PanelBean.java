package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

/**
 * One card of the data panel: a title over a grid of metrics. The card's "type" names its class
 * (PanelBeanDeserializer): 1 a ChartBean, else this one.
 */
@JSONType(deserializer = PanelBeanDeserializer.class)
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
