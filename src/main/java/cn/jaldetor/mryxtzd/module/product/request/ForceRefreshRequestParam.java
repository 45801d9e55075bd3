/*
 * Request body for ProductApi.forceRefresh, holding a single long category refresh time that the
 * constructor sets and the setter can change.
 */
package cn.jaldetor.mryxtzd.module.product.request;

public class ForceRefreshRequestParam {
    private long categoryRefreshTime;

    public ForceRefreshRequestParam(long refreshTime) {
        categoryRefreshTime = refreshTime;
    }

    public long getCategoryRefreshTime() {
        return categoryRefreshTime;
    }

    public void setCategoryRefreshTime(long categoryRefreshTime) {
        this.categoryRefreshTime = categoryRefreshTime;
    }
}
