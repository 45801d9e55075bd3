/*
 * Plain holder for a product's promotion and voucher data, filled through its setters and read
 * through its getters; nothing here validates or converts values. The outer object carries the
 * promotion rows, one VoucherInfo read as the summary, and a list of VoucherInfo entries. Both
 * nested classes are static, so they can be built without an outer instance.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import java.util.List;

/**
 * A product's promotions and vouchers (as/item/promotionInfo): the promotion rows, the voucher
 * summary (can they be used on it) and the vouchers, each with whether the user has it.
 */
public class PromotionInfo {
    /**
     * Stays null until setPromotionShow is called. The setter keeps the caller's list reference,
     * so later changes to that list show through getPromotionShow.
     */
    private List<PromotionShow> promotionShow;
    /**
     * Same class as the list entries, but read for its canUseVoucher and unUseVoucherImg fields.
     */
    private VoucherInfo voucherInfo;
    /**
     * The element type matches what the sheet's showVoucherList takes.
     */
    private List<VoucherInfo> voucherList;

    public List<PromotionShow> getPromotionShow() {
        return promotionShow;
    }

    public void setPromotionShow(List<PromotionShow> promotionShow) {
        this.promotionShow = promotionShow;
    }

    public VoucherInfo getVoucherInfo() {
        return voucherInfo;
    }

    public void setVoucherInfo(VoucherInfo voucherInfo) {
        this.voucherInfo = voucherInfo;
    }

    public List<VoucherInfo> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<VoucherInfo> voucherList) {
        this.voucherList = voucherList;
    }

    /**
     * One promotion row: its icon, text and whether it links to more.
     */
    public static class PromotionShow {
        private String icon;
        private String text;
        private boolean link;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * False unless setLink(true) was called, since a boolean field starts false.
         */
        public boolean isLink() {
            return link;
        }

        public void setLink(boolean link) {
            this.link = link;
        }
    }

    /**
     * A voucher ("product": for one product, "packet": a red packet), or the summary of them
     * (canUseVoucher, and the picture shown when they can't be used).
     */
    public static class VoucherInfo {
        /**
         * VoucherInfo does not record whether it is the summary or a list entry, so a caller must
         * know which fields its instance has filled. Unset strings read as null, unset ints as 0
         * and unset booleans as false.
         */
        private String voucherId;
        private String voucherTypeIden;
        private String voucherName;
        private String classDesc;
        /**
         * Start and end are kept as the strings given; no date parsing or range check happens
         * here.
         */
        private String startTime;
        private String endTime;
        /**
         * Kept as an int, with no unit conversion in this class.
         */
        private int preferentialPrice;
        private String content;
        private String description;
        /**
         * Read through isReceiveStatus; a VoucherInfo built without it reports false, that is, not
         * held.
         */
        private boolean receiveStatus;
        private String productSku;
        private String productVoucherTag;
        /**
         * Only meaningful on the summary object. With the default false, a summary whose flag was
         * never set reads as not usable.
         */
        private boolean canUseVoucher;
        private String unUseVoucherImg;

        public String getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }

        public String getVoucherTypeIden() {
            return voucherTypeIden;
        }

        public void setVoucherTypeIden(String voucherTypeIden) {
            this.voucherTypeIden = voucherTypeIden;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public void setVoucherName(String voucherName) {
            this.voucherName = voucherName;
        }

        public String getClassDesc() {
            return classDesc;
        }

        public void setClassDesc(String classDesc) {
            this.classDesc = classDesc;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(int preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(boolean receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public String getProductSku() {
            return productSku;
        }

        public void setProductSku(String productSku) {
            this.productSku = productSku;
        }

        public String getProductVoucherTag() {
            return productVoucherTag;
        }

        public void setProductVoucherTag(String productVoucherTag) {
            this.productVoucherTag = productVoucherTag;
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

}
