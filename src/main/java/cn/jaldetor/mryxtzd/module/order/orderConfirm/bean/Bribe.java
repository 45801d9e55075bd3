package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

/**
 * 红包数据类
 *
 */

public class Bribe extends Coupon {
}
