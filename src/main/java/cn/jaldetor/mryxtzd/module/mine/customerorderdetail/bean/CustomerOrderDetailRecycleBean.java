/*
 * Holds one page of a customer's order list as returned by the server, with paging counters and
 * the order beans. Each CustomerOrderDetailBean carries the display data one card reads in
 * CustomerOrderDetailRecycleAdapter, and its viewType tells that adapter which row layout to use.
 */
package cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean;

import java.util.List;

public class CustomerOrderDetailRecycleBean {

    public int totalPage;
    public int pageNo;
    public int pageSize;
    public int count;
    public List<CustomerOrderDetailBean> list;
    public int viewType;


    /**
     * viewType 0 marks an order card; the model appends one bean built with viewType 1 as the
     * footer after the last page.
     */
    public static class CustomerOrderDetailBean {
        // view Type
        public int viewType = 0;

        /**
         * 配送类型图标
         */
        public String distributionType;

        /**
         * 配送状态信息展示
         */
        public String orderStatusName;
        public int orderStatus;
        /**
         * Passed to ScreenUtils.toColor to colour the status text.
         */
        public int orderStatusColor;

        /**
         * 客户详细信息
         */
        public String nickName;
        public String mobile;

        /**
         * 订单标签描述及类型
         */
        public String orderLabelName;
        /**
         * 1 and 2 select the pink and yellow label styles in the adapter.
         */
        public int orderLabel;

        /**
         * 订单信息
         */
        public String createTime;
        public String finishTime;
        public String orderNo;

        /**
         * 商品详细信息
         */
        public List<GoodsDetailBean> goodsDetail;
        /**
         * Set on the card's count view as is.
         */
        public String goodsCount;

        /**
         * 金额信息
         */
        public int payPrice;
        public String estimatedRebate;


        /**
         * 推荐类型
         */
        public String recommendTypeStr;
        /**
         * 1 draws the recommend tag pink; any other value draws it blue.
         */
        public int isDirectRecommend;

        /**
         * 商品详细信息
         */
        public static class GoodsDetailBean {
            public String goodsNo;
            public String goodsImg;
        }

        public CustomerOrderDetailBean() {
        }

        /**
         * Used by the model to build the footer marker, which carries no order data.
         */
        public CustomerOrderDetailBean(int viewType) {
            this.viewType = viewType;
        }
    }

}
