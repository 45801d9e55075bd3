/*
 * Response page for the home product list: paging and version fields, a refresh flag, product
 * counts and the list of cells to show. The cell list is parsed by CellListDeserializer through
 * the field annotation. Because BaseCellBean is abstract, every parsed cell is one of its concrete
 * subclasses.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 首页列表商品bean
 */

public class HomePageProductBean {

    /*
     * @名称: lastProductIndex     上一组商品的最大index值
     * @名称: pageType	获取到的商品类型
     * @名称: categoryVersion	分类的版本号
     */
    private int pageType;
    private int lastProductIndex;
    private String categoryVersion;

    private int refreshFlag;
    private int productCount;
    private int productTotal;

    @JSONField(deserializeUsing = CellListDeserializer.class)
    private List<BaseCellBean> cellList;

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

    public int getRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(int refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(int productTotal) {
        this.productTotal = productTotal;
    }

    public List<BaseCellBean> getCellList() {
        return cellList;
    }

    public void setCellList(List<BaseCellBean> cellList) {
        this.cellList = cellList;
    }

    /**
     * Only the value 1 makes this true; the default 0 and every other value mean a normal load.
     */
    public boolean forceRefresh() {
        return refreshFlag == 1;
    }


}
