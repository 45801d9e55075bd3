/*
 * Holds the progress of one refund: what the customer submitted in CheckDetail, the check trace as
 * a list of Logistic entries, and the result flags and wording.
 */
package cn.jaldetor.mryxtzd.module.order.refund.bean;

import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;

import java.util.List;

public class RefundProgressDetail {

    public CheckDetail check_detail;
    public List<Logistic> check_trace;
    public boolean approved;
    public String check_word;
    public boolean change_price;

    public static class CheckDetail {
        public ItemDetail item_detail;
        public int refund_payment;
        public FillOutRefundForm.Attach selected_attach;
        public String broken_label;
        public String customer_msg;
        public List<ItemImage> item_images;
    }

    public static class ItemDetail {

        public String sku;
        public String name;
        /**
         * Quantity is a String here, unlike the int quantity in the other refund beans.
         */
        public String quantity;
        public String image;
        public String unit;
        public int payments;
        public int raw_price;
    }
}
