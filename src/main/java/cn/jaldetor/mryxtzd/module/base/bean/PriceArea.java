/*
 * Carries an order's pay price as an int, referenced from MyOrder.priceArea.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

public class PriceArea {
    public int payPrice;

}
