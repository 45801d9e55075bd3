/*
 * Holds one coupon in public fields, with nested constant groups for voucher type strings, status
 * codes and red-packet kinds. getEndTime formats the end time with an optional week suffix.
 * isCouponValid gates on the applied amount. toString yields fastjson JSON.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class Coupon implements Serializable {
    public String user_voucher_id;//优惠券id
    public String voucher_name;//优惠券名称
    public String voucher_type;//优惠券类型  cash -- 抵价券；discount -- 折扣券；product -- 商品券
    public String voucher_description;//优惠券使用条件的说明
    public String weeks;//截止日期后标识 周
    public String endTime;//优惠券截至时间（生效截止时间）
    public String start_time;//优惠券开始时间（生效时间）
    public int status;//优惠券使用状态 0 表示可用，1 表示已使用，2 表示已过期，3 表示不满足使用条件，4 表示不可转赠，5 即将到期
    public String img;//优惠券图片
    public String link_url;
    public String tag;//优惠券已成为已使用、已过期、不满足使用条件
    public int preferentialPrice = -1;//优惠券实际使用数额，未选择优惠券时为-1
    public String vocherTypeName = "优惠券";// 优惠券类别名称
    public String given_head; // 赠送人头像
    public String given_nick; // 赠送人名称
    public String content;
    public String product_sku;// 唯一的SKU
    public String product_voucher_tag;
    public String sillTip;// 满减价 tip
    public int product_color;
    public int need_make;
    public int giveType;
    public int packet_type;
    public int productType;
    
    public List<String> unavaile_reason;
    
    public boolean is_new_user_coupon;// 是否新人券
    public interface RedPackageType {
        int TOTAL_KIND_REDPACK = 0;
        int KIND_REDPACK = 1;
    }
    public interface RedPackageStatus {
        int GIVEN_NO_ABLE = 0; // 不可拆红包
        int GIVEN_ABLE = 1; // 可拆红包
    }
    
    /**
     * Compared against voucher_type strings; this set extends the three kinds named in that
     * field's comment with bb, mj, jm and xs.
     */
    public interface CouponType {
        final String COUPON_TYPE_CASH = "cash";
        final String COUPON_TYPE_DISCOUNT = "discount";
        final String COUPON_TYPE_PRODUCT = "product";
        final String COUPON_TYPE_BB = "bb";
        final String COUPON_TYPE_MJ = "mj";
        final String COUPON_TYPE_JM = "jm";
        final String COUPON_TYPE_XS = "xs"; // 限时减免
    }

    /**
     * 优惠券使用状态0可用，1已使用，2已过期，3不满足使用条件，4不可转赠，5即将到期
     */
    public interface CouponStatus{
        int COUPON_ACTIVE = 0; // 可用
        int COUPON_USED = 1; // 已使用
        int COUPON_EXPIRED = 2; // 已过期
        int COUPON_NOT_TO_MATCH = 3; // 不满足使用条件
        int COUPON_GIVE = 4; // 不可转赠
        int COUPON_APPROACHING = 5; // 即将到期
    }

    public String getEndTime() {
        // With weeks empty the result is endTime alone; otherwise the weeks text is appended in
        // full-width brackets, so endTime "E" and weeks "W" give "E（W）". A null endTime with
        // non-empty weeks yields "null（W）" through string concatenation.
        return StringUtils.isEmpty(weeks) ? endTime : endTime + "（" + weeks + "）" ;
    }

    /**
     * 过滤掉0元券
     */
    public boolean isCouponValid(){
        // Strictly greater than zero, so both the default -1 (no coupon chosen) and an amount of 0
        // return false, while 5 returns true.
        return preferentialPrice >0 ;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
