/*
 * Models the pricing and promotion data for the order confirm page. It pairs a regular and a VIP
 * Price block with parallel tip maps and promotion notice lists. It also carries flags and texts
 * that choose which balance is shown first and what notices appear. defaultInit gives both price
 * blocks fresh Price objects before data arrives.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceAndPromotion {
    public int have_coupon;     // 1: 证明可以使用优惠券, 0: 证明不可用优惠券
    /**
     * Static, so these codes belong to the class and are shared by all instances, not held per
     * response.
     */
    public static int balance_type_coupon = 0;   // 普通余额
    public static int balance_type_vip = 1;      // 高级余额
    public int make_order_type; // 控制刚进结算页面立即显示高级余额还是普通余额
    public int better_balance_type;  // 低级余额转高级余额的类型，0:数值型 1:图标型要覆盖make_order_type
    public String addon_desc; // 加购描述
    public String non_addon_desc; // 非加购描述

    public String addon_notice;  // string	加购提醒，加购用户显示的文案
    public String non_addon_notice; // string	非加购提醒，非加购用户显示的文案

    public boolean is_vip;  //是否是vip会员
    public Price price_area;
    public Price vip_price_area;
    public String charge_notice;       // 高级余额未满减期间置灰提示蒙层主文案
    public String charge_alert;        // 更高级余额未满减弹窗和置灰后气泡文案
    public boolean charge_vip_invalid; // boolean 	高级余额是否可用(低级 false, 高级 true)

    public String add_cart_over_stock_tip; // 库存不足提示语
    public boolean show_method_select; //是否需要显示切换按钮
    // 如果采用强制转换高级余额的策略后，在此字段传此提示信息，展示toast，没有的话可以不传，不展示toast
    public String toast;

    //是否需要跳转到超市首页
    public boolean tips_jump_to_home_page;

    /**
     * Defaults to an empty string, so reading it without data gives "" rather than null.
     */
    public String tip_msg = ""; // 置灰后的提示语

    /**
     * Both maps start empty, so lookups work before any data is set, unless deserialization
     * assigns null.
     */
    public Map<String, String> cart_all_tips = new HashMap<>();
    public Map<String, String> vip_cart_all_tips = new HashMap<>();
    public String trans_all_tips;    //字符串，当购物车中同时存在非转运商品时显示"正常订单发货需选择同一收货地址"，其他显示""
    public int user_member_type; //是否是会员，1,会员，0非会员
    public String getAdd_cart_over_stock_tip() {
            return add_cart_over_stock_tip;
    }

    public void setAdd_cart_over_stock_tip(String add_cart_over_stock_tip) {
            this.add_cart_over_stock_tip = add_cart_over_stock_tip;
    }

    // 库存不足提示语
    public String sku_over_stock_tip;

    public String getSku_over_stock_tip() {
            return sku_over_stock_tip;
    }

    public void setSku_over_stock_tip(String sku_over_stock_tip) {
            this.sku_over_stock_tip = sku_over_stock_tip;
    }


    /**
     * Private, unlike most fields, so it is read and written only through the getter and setter
     * below.
     */
    private String coupon_promotion; // 优惠券或降价字段
    public String better_promotion_home;  // 更高级余额商品首页词条

    public String getCoupon_promotion() {
            return coupon_promotion;
    }

    public void setCoupon_promotion(String coupon_promotion) {
            this.coupon_promotion = coupon_promotion;
    }
    /**
     * Replaces any existing price blocks. After the call, both
     * price_area.current_coupon_voucher_id and vip_price_area.current_coupon_voucher_id are -1,
     * and display_list and pay_price_struct are null.
     */
    public void defaultInit() {
            price_area = new Price();
            vip_price_area = new Price();

    }

    /**
     * Holds the monetary figures for one pricing view as ints. The three selected-id fields start
     * at -1 so an absent id stays distinct from a real id of 0.
     */
    public static class Price {
        public String save_amount_text;
        public int products_price;      // 商品价格
        public int pay_price;       // 支付价格
        public int post_fee;        // 运费
        public int valid_coupon;
        public int vip_discount_amount; //会员优惠金额,单位:分
        public String post_fee_tips; // 運費描述
        public int current_coupon_voucher_id = -1; // 优惠券id
        public int current_product_voucher_id = -1; // 商品id
        public int current_redpacket_id = -1; // 红包id
        public PostFeeStruct post_fee_struct;
        public DisplayList pay_price_struct;
        public List<DisplayList> display_list;
    }
    public static class PayWay {
        public String name;
        public int balance_type;
    }
    /**
     * Postage title with its colour. getFormatTitleColor formats title_color on each read, and the
     * public field stays raw.
     */
    public static class PostFeeStruct {
        public String title;
        public int title_color;

        public int getFormatTitleColor() {
            return CollectionUtils.formatColor(title_color);
        }
    }

    public static class BalanceWay {
        public String content;
        public List<PayWay> wayList;

    }

    public static class Promotion {
        public String content_head;
        public String content;
        public String type;

    }
    public static class VipCardV2 {
        public String title;
        public String head_text;
        public String card_doc;
        public String discount_text;
        public String consign_text;
        public int card_id;
        public int checked;
    }
    public static class DiscountInfo{
        public int fee;
        public String discountReason;
    }
    /**
     * Promotion kind tags as plain strings.
     */
    public interface PromotionType {
        String PROMOTION = "promotion"; // 满减等
        String VOUCHER = "voucher";
        String VIP = "vip";
        String BETTER_BALANCE = "better_balance";//更高级余额
        String VIP_CARD = "vip_card";
    }

    /**
     * Regular and VIP notice lists, kept in parallel like price_area and vip_price_area.
     */
    public List<Promotion> promotions_notice;
    public List<Promotion> vip_promotions_notice;
    public VipCardV2 vip_card_v2;
    public BalanceWay balance_way;

}
