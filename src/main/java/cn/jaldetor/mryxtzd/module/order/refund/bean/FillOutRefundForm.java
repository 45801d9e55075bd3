/*
 * Holds the data for filling out a refund on one order item, in public fields read from JSON: the
 * item's details, the amount offered for each refund option, the attachment categories with their
 * items, and the labels to show. RefundPaymentType's string values equal the field names of
 * RefundPayment, so a chosen option string can be matched to the field that holds its amount.
 */
package cn.jaldetor.mryxtzd.module.order.refund.bean;

import java.util.List;

public class FillOutRefundForm {
    public int order_item_id;
    public String sku;
    public String name;
    public int quantity;
    public String image;
    public String unit;
    public int payments;
    public int raw_price;
    public RefundPayment refund_payment;
    public List<Attach> attach;
    public RefundFormat refund_format;

    /**
     * Static, like the other nested beans, so the JSON parser can make it.
     */
    public static class RefundFormat {
        public String refund_label;
        public BrokenLabel broken_label;
        public PriceLabel price_label;
    }

    public static class BrokenLabel {
        public String name;
        public String msg;
    }

    public static class PriceLabel {
        public String name;
        public String msg;

    }

    public static class Attach {
        public int category;
        public String name;
        public List<Item> items;

        /**
         * Two Attach objects are equal when their category numbers match, whatever their names or
         * items, so list lookups such as contains or indexOf find an entry by category alone.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Attach) {
                Attach other = (Attach) o;
                return category == other.category;
            }
            return false;
        }
    }

    /**
     * Static, like RefundFormat.
     */
    public static class RefundPayment {
        public int all;
        public int little;
        public int half;
        public int tenPercent;
        public int fivePercent;
    }

    public interface RefundPaymentType {
        String ALL = "all";
        String TENPERCENT = "tenPercent";
        String HALF = "half";
        String LITTLE = "little";
        String FIVEPERCENT = "fivePercent";
    }

    public static class Item {
        public String tag;
        public String content;
        public int need_photo;
    }
}
