/*
 * Holds the detail of one order, mostly as public fields that OrderDetailPresenter reads. Beyond
 * plain data, it answers a few derived questions: whether a count-down applies, whether the order
 * counts as instant delivery, and which delivery type code to use. That code comes from the static
 * getOrderType. It combines the nationwide flag, the server's order_type, a check on AddressStore
 * and chrome_info, in that order of precedence.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.bean;

import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.base.bean.Coupon;
import cn.jaldetor.mryxtzd.module.base.bean.OrderChromeInfo;
import cn.jaldetor.mryxtzd.module.base.bean.ShareInfo;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.order.store.AddressStore;
import cn.jaldetor.mryxtzd.module.order.constants.NationWideBuyType;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ExchangeDisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceAndPromotion;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceArea;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.RewardExpressInfo;

import java.util.List;

public class OrderDetail {
    public int order_type;
    public OrderChromeInfo chrome_info;
    public String groupinternalId;

    public String status;
    public String statusMsg;
    public int isEval;// 1:去评价 3:已评价
    public String evalUrl;
    public boolean ifDeclineReason = false;
    public List<OrderProduct> orderConfirmProducts;
    public int isPresent;
    public boolean isShowThirdPay = false;
    public ShareInfo orderPacketContent;//红包内容
    public String orderRedpackIconUrl;//红包弹出icon
    public String orderRedpackImgUrl;//红包底图
    public List<BannerEntity> bannerEntities;
    public SenderLocation deliveryContent;//配送信息相关


    /**
     * True only when chrome_info exists and its overTime is positive. An overTime of 0, or a
     * missing chrome_info, both mean no count-down.
     */
    public boolean isCountDownOrder() {
        return chrome_info != null && chrome_info.overTime > 0;
    }

    /**
     * Delegates to the static overload with this order's own fields, so the instance and static
     * paths apply one rule.
     */
    public int getOrderType() {
        return getOrderType(nationwide, order_type, chrome_info);
    }

    /**
     * Returns -1, a raw server order_type, or an OrderType constant, so callers compare against
     * mixed codes. Traced: nationwide NONE gives -1 before anything else. Otherwise, order_type 2
     * returns 2. order_type 3 with delivery options and deliveryTime 3600 returns CHROME (273),
     * since 3600 <= 7200. With deliveryTime 10000 it returns DEFINITE_TIME (274).
     */
    public static int getOrderType(int nationwide, int order_type, OrderChromeInfo chrome_info) {
        if (nationwide == NationWideBuyType.NONE.getType()) {//不是跨城订单
            return -1;
        }

        if (order_type == 1 || order_type == 2 || order_type == 5) { //以接口返回的为准
            return order_type;
        }

        // Asks a static store rather than this order, so the same order can map to NEXT_DAY or to
        // a timed type as that store's answer changes.
        boolean hasChromeOrDefinite = AddressStore.hasChromeOrDefiniteDelivery();//是否有即时达或定时达
        if (!hasChromeOrDefinite || chrome_info == null) {//如果没有即时达或定时达 则用 次日达
            return OrderType.NEXT_DAY;
        }

        // 2 * 60 * 60 is 7200. The comparison is inclusive, so a deliveryTime of exactly 7200
        // still yields CHROME.
        if (chrome_info.deliveryTime <= 2 * 60 * 60) { //瞬时达
            return OrderType.CHROME;
        }
        return OrderType.DEFINITE_TIME;
    }


    /**
     * Needs both the flag value 1 and a non-null chrome_info. A flag of 1 without chrome_info
     * gives false.
     */
    public boolean isChrome() {
        return isChrome == 1 && chrome_info != null;
    }

    /**
     * Raw flag behind isChrome(). Only the value 1 counts.
     */
    public int isChrome;
    public boolean can_cancel;//是否可以取消订单

    public ChooseBalance chooseBalance;
    public int plusBalance;
    public int mryxpayBalance;//钱包余额
    public int balanceType;
    public String balanceTypeName;
    public String balanceTypeValue;

    public PriceArea priceArea;
    public DisplayList pay_price;
    public DisplayList post_fee_struct;
    public DisplayList save_amount_struct;
    public List<DisplayList> display_list;
    public ExchangeDisplayList exchangePayPrice;
    public ExchangeDisplayList exchangeBottomPayPriceStruct;
    public List<ExchangeDisplayList> exchangeDisplayList;
    public DisplayList bottom_pay_price_struct;//底部支付金额
    public Coupon coupon;

    public UserAddress userAddress;
    public UserAddress address_info;

    public List<PriceAndPromotion.DiscountInfo> discountInfos;

    public String advancSellP;
    public String expireMsg;
    public boolean refundExpire;// 超过可售后时间
    public int nationwide;
    public String orderNo;
    public String tradeNo;
    public String createdTime;
    public String payTime;
    public String shippedTime;
    public String signTime;
    public String paidCanceledTime;
    public String refundTime;
    public String shippingCode;
    public String payWay;

    public String expressMsg;
    public String expressName;
    public String expressNo;
    public String chromeTagImg;

    public RewardExpressInfo rewardExpressInfo;

    public boolean is_vip;

    public boolean everRefunded;

    public RedPackageShare red_packet_share;
    public String edit_receiver_crd_tip;
    public String edit_receiver_before_tip;
    public int show_edit_receiver_btn;
    public CustomerPhoneInfo customerPhoneInfo;

    public List<Reason> declinedReasons;
    public List<Reason> cancelReasons;
    public String orderItemsJson;
    public String payPlatform;
    public String mryxBalancePay;

    /**
     * Customer service phone settings, kept private behind plain getters and setters. The
     * presenter hands the whole object to the view unchanged.
     */
    public static class CustomerPhoneInfo {
        private int customer_phone_switch;
        private String customer_phone_num;
        private int customer_phone_type;
        private String customer_phone_button_text;

        public int getCustomer_phone_switch() {
            return customer_phone_switch;
        }

        public void setCustomer_phone_switch(int customer_phone_switch) {
            this.customer_phone_switch = customer_phone_switch;
        }

        public String getCustomer_phone_num() {
            return customer_phone_num;
        }

        public void setCustomer_phone_num(String customer_phone_num) {
            this.customer_phone_num = customer_phone_num;
        }

        public int getCustomer_phone_type() {
            return customer_phone_type;
        }

        public void setCustomer_phone_type(int customer_phone_type) {
            this.customer_phone_type = customer_phone_type;
        }

        public String getCustomer_phone_button_text() {
            return customer_phone_button_text;
        }

        public void setCustomer_phone_button_text(String customer_phone_button_text) {
            this.customer_phone_button_text = customer_phone_button_text;
        }
    }

    /**
     * Two integer balances grouped under chooseBalance. No method in this class reads them.
     */
    public static class ChooseBalance {
        public int storageValue;
        public int giftCard;
    }

    /**
     * One selectable reason. The presenter's refundOrder sends only tag to the server; content is
     * not sent.
     */
    public static class Reason {
        public String tag;
        public String content;
    }

    /**
     * Delivery type codes that getOrderType returns when the server's order_type is not 1, 2 or 5.
     * Their values do not overlap those raw types.
     */
    public interface OrderType {
        int NEXT_DAY = 272;
        int CHROME = 273;
        int DEFINITE_TIME = 274;
    }
}
