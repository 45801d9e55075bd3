/*
 * Holds the after-pay page response as public fields that the presenter reads directly, with
 * nested types for the first-order offer, the red packet image and the VIP pop-up. The flag fields
 * are ints that the presenter tests against 1, such as has_banner, has_chrom_info and split_order,
 * and status is compared with the string HAS_RISKS.
 */
package cn.jaldetor.mryxtzd.module.order.orderAfterPay.bean;

import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.base.bean.OrderChromeInfo;
import cn.jaldetor.mryxtzd.module.base.bean.ShareInfo;

import java.util.List;

public class OrderAfterPayBean {

    public int order_type;
    public int has_share;
    public int is_show_first_order;
    public String title;
    public String status;
    public ShareInfo order_packet_content;
    public int has_banner;
    public String first_document;
    public String second_document;
    public String prompt_document;
    public int has_chrom_info;
    public OrderChromeInfo chrome_info;
    /**
     * isSplitOrder in the presenter reports true only when this equals 1.
     */
    public int split_order;
    public ShareInfo share_invite_content;
    public FristOrderInfo first_order_info;

    /**
     * Shown only when has_banner is 1 and this list is non-null and non-empty; otherwise the
     * presenter hides the banner.
     */
    public List<BannerEntity> banner;
    public String h5InviteImgUrl;

    public String order_redpack_img_url;
    public RedPacketContent redPacketContent;

    public List<BannerEntity> social_activities;

    public VipPop vip_pop;

    public static class RedPacketContent {
        public String packetImgUrl;
    }

    public static class FristOrderInfo {
        public String preferential_price;
        public String tip;
        public String des;
        public String succ_text;
        public String send_voucher;
        public String voucher_limit;
        public String voucher_info;
        public String voucher_type;
    }

    public static class VipPop {
        public String button_text;
        public int vip_status;
        public String head_num;

        public List<VipIntrol> content;
    }

    public static class VipIntrol {
        public String text;
        public String img;
    }
}
