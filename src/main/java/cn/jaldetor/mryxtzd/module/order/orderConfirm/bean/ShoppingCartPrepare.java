package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A prepared order, as the prepare call returns it for the products, address and delivery times
 * sent: the key that the order is then placed with, the product groups (one per delivery type,
 * with the products that can and can't be bought and the delivery times to choose from), the
 * price rows and the amount to pay, the pay ways and balances, and the notices to show.
 */
public class ShoppingCartPrepare {
    /** Sent back when the order is placed: the order is this prepared one. */
    public String key;
    public List<Products> products;
    public int failedProductsCounts;
    public String promptMsg;
    public String productAlert;
    public List<DisplayList> displayList;
    public List<ExchangeDisplayList> exchangeDisplayList;
    public PriceArea priceArea;
    public int payPrice;
    public int exchangePayPrice;
    public int showVoucherDisplay;
    public List<PriceAndPromotion.DiscountInfo> discountList;
    public DisplayList bottomPayPriceStruct;
    public DisplayList saveAmountStruct;
    public String priceSign;
    public String discountDescription;
    public String discountDescriptionPage;
    /** The night notice's daily window, "HH:mm" each, and its text. */
    public String orderNoticeStart;
    public String orderNoticeEnd;
    public String orderNoticeText;
    public String backImg;
    public String iconImg;
    public List<PayTypeInfo> payTypeInfo;
    public PriceAndPromotion.BalanceWay balanceWay;
    public boolean showBalanceTypeSelect;
    public boolean isVip;

    /** Drops the products that can't be bought from every group. */
    public void clearAllSoldOut() {
        if (products == null) {
            return;
        }
        List<Products> left = new ArrayList<>();
        for (Products group : products) {
            group.failed = null;
            group.failedProductJson = null;
            if (group.success != null && !group.success.isEmpty()) {
                left.add(group);
            }
        }
        products = left;
        failedProductsCounts = 0;
    }

    /** The products of one delivery type. */
    public static class Products {
        public int nationwide;
        public String arriveTimeType;
        public String arriveTimeText;
        /** 1: the user picks the delivery time (from otd). */
        public int timeSelect;
        public int hasShippingExtraFee;
        public List<OrderProduct> success;
        public List<OrderProduct> failed;
        public String successProductJson;
        public String failedProductJson;
        public List<Otd> otd;
        public OtdResult otdResult;
    }

    /** The delivery times of one day. */
    public static class Otd {
        public String day;
        public int type;
        public List<Time> times;
    }

    public static class Time {
        /** Names the time slot to the server. */
        public String key;
        /** The slot as shown, e.g. "10:00-12:00". */
        public String value;
    }

    /** The delivery time chosen for a group. */
    public static class OtdResult {
        public String day;
        public int type;
        public Time time;

        public String getFullTime() {
            return day + " " + (time == null ? "" : time.value);
        }
    }
}
