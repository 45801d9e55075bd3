/*
 * Holds a named refund info line whose color gets its display value from
 * CollectionUtils.formatColor.
 */
package cn.jaldetor.mryxtzd.module.order.refund.bean;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

public class RefundInfo {
    public String name;
    public String content;
    public int color;

    public int getFormatedColor() {
        return CollectionUtils.formatColor(color);
    }
}
