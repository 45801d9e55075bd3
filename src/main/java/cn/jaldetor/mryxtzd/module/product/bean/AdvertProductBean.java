/*
 * Holds one list cell that pairs an advertising resource with a regular product and can split into
 * two separate cells. hasLoaded and addToLoaded track the product's SKU in a caller-owned list of
 * loaded SKUs. The SKU, the name and the list position are all read through the wrapped product,
 * with fallbacks when there is no product. unpacking makes two clones that carry only the base
 * cell fields. It gives one the ad and the other the product, and orders them by position.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.base.bean.ResourceBean;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.product.interfaces.ProductListItem;

import java.util.List;

public class AdvertProductBean extends BaseCellBean implements ProductListItem {

    private ResourceBean adInfo;
    private ProductsEntity normalProducts;
    /**
     * Sets the order in unpacking: 0 puts the ad cell first, and any other value puts the product
     * cell first.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int postion) {
        this.position = postion;
    }

    public ProductsEntity getNormalProducts() {
        return normalProducts;
    }

    public void setNormalProducts(ProductsEntity normalProducts) {
        this.normalProducts = normalProducts;
    }

    public ResourceBean getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(ResourceBean adInfo) {
        this.adInfo = adInfo;
    }

    public boolean hasLoaded(List<String> loadedList) {
        // Returns false without searching when the list or the SKU is empty, so a product without
        // a SKU never counts as loaded.
        if (!EmptyUtils.isEmpty(loadedList) && normalProducts != null && !EmptyUtils.isEmpty(normalProducts.getSku())) {
            return loadedList.contains(normalProducts.getSku());
        }
        return false;
    }

    public void addToLoaded(List<String> loadedList) {
        if (loadedList != null && normalProducts != null && !EmptyUtils.isEmpty(normalProducts.getSku())) {
            // The product's index is the list size taken before the add, which is the SKU's own
            // index in the list: with three SKUs already there, it gets 3.
            normalProducts.setPosInProductList(loadedList.size());
            loadedList.add(normalProducts.getSku());
        }
    }

    @Override
    public String getSku() {
        return normalProducts == null ? "" : normalProducts.getSku();
    }

    public String getProductName() {
        return normalProducts == null ? "" : normalProducts.getName();
    }

    @Override
    public void setPosInProductList(int pos) {
    }

    @Override
    public int getPosInProductList() {
        return normalProducts == null ? -1 : normalProducts.getPosInProductList();
    }

    @Override
    public AdvertProductBean clone() {
        AdvertProductBean clone = new AdvertProductBean();
        clone.setBgColor(getBgColor());
        clone.setBgImage(getBgImage());
        clone.setCellType(getCellType());
        clone.setSecondGroupId(getSecondGroupId());
        return clone;
    }

    /**
     * 将对象中保存的数据展分开 放到用户传入的参数产品list中
     *
     * @param unpackingList 用户传入的参数产品list
     * @param bgImage       新的背景图（优先级比内部保存对象的背景图高）
     */
    public void unpacking(List<BaseCellBean> unpackingList, String bgImage) {
        if (unpackingList != null) {
            AdvertProductBean item1 = clone();
            item1.setAdInfo(adInfo);
            AdvertProductBean item2 = clone();
            item2.setNormalProducts(normalProducts);
            // The background override always goes to whichever cell is added first.
            if (position == 0) {
                if (!EmptyUtils.isEmpty(bgImage)) {
                    item1.setBgImage(bgImage);
                }
                unpackingList.add(item1);
                unpackingList.add(item2);
            } else {
                if (!EmptyUtils.isEmpty(bgImage)) {
                    item2.setBgImage(bgImage);
                }
                unpackingList.add(item2);
                unpackingList.add(item1);
            }
        }
    }
}
