/*
 * Holds one product's data: identity, text, image, stock, price, promotion tags and sales figures,
 * plus its place in a product list. Each accessor stores or returns its field directly with no
 * checks. NormalProductBean wraps this class and reads from it.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.base.bean.PromotionTag;

import java.util.List;

public class ProductBean {

    private String sku;
    private String name;
    private String subtitle;
    private String image;
    /**
     * stock and sellOut are separate fields; nothing here derives one from the other, and
     * NormalProductBean.isSellOut reads stock.
     */
    private int stock;  //库存数量
    private boolean sellOut;// 卖完了
    private int earnMoney;  //赚的金额
    private PricePro pricePro;  //商品价格
    private String cartBtnName; //按钮名称
    private String salesVolumeMsg;  //销量信息
    private List<PromotionTag> promotionTags;
    private String spreadNumMsg;    //自定义文案
    /**
     * salesVolume and promotionVolume have setters but no getters in this class, so values written
     * here cannot be read back through it.
     */
    private int salesVolume;
    private int promotionVolume;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSellOut() {
        return sellOut;
    }

    public void setSellOut(boolean sellOut) {
        this.sellOut = sellOut;
    }

    public int getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(int earnMoney) {
        this.earnMoney = earnMoney;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public List<PromotionTag> getPromotionTags() {
        return promotionTags;
    }

    public void setPromotionTags(List<PromotionTag> promotionTags) {
        this.promotionTags = promotionTags;
    }

    public PricePro getPricePro() {
        return pricePro;
    }

    public void setPricePro(PricePro pricePro) {
        this.pricePro = pricePro;
    }

    public String getCartBtnName() {
        return cartBtnName;
    }

    public void setCartBtnName(String cartBtnName) {
        this.cartBtnName = cartBtnName;
    }

    public String getSalesVolumeMsg() {
        return salesVolumeMsg;
    }

    public void setSalesVolumeMsg(String salesVolumeMsg) {
        this.salesVolumeMsg = salesVolumeMsg;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getSpreadNumMsg() {
        return spreadNumMsg;
    }

    public void setSpreadNumMsg(String spreadNumMsg) {
        this.spreadNumMsg = spreadNumMsg;
    }

    public void setPromotionVolume(int promotionVolume) {
        this.promotionVolume = promotionVolume;
    }

    /**
     * Set by the list code rather than the product data; it stays 0 until setPosInProductList is
     * called, which NormalProductBean forwards to when it wraps a product.
     */
    private int mPosInProductList;

    public void setPosInProductList(int mPosInProductList) {
        this.mPosInProductList = mPosInProductList;
    }

    public int getPosInProductList() {
        return mPosInProductList;
    }
}
