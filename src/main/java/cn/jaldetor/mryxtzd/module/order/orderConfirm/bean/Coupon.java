/*
 * Holds one coupon, gift card or red packet record with public fields filled from JSON.
 * isCouponValid and getEndTime derive values from those fields, and toString writes the whole
 * object back out as JSON through fastjson. The nested interfaces hold the type strings and the
 * numeric status and kind codes that the int and String fields carry.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券/礼品卡/红包的返回类
 */
public class Coupon implements Serializable{

    public String vocher_type_name = "优惠券";  // 卡券类型名称
    /**
     * Starts at -1 so a record with no deduction amount reports invalid from isCouponValid. Zero
     * is invalid as well, because the check is strictly greater than zero.
     */
    public int preferential_price = -1;      // 优惠券抵扣金额

    public String sillTip; // 门槛提示
    public List<String> unavaile_reason;
    public String given_nick;
    public String given_head;
    public String voucher_description;
    public String tag;

    /**
     * True only for a positive deduction, for example 500 gives true, and 0 or -1 give false.
     */
    public boolean isCouponValid() {
        return preferential_price > 0;
    }

    public interface CouponType {
        String COUPON_TYPE_CASH = "cash";       // 现金券
        String COUPON_TYPE_MJ = "mj";       // 满减券
        String COUPON_TYPE_JM = "jm";       // 减免券
        String COUPON_TYPE_DISCOUNT = "discount";       // 折扣券
        String COUPON_TYPE_XS = "xs";       // 限时售券
        String COUPON_TYPE_BB = "bb";       // BB卷券
        String COUPON_TYPE_PRODUCT = "product";      // 商品改价券
    }

    public interface CouponStatus {
        int COUPON_ACTIVE = 0;    // 可使用的优惠券状态
        int COUPON_USED = 1;    // 优惠券已经使用
        int COUPON_EXPIRED = 2;    // 优惠券已过期
        int COUPON_NOT_TO_MATCH = 3;    // 不满足使用条件的优惠券
        int COUPON_GIVE = 4;    // 礼品卡已转赠
        int COUPON_APPROACHING = 5;    // 即将要过期的优惠券
    }

    public interface RedPackageType {
        int TOTAL_KIND_REDPACK = 0;     //总金额型红包
        int KIND_REDPACK = 1;           //拼手气类型
    }

    public interface RedPackageStatus {
        int GIVEN_NO_ABLE = 0;             //未转赠
        int GIVEN_ABLE = 1;             //已经转赠
    }

    public String user_voucher_id;  // 卡券id
    public String content;          // 卡券内容
    public String voucher_name;     // 卡券名字
    public String weeks;

    public String start_time;
    public String end_time;

    /**
     * {@link Coupon.CouponStatus}
     */
    public int status;
    public int packet_type;

    /**
     * {@link Coupon.RedPackageType}
     */
    public int cp_status;

    /**
     * {@link Coupon.RedPackageStatus}
     */
    public int give_type;
    public String voucher_type_id;
    public int productType;
    public String product_voucher_tag;

    public String product_sku;
    public int need_make;
    public boolean is_new_user_coupon;

    public int product_color;
    public String voucher_type;
    public String img;

    public String link_url;

    public String getEndTime() {
        // With end_time "E" and weeks "W" this returns "E（W）" using full-width parentheses. When
        // weeks is empty it returns end_time unchanged.
        return StringUtils.isEmpty(weeks) ? end_time : end_time + "（" + weeks + "）";
    }

    @Override
    public String toString() {
        // Serializes every field through fastjson, so the log output follows the JSON field names.
        return JSON.toJSONString(this);
    }
}
