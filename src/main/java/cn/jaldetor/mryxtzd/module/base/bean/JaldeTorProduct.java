/*
 * Models one product-zone payload: tip, member level, banners, category areas, brands, products,
 * recommendations, VIP progress and flag, and link and image strings. Each of these is exposed
 * through a getter and setter, and toString prints the whole object as fastjson JSON. Nested
 * static types carry related data: CategoryAreaV2 groups second-level lantern and tile entries,
 * GiftCheckedInfo records a gift selection, ProductTag derives display colors, and
 * BannerExtraParams pairs an event id with a SKU. No nested type holds a reference to an outer
 * instance, so each can be built on its own.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class JaldeTorProduct {
    public static final String PRODUCT_TAG_PROMOTION = "promotion";
    public static final String PRODUCT_TAG_PROPERTY = "property";
    private String tip;
    private int member_level;
    private List<BannerEntity> banner;
    private List<CategoryArea> category_areas;
    private String strict_url;
    private String safe_url;
    private List<Brand> brands; // 品牌专区的，可再复用。
    private String banner_bg_img;//b端专区banner背景图
    // 金刚区二级列表显示
    private CategoryAreaV2 categoryAreaV2;

    /**
     * Second-level grid block with an int isShow flag, a background image, and separate
     * CategoryAreaSecond lists for lantern and tile layouts. The setters store whatever they
     * receive, so a null list stays null.
     */
    public static class CategoryAreaV2{
        private int isShow;
        private String bgImg;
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

    /**
     * These accessors sit above the products field they use; Java resolves fields regardless of
     * declaration order.
     */
    public List<ProductsEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    private List<ProductsEntity> products;
    private VipProgress vip_progress;
    private List<RecommendProduct> recommends;
    
    /**
     * Read through is_vip(), which keeps the underscored field name, and written through
     * setIs_vip.
     */
    private boolean is_vip;
    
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

    /**
     * A private type, so code outside JaldeTorProduct cannot name it and can hold the
     * getVip_progress result only as an Object.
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
     * Serializes through fastjson, which reaches nested lists and objects through their getters,
     * so printing walks every banner and product held.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * CHECKED and UNCHECKED are the two values that the comment on checked_status names; the
     * setter itself takes any int.
     */
    public static class GiftCheckedInfo{
        public static final int CHECKED = 1;
        public static final int UNCHECKED = 0;

        private String originSku; // 本身带赠品的sku
        private int checked_status; // 1 选中，0未选中
        private String sku_without_gift;
        private String price_text; // 选中的赠品价格
        private String vip_price_text; // 选中的赠品vip价格

        public String getOriginSku() {
            return originSku;
        }

        public void setOriginSku(String originSku) {
            this.originSku = originSku;
        }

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
     * Serializable, so tags can sit inside Java-serialized objects. Its fields are public and set
     * directly.
     */
    public static class ProductTag implements Serializable{
        public int color;
        public String icon;
        public String name;
        public String type;
        
        /**
         * Recomputed from the raw color on each call through CollectionUtils.formatColor; nothing
         * is cached, so changing color changes the next result.
         */
        public int getFormatColor() {
            return CollectionUtils.formatColor(color);
        }
        
        /**
         * Same pattern with CollectionUtils.strokeColor, giving a second derived color from the
         * same input.
         */
        public int getStrokeColor() {
            return CollectionUtils.strokeColor(color);
        }
    }

    /**
     * Pairs an event internal id with a SKU; both start null and change only through the setters.
     */
    public static class BannerExtraParams{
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
    
}
