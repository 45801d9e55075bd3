/*
 * Data holder for a shared packet: share content, description, packet count and background image.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.bean;

import cn.jaldetor.mryxtzd.module.base.bean.ShareInfo;

public class RedPackageShare {
    public ShareInfo share_content;
    public String description;
    public int packetNumber;
    public String shareBgImg;
}
