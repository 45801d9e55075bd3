/*
 * Holds the list of categories together with a user level, a theme image and a category refresh
 * time, all exposed through plain accessors.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import java.util.List;

public class CategoryListBean {
    private List<CategoryBean> categories;
    private String userLevel;
    private String themeImage;

    /**
     * Kept as a long, so values beyond int range are not truncated.
     */
    private long categoryRefreshTime;

    public long getCategoryRefreshTime() {
        return categoryRefreshTime;
    }

    public void setCategoryRefreshTime(long categoryRefreshTime) {
        this.categoryRefreshTime = categoryRefreshTime;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

}
