/*
 * Mutable request body that ProductApi.getProductPage sends. It holds a category code and version,
 * the index of the last product already received, a page type, a second group id and an isHome
 * value stored as an int. Every field keeps Java's default (null or 0) until its setter runs, and
 * the class does no validation. Field order in the source has no effect on behaviour.
 */
package cn.jaldetor.mryxtzd.module.product.request;

public class ProductRequestParam {

    private String categoryCode;
    private String categoryVersion;
    private int lastProductIndex;
    private int pageType;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public int getLastProductIndex() {
        return lastProductIndex;
    }

    public void setLastProductIndex(int lastProductIndex) {
        this.lastProductIndex = lastProductIndex;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getCategoryVersion() {
        return categoryVersion;
    }

    public void setCategoryVersion(String categoryVersion) {
        this.categoryVersion = categoryVersion;
    }

    public String getSecondGroupId() {
        return secondGroupId;
    }

    public void setSecondGroupId(String secondGroupId) {
        this.secondGroupId = secondGroupId;
    }

    private String secondGroupId;

    public int getIsHome() {
        return isHome;
    }

    public void setIsHome(int isHome) {
        this.isHome = isHome;
    }

    private int isHome;
}
