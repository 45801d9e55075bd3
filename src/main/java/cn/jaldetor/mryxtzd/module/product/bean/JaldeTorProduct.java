/*
 * Holds one product page payload: banners, a product list, recommendations, brands, two category
 * layouts, VIP progress and some URLs and text. Every field is stored and returned directly
 * through getters and setters, with no checks or derived values. The nested types describe parts
 * of that payload: order progress, banner parameters, gift selection, display tags and a second
 * category layout split into lantern and tile lists. Only ProductTag computes anything, by passing
 * its color to ScreenUtils, and toString renders the whole object as JSON.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.base.bean.Brand;
import cn.jaldetor.mryxtzd.module.base.bean.CategoryArea;
import cn.jaldetor.mryxtzd.module.base.bean.RecommendProduct;

import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.product.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 商品Model
 */
public class JaldeTorProduct {

    /**
     * Named values for a tag type; nothing in this class compares ProductTag.type against them.
     */
    public static final String PRODUCT_TAG_PROMOTION = "promotion";
    public static final String PRODUCT_TAG_PROPERTY = "property";

    /**
     * Any field left unset stays null (lists, strings, objects) or zero/false (primitives).
     * Getters hand back the stored reference, so a caller that edits a returned list changes this
     * object's list.
     */
    private List<BannerEntity> banner;
    private List<ProductsEntity> products;
    private VipProgress vip_progress;
    /**
     * Read through is_vip(), not a bean-style isXxx getter.
     */
    private boolean is_vip;
    private String tip;
    private List<RecommendProduct> recommends;

    /**
     * An int level, 0 when never set.
     */
    private int member_level;
    private List<CategoryArea> category_areas; // 商品分类楼梯
    private String strict_url;
    private String safe_url;
    private List<Brand> brands;
    private String banner_bg_img;

    /**
     * Held apart from category_areas; nothing here keeps the two layouts consistent, so either,
     * both or neither may be set.
     */
    private CategoryAreaV2 categoryAreaV2;

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    public VipProgress getVip_progress() {
        return vip_progress;
    }

    public void setVip_progress(VipProgress vip_progress) {
        this.vip_progress = vip_progress;
    }

    public boolean is_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<RecommendProduct> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendProduct> recommends) {
        this.recommends = recommends;
    }

    public List<CategoryArea> getCategory_areas() {
        return category_areas;
    }

    public void setCategory_areas(List<CategoryArea> category_areas) {
        this.category_areas = category_areas;
    }

    public String getStrict_url() {
        return strict_url;
    }

    public void setStrict_url(String strict_url) {
        this.strict_url = strict_url;
    }

    public String getSafe_url() {
        return safe_url;
    }

    public void setSafe_url(String safe_url) {
        this.safe_url = safe_url;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public String getBanner_bg_img() {
        return banner_bg_img;
    }

    public void setBanner_bg_img(String banner_bg_img) {
        this.banner_bg_img = banner_bg_img;
    }

    public CategoryAreaV2 getCategoryAreaV2() {
        return categoryAreaV2;
    }

    public void setCategoryAreaV2(CategoryAreaV2 categoryAreaV2) {
        this.categoryAreaV2 = categoryAreaV2;
    }

    @Override
    public String toString() {
        // fastjson builds the text from the public getters, so keys follow getter names; null
        // fields are left out under fastjson's default settings.
        return JSON.toJSONString(this);
    }

    /**
     * Two order counts with no rule tying them together, so current_order_num may be below, equal
     * to or above vip_order_num. Being private, it can only be named inside this class.
     */
    private static class VipProgress {
        private int vip_order_num;
        private int current_order_num;

        public int getVip_order_num() {
            return vip_order_num;
        }

        public void setVip_order_num(int vip_order_num) {
            this.vip_order_num = vip_order_num;
        }

        public int getCurrent_order_num() {
            return current_order_num;
        }

        public void setCurrent_order_num(int current_order_num) {
            this.current_order_num = current_order_num;
        }
    }

    /**
     * Two string values for a banner, both null until set.
     */
    public static class BannerExtraParams {

        private String event_internal_id;
        private String sku;

        public String getEvent_internal_id() {
            return event_internal_id;
        }

        public void setEvent_internal_id(String event_internal_id) {
            this.event_internal_id = event_internal_id;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }
    }

    public static class GiftCheckedInfo {

        /**
         * Values for checked_status.
         */
        public static final int UNCHECKED = 0;// 未选中
        public static final int CHECKED = 1;//选中

        /**
         * 1成功允许自动勾选，0不允许自动勾选( 会附带(赠品)在名称后面
         */
        private int checked_status;
        /**
         * 有赠品的price_text
         */
        private String price_text;
        /**
         * Every field of GiftCheckedInfo is null or 0 until set, so a new object reads as
         * UNCHECKED.
         */
        private String sku_without_gift;

        public String getOriginSku() {
            return originSku;
        }

        public void setOriginSku(String originSku) {
            this.originSku = originSku;
        }

        /**
         * Placed after its accessors; field order has no effect on behaviour.
         */
        private String originSku;
        private String vip_price_text;

        public int getChecked_status() {
            return checked_status;
        }

        public void setChecked_status(int checked_status) {
            this.checked_status = checked_status;
        }

        public String getSku_without_gift() {
            return sku_without_gift;
        }

        public void setSku_without_gift(String sku_without_gift) {
            this.sku_without_gift = sku_without_gift;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public String getVip_price_text() {
            return vip_price_text;
        }

        public void setVip_price_text(String vip_price_text) {
            this.vip_price_text = vip_price_text;
        }
    }

    /**
     * Fields are public and read or written directly, and the class is Serializable, unlike its
     * sibling nested types.
     */
    public static class ProductTag implements Serializable {
        public String type; //类型（PROMOTION:优惠 PROPERTY:属性）
        public String icon;
        public int color;
        public String name;

        /**
         * Result comes from ScreenUtils.formatColor on the raw int; color is 0 if never assigned.
         */
        public int getFormatColor() {
            return ScreenUtils.formatColor(color);
        }

        /**
         * Same raw color, passed to ScreenUtils.strokeColor instead.
         */
        public int getStrokeColor(){
            return ScreenUtils.strokeColor(color);
        }

    }

    /**
     * A background image, a show flag and two CategoryAreaSecond lists, all stored as given; the
     * flag is an int, not a boolean, so values other than 0 and 1 pass through unchecked.
     */
    public static class CategoryAreaV2 {
        private String bgImg;//楼层出版时，上层容器背景图地址
        private int isShow;//0：不显示左侧大楼层，1：正常显示
        private List<CategoryAreaSecond> lanternArea;
        private List<CategoryAreaSecond> tileArea;

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public List<CategoryAreaSecond> getLanternArea() {
            return lanternArea;
        }

        public void setLanternArea(List<CategoryAreaSecond> lanternArea) {
            this.lanternArea = lanternArea;
        }

        public List<CategoryAreaSecond> getTileArea() {
            return tileArea;
        }

        public void setTileArea(List<CategoryAreaSecond> tileArea) {
            this.tileArea = tileArea;
        }
    }
}
