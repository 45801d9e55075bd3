package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A chart card of the data panel (type 1): a title, the unit of its values and the groups the
 * label row switches between, each a series of dated values.
 */
public class ChartBean extends PanelBean {

    private String unit;
    private List<ChartGroupBean> groups;

    public ChartBean() {
        setType(TYPE_CHART);
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** The groups: a chart card's "list" holds groups, not the metrics of a PanelBean. */
    @Override
    public List getList() {
        return groups;
    }

    @Override
    @JSONField(deserialize = false)
    public void setList(List list) {
        this.groups = list;
    }

    @JSONField(name = "list")
    public void setGroups(List<ChartGroupBean> groups) {
        this.groups = groups;
    }

    public static class ChartGroupBean {
        private String label;
        private List<ChartValueBean> list;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ChartValueBean> getList() {
            return list;
        }

        public void setList(List<ChartValueBean> list) {
            this.list = list;
        }
    }
}
