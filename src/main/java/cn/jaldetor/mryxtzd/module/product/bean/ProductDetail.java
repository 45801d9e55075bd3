/*
 * Holds the parsed detail page as plain getter/setter pairs, with nested holders for description
 * rows, quality tags, sharing texts, promotion rows and the seckill. Only SecKillProductInfo
 * computes anything. Its three state checks and its count-down each read the clock through now()
 * on their own, so separate calls that straddle startTime can report the seckill both pending and
 * started. Every list getter returns the stored list itself, so a caller that changes it changes
 * this bean. An unset list or object stays null.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.base.bean.PricePro;

import java.util.List;

/**
 * A product's detail page (co/shop/productDetail): its texts, prices, stock, specification,
 * description (lines of text, then rows of text or pictures), buyer's words, promotions, seckill, group-buy and member offers, quality
 * fingerprints and the texts and pictures its sharing uses.
 */
public class ProductDetail {
    /**
     * sku, name and the other texts are stored as given; no setter trims, checks or copies its
     * argument.
     */
    private String sku;
    private String name;
    private String subtitle;
    /**
     * image and images are kept apart, and neither is filled from the other.
     */
    private String image;
    private List<String> images;
    /**
     * stock and sales_volume are ints that stay 0 when never set, so a missing value reads the
     * same as an empty stock or no sales.
     */
    private int stock;
    private int sales_volume;
    private String spreadNumMsg;
    private String country;
    private String deliveryStyle;
    /**
     * promotion holds bare strings, unlike promotionShow, whose rows carry a type, an icon and a
     * voucher state.
     */
    private List<String> promotion;
    /**
     * pricePro is typed by the PricePro imported from the base bean package, not by the one in
     * this package.
     */
    private PricePro pricePro;
    /**
     * earnMoney, cashBack, is_present and vip_exclusive have no unit or meaning fixed here; when
     * unset, each reads 0.
     */
    private int earnMoney;
    private int cashBack;
    private int is_present;
    private int vip_exclusive;
    private String categoryId;
    private String unit;
    private String brand;
    /**
     * The specification values, weight included, are kept as text, so nothing here parses or
     * compares them.
     */
    private String weight;
    private String pack;
    private String material;
    private String storage_time;
    private String storage_method;
    /**
     * description holds only strings, while each instructions row chooses between text and picture
     * by its type.
     */
    private List<String> description;
    private List<InstructionEntity> instructions;
    /**
     * The buyer's words are three separate fields rather than one object, so any of them can be
     * set without the others.
     */
    private String buyerUrl;
    private String buyerName;
    private String buyerDescription;
    /**
     * The getter and setter keep the field's snake_case, so a bean-property reader sees this
     * property as product_share_info_v2; renaming either method renames the property.
     */
    private ProductShareInfoV2 product_share_info_v2;
    private List<ProductFingerprintsBean> productFingerprints;
    /**
     * securityTitle and securityText sit apart from productFingerprints, whose tags carry their
     * own names and links.
     */
    private String securityTitle;
    private String securityText;
    private List<PromotionShow> promotionShow;
    /**
     * secKillInfo, discount, fightGroupInfo and vipTag stay null until set, so each needs a null
     * check before use.
     */
    private SecKillProductInfo secKillInfo;
    /**
     * The badge's nameColor is an int stored as given, with no alpha added here, unlike
     * PricePro.Price.getColor.
     */
    private Discount discount;
    private FightGroupInfo fightGroupInfo;
    private VipTag vipTag;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getSpreadNumMsg() {
        return spreadNumMsg;
    }

    public void setSpreadNumMsg(String spreadNumMsg) {
        this.spreadNumMsg = spreadNumMsg;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDeliveryStyle() {
        return deliveryStyle;
    }

    public void setDeliveryStyle(String deliveryStyle) {
        this.deliveryStyle = deliveryStyle;
    }

    public List<String> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<String> promotion) {
        this.promotion = promotion;
    }

    public PricePro getPricePro() {
        return pricePro;
    }

    public void setPricePro(PricePro pricePro) {
        this.pricePro = pricePro;
    }

    public int getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(int earnMoney) {
        this.earnMoney = earnMoney;
    }

    public int getCashBack() {
        return cashBack;
    }

    public void setCashBack(int cashBack) {
        this.cashBack = cashBack;
    }

    public int getIs_present() {
        return is_present;
    }

    public void setIs_present(int is_present) {
        this.is_present = is_present;
    }

    public int getVip_exclusive() {
        return vip_exclusive;
    }

    public void setVip_exclusive(int vip_exclusive) {
        this.vip_exclusive = vip_exclusive;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getStorage_time() {
        return storage_time;
    }

    public void setStorage_time(String storage_time) {
        this.storage_time = storage_time;
    }

    public String getStorage_method() {
        return storage_method;
    }

    public void setStorage_method(String storage_method) {
        this.storage_method = storage_method;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    /**
     * The picture list under the description (ProductDetailAdapter).
     */
    public List<InstructionEntity> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<InstructionEntity> instructions) {
        this.instructions = instructions;
    }

    public String getBuyerUrl() {
        return buyerUrl;
    }

    public void setBuyerUrl(String buyerUrl) {
        this.buyerUrl = buyerUrl;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerDescription() {
        return buyerDescription;
    }

    public void setBuyerDescription(String buyerDescription) {
        this.buyerDescription = buyerDescription;
    }

    public ProductShareInfoV2 getProduct_share_info_v2() {
        return product_share_info_v2;
    }

    public void setProduct_share_info_v2(ProductShareInfoV2 product_share_info_v2) {
        this.product_share_info_v2 = product_share_info_v2;
    }

    public List<ProductFingerprintsBean> getProductFingerprints() {
        return productFingerprints;
    }

    public void setProductFingerprints(List<ProductFingerprintsBean> productFingerprints) {
        this.productFingerprints = productFingerprints;
    }

    public String getSecurityTitle() {
        return securityTitle;
    }

    public void setSecurityTitle(String securityTitle) {
        this.securityTitle = securityTitle;
    }

    public String getSecurityText() {
        return securityText;
    }

    public void setSecurityText(String securityText) {
        this.securityText = securityText;
    }

    public List<PromotionShow> getPromotionShow() {
        return promotionShow;
    }

    public void setPromotionShow(List<PromotionShow> promotionShow) {
        this.promotionShow = promotionShow;
    }

    public SecKillProductInfo getSecKillInfo() {
        return secKillInfo;
    }

    public void setSecKillInfo(SecKillProductInfo secKillInfo) {
        this.secKillInfo = secKillInfo;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public FightGroupInfo getFightGroupInfo() {
        return fightGroupInfo;
    }

    public void setFightGroupInfo(FightGroupInfo fightGroupInfo) {
        this.fightGroupInfo = fightGroupInfo;
    }

    public VipTag getVipTag() {
        return vipTag;
    }

    public void setVipTag(VipTag vipTag) {
        this.vipTag = vipTag;
    }

    /**
     * One row of the picture list: text (type 0) or a picture (type 2).
     */
    public static class InstructionEntity {
        /**
         * Only 0 and 2 are named above; any other value is kept as read, and nothing here rejects
         * it.
         */
        private int type;
        /**
         * title, description and image exist on every row whatever its type, so a text row may
         * still carry an image, and the reverse.
         */
        private String title;
        private String description;
        private String image;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * One quality check ("fingerprint") tag: its name, icon and the page with its report.
     */
    public static class ProductFingerprintsBean {
        private String securityTagName;
        private String securityTagUrl;
        private String securityDetailUrl;

        public String getSecurityTagName() {
            return securityTagName;
        }

        public void setSecurityTagName(String securityTagName) {
            this.securityTagName = securityTagName;
        }

        public String getSecurityTagUrl() {
            return securityTagUrl;
        }

        public void setSecurityTagUrl(String securityTagUrl) {
            this.securityTagUrl = securityTagUrl;
        }

        public String getSecurityDetailUrl() {
            return securityDetailUrl;
        }

        public void setSecurityDetailUrl(String securityDetailUrl) {
            this.securityDetailUrl = securityDetailUrl;
        }
    }

    /**
     * What sharing the product shows: the poster picture and text, the small picture, the points text, icon and explanation, the bright spot title.
     */
    public static class ProductShareInfoV2 {
        /**
         * Seven independent strings, each null until set; none is derived from another.
         */
        private String share_product_img;
        private String share_product_text;
        private String share_s_p_img;
        private String product_integarl_text;
        private String product_integarl_icon;
        private String product_integarl_explain;
        private String product_bright_spot;

        public String getShare_product_img() {
            return share_product_img;
        }

        public void setShare_product_img(String share_product_img) {
            this.share_product_img = share_product_img;
        }

        public String getShare_product_text() {
            return share_product_text;
        }

        public void setShare_product_text(String share_product_text) {
            this.share_product_text = share_product_text;
        }

        public String getShare_s_p_img() {
            return share_s_p_img;
        }

        public void setShare_s_p_img(String share_s_p_img) {
            this.share_s_p_img = share_s_p_img;
        }

        public String getProduct_integarl_text() {
            return product_integarl_text;
        }

        public void setProduct_integarl_text(String product_integarl_text) {
            this.product_integarl_text = product_integarl_text;
        }

        public String getProduct_integarl_icon() {
            return product_integarl_icon;
        }

        public void setProduct_integarl_icon(String product_integarl_icon) {
            this.product_integarl_icon = product_integarl_icon;
        }

        public String getProduct_integarl_explain() {
            return product_integarl_explain;
        }

        public void setProduct_integarl_explain(String product_integarl_explain) {
            this.product_integarl_explain = product_integarl_explain;
        }

        public String getProduct_bright_spot() {
            return product_bright_spot;
        }

        public void setProduct_bright_spot(String product_bright_spot) {
            this.product_bright_spot = product_bright_spot;
        }
    }

    /**
     * One promotion row of the detail page: its type ("voucher" and others), icon and values, and whether the vouchers can be used here (else the picture saying so).
     */
    public static class PromotionShow {
        /**
         * type is a plain String, so a match against "voucher" depends on exact case and spelling
         * wherever it is compared.
         */
        private String type;
        private String icon;
        private List<String> value;
        /**
         * When unset, canUseVoucher reads false, the same as vouchers not usable here.
         */
        private boolean canUseVoucher;
        /**
         * unUseVoucherImg is stored whatever canUseVoucher says, and nothing here clears it when
         * vouchers are usable.
         */
        private String unUseVoucherImg;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * What each string in value means depends on type, and this class does not check how many
         * strings there are.
         */
        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }

        public boolean isCanUseVoucher() {
            return canUseVoucher;
        }

        public void setCanUseVoucher(boolean canUseVoucher) {
            this.canUseVoucher = canUseVoucher;
        }

        public String getUnUseVoucherImg() {
            return unUseVoucherImg;
        }

        public void setUnUseVoucherImg(String unUseVoucherImg) {
            this.unUseVoucherImg = unUseVoucherImg;
        }
    }

    /**
     * The product's seckill: when it starts and ends (ms since the epoch) and its two texts. Pending
     * before the start, started until the end; the count-down runs in tenths of a second to the
     * next of the two.
     */
    public static class SecKillProductInfo {
        /**
         * When unset, both stay 0. Then isPendding and isStated are false, and so is
         * checkIsSeckillAvailable, which needs endTime above 0.
         */
        private long startTime;
        private long endTime;
        private String secKillLeftText;
        private String secKillRightText;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * The two seckill texts are stored as given; nothing here chooses between them by state.
         */
        public String getSecKillLeftText() {
            return secKillLeftText;
        }

        public void setSecKillLeftText(String secKillLeftText) {
            this.secKillLeftText = secKillLeftText;
        }

        public String getSecKillRightText() {
            return secKillRightText;
        }

        public void setSecKillRightText(String secKillRightText) {
            this.secKillRightText = secKillRightText;
        }
        /**
         * True strictly before startTime. At the start millisecond itself it is already false, and
         * isStated is true if endTime is later.
         */
        public boolean isPendding() {
            return now() < startTime;
        }

        /**
         * A half-open window from startTime up to, but not including, endTime. If endTime is not
         * after startTime the window is empty, so once startTime passes neither this nor
         * isPendding holds.
         */
        public boolean isStated() {
            long now = now();
            return now >= startTime && now < endTime;
        }

        /**
         * A seckill is shown until its end.
         */
        public boolean checkIsSeckillAvailable() {
            // Unlike isStated, this is also true while pending, because only the end is checked;
            // an endTime of 0 makes it false at any time.
            return endTime > 0 && now() < endTime;
        }

        /**
         * Tenths of a second to the start (pending) or the end (started); 0 once over.
         */
        public long getTimes() {
            long now = now();
            // At now == startTime the target is already endTime, matching the moment isStated
            // turns true.
            long to = now < startTime ? startTime : endTime;
            // Rounds up to whole tenths: 250 ms left gives (250 + 99) / 100 = 3, and exactly 200
            // ms gives 299 / 100 = 2. Past the target the difference is negative: -500 gives -401
            // / 100 = -4, which max clamps to 0.
            return Math.max(0, (to - now + 99) / 100);
        }

        /**
         * Package-private and not final, so a subclass in this package can override it and move
         * all three checks and the count-down onto another clock at once.
         */
        long now() {
            return System.currentTimeMillis();
        }
    }

}
