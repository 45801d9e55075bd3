/*
 * Models one order as plain public fields, with nested types for order items, status strings and
 * integer list-filter codes. getAllProductImgs turns the item list into its image strings, while
 * isChrome and isCountDownOrder both read chromeInfo and return true only when it is non-null.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import java.util.ArrayList;
import java.util.List;

public class MyOrder {

    public int id;
    public String orderNo;
    public String evalUrl;
    public String createdTime;
    public String status;
    public String tipPostman;
    public String orderRedpackIconUrl;
    public String orderRedpackImgUrl;
    public String chromeTagImg;
    public int orderType;
    public int isChrome;

    public boolean refundExpire;
    public boolean everRefunded;

    public int isListEval;
    public int nationwide;
    public List<ProductImage> orderItems;
    public ShareInfo orderPacketContent;
    public PriceArea priceArea;
    public OrderChromeInfo chromeInfo;


    public List<String> getAllProductImgs() {
        List<String> strings = new ArrayList<>();
        // orderItems must be non-null; an empty list gives an empty result, and images are added
        // in item order, null ones included.
        for (ProductImage p : orderItems) {
            strings.add(p.image);
        }
        return strings;
    }

    public static class ProductImage {
        public String image;
        public int quantity;
        public String sku;
    }


    public static class OrderInfo {
        public List<ProductImage> order_items;

    }

    public interface OrderStatus {
        String PENDING = "PENDING";
        String PAID = "PAID";
        String PAID_CANCELED = "PAID_CANCELED";
        String GROUP = "GROUP";
        String GROUP_SUCCESS = "GROUP_SUCCESS";
        String SHIPPED = "SHIPPED";
        String FINISHED = "FINISHED";
        String CANCELED = "CANCELED";
        String DECLINED = "DECLINED";

    }

    public static class ExchangePriceArea {
        public String payPrice;
    }

    //0: 全部 1:待付款 2:待配送 3:配送中 4:待提货 6:已完成 7:售后
    public interface OrderStatusParam {
        int ALL = 0;
        int PEDDING = 1;
        int PRE_SHIPPED = 2;
        int SHIPPING = 3;
        int AFTER_MARK = 4;
        int END = 6;
        int REFUND_LIST = 7;
    }


    public boolean isChrome() {
        // Needs both the flag equal to 1 and chromeInfo present, so a flag of 1 with null
        // chromeInfo returns false.
        return isChrome == 1 && chromeInfo != null;
    }

    public boolean isCountDownOrder() {
        // An overTime of 0 or below, or a missing chromeInfo, means the order has no countdown.
        return chromeInfo != null && chromeInfo.overTime > 0;
    }
}
