/*
 * Serializable record for coupons and red packets, with public fields and two derived values.
 * Nested constant groups hold the coupon type strings, the status codes, the giving permission and
 * the red-packet kind. toString renders the record as JSON with fastjson.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class Coupon implements Serializable{

    public String voucher_name;
    public String voucher_type; //优惠券类型
    public String voucher_type_id; //红包id
    public String user_voucher_id; //用户红包id
    public int product_color;  //品类颜色
    /**
     * Starts with a default label that any assignment replaces.
     */
    public String vocher_type_name = "优惠券";
    public String end_time;
    public String voucher_description; //可读描述
    public String start_time;
    public int status;
    public int give_type; //是否可赠送（红包）
    public int packet_type; //红包大类
    public List<String> unavaile_reason;  //不可用原因
    /**
     * Starts at -1, so isCouponValid reports false until a positive price is set; 0 also counts as
     * invalid.
     */
    public int preferential_price = -1;

    public String product_sku;
    public String product_voucher_tag;  //商品优惠券标签;
    public String weeks;//说明周有效
    public boolean is_new_user_coupon ; // 新人优惠券
    public int productType; //商品优惠券类型
    public int cp_status;//能否赠送
    public  String link_url;
    public int need_make;// 是否需要制卡

    public String given_head;
    public String given_nick;

    public String tag;//标签
    public String img;//头部样式
    public String sillTip;//加称按钮 替代商品价格文案

    public String content;

    public String getEndTime() {
        // When weeks is non-empty it is appended in full-width parentheses, so end time E with
        // weeks W reads E（W）. Otherwise end_time comes back unchanged.
        return StringUtils.isEmpty(weeks) ? end_time : end_time + "（" + weeks + "）";
    }

    public boolean isCouponValid() {
        return preferential_price > 0;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public interface CouponType {
        String COUPON_TYPE_XS = "xs";
        String COUPON_TYPE_CASH = "cash";
        String COUPON_TYPE_MJ = "mj";
        String COUPON_TYPE_DISCOUNT = "discount";
        String COUPON_TYPE_JM = "jm";
        String COUPON_TYPE_BB = "bb";
        String COUPON_TYPE_PRODUCT = "product";
    }

    public interface CouponStatus {
        int COUPON_ACTIVE = 0;
        int COUPON_USED = 1;
        int COUPON_EXPIRED = 2;
        int COUPON_NOT_TO_MATCH = 3;
        int COUPON_GIVE = 4;
        int COUPON_APPROACHING = 5;
    }
    public interface RedPackageStatus{
        int  GIVEN_ABLE = 1;
        int  GIVEN_NO_ABLE = 0;
    }

    public interface RedPackageType{
        int  KIND_REDPACK = 1;
        int  TOTAL_KIND_REDPACK = 0;
    }

}
