/*
 * Plain data holder whose single field records which kind of view a row of the order list uses.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.bean;

/**
 * 订单管理 - 订单列表数据实体类
 */

public class OrderManagerRecycleBean {
    public int viewType;
}
