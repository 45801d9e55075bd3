/*
 * Wraps the category refresh flag. isForceRefresh is true only when the flag equals FORCE_REFRESH,
 * so the default 0 and any other value mean no forced refresh.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

public class ForceRefreshBean {

    public static final int FORCE_REFRESH = 1;
    private int categoryRefreshFlag;

    public int getCategoryRefreshFlag() {
        return categoryRefreshFlag;
    }

    public void setCategoryRefreshFlag(int categoryRefreshFlag) {
        this.categoryRefreshFlag = categoryRefreshFlag;
    }

    /**
     * 分类是否需要强制刷新
     */
    public boolean isForceRefresh() {
        return categoryRefreshFlag == FORCE_REFRESH;
    }
}
