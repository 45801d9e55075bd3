/*
 * Serializable rectangle: an x, y position plus width and height, all floats.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.bean;

import java.io.Serializable;

public class PlaceImgShowInfo implements Serializable {
    public float x,y;
    public float width,height;

    public PlaceImgShowInfo() {
    }
}
