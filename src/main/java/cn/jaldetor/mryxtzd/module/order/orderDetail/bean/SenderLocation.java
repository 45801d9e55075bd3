/*
 * Courier and customer positions for a delivery map, with icons and a distance string. It turns
 * stored coordinates into LatLng points, treating zero as absent.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.bean;

import cn.jaldetor.map.LatLng;

/**
 * Desc: 配送员位置信息
 */

public class SenderLocation {
    public String orderState = "";
    public boolean holdUp = false;
    public double userLng = 0f;//用户位置经度
    public double userLat = 0f;//用户位置纬度
    public String userIcon = "";//用户端icon
    public double deliveryLng = 0f;//配送员所在经度
    public double deliveryLat = 0f;//配送员所在纬度
    public String deliveryIcon = "";//配送员端icon
    public String distance = "";// 距离

    /**
     * Returns null when either coordinate is exactly 0.0, the fields' default. For example, lat
     * 31.2 with lng 0.0 gives null, not a point. Note that LatLng takes latitude first.
     */
    public LatLng getUserLocation() {
        if (userLat != 0.0 && userLng != 0.0) {
            return new LatLng(userLat, userLng);
        }
        return null;
    }

    public LatLng getSenderLocation() {
        if (deliveryLat != 0.0 && deliveryLng != 0.0) {
            return new LatLng(deliveryLat, deliveryLng);
        }
        return null;
    }
}
