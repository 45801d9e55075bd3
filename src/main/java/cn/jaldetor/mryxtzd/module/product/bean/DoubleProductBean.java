/*
 * List cell that can hold several products and is split into one cell per product. The SKU, the
 * name and the list position are read from the first product, with an empty string or -1 when
 * there is none. hasLoaded and addToLoaded work against a caller-owned list of loaded SKUs.
 * unpacking uses clone and addItem to make single-product cells that keep the base cell fields.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.product.interfaces.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class DoubleProductBean extends BaseCellBean implements ProductListItem {

    private List<ProductsEntity> doubleProducts;

    public List<ProductsEntity> getDoubleProducts() {
        return doubleProducts;
    }

    public void setDoubleProducts(List<ProductsEntity> doubleProducts) {
        this.doubleProducts = doubleProducts;
    }

    @Override
    public String getSku() {
        if (EmptyUtils.isEmpty(doubleProducts) || doubleProducts.get(0) == null) {
            return "";
        }
        return doubleProducts.get(0).getSku();
    }

    public String getProductName() {
        if (EmptyUtils.isEmpty(doubleProducts) || doubleProducts.get(0) == null) {
            return "";
        }
        return doubleProducts.get(0).getName();
    }

    @Override
    public void setPosInProductList(int pos) {
    }

    @Override
    public int getPosInProductList() {
        if (EmptyUtils.isEmpty(doubleProducts) || doubleProducts.get(0) == null) {
            return -1;
        }
        return doubleProducts.get(0).getPosInProductList();
    }

    public boolean hasLoaded(List<String> loadedList) {
        // Reports true as soon as the SKU of any product is in the list, not only the first
        // product's.
        if (EmptyUtils.isEmpty(loadedList) || EmptyUtils.isEmpty(doubleProducts)) {
            return false;
        }
        for (ProductsEntity product : doubleProducts) {
            if (product != null && loadedList.contains(product.getSku())) {
                return true;
            }
        }
        return false;
    }

    public void addToLoaded(List<String> loadedList) {
        if (loadedList != null && !EmptyUtils.isEmpty(doubleProducts)) {
            for (ProductsEntity product : doubleProducts) {
                if (product != null && !EmptyUtils.isEmpty(product.getSku())) {
                    // Each product gets the list size from before its own add, so the numbers run
                    // on: with five SKUs loaded, two products get 5 and 6.
                    product.setPosInProductList(loadedList.size());
                    loadedList.add(product.getSku());
                }
            }
        }
    }

    @Override
    public boolean hasInfoList() {
        return !EmptyUtils.isEmpty(doubleProducts);
    }

    /**
     * 向对象中增加产品
     *
     * @param productsEntity 新增的产品
     */
    public DoubleProductBean addItem(ProductsEntity productsEntity) {
        // Adds only when the list is missing or empty, so a bean filled this way holds a single
        // product. Later calls are ignored but still return this.
        if (doubleProducts == null) {
            doubleProducts = new ArrayList<>(2);
            doubleProducts.add(productsEntity);
        } else if (doubleProducts.size() == 0) {
            doubleProducts.add(productsEntity);
        }
        return this;
    }

    public DoubleProductBean setBackgroundImage(String bgImage) {
        setBgImage(bgImage);
        return this;
    }

    @Override
    public DoubleProductBean clone() {
        DoubleProductBean re = new DoubleProductBean();
        re.setBgColor(getBgColor());
        re.setBgImage(getBgImage());
        re.setCellType(getCellType());
        re.setSecondGroupId(getSecondGroupId());
        // Uses a fresh empty list, so addItem on the clone always takes its product; the source's
        // products are not carried over.
        re.setDoubleProducts(new ArrayList<>(2));
        return re;
    }

    /**
     * 将对象中保存的数据展分开
     * 将对象展开存放到用户传入的参数产品list中
     *
     * @param unpackingList 用户传入的参数产品list
     * @param bgImage       新的背景图（优先级比内部保存对象的背景图高）
     */
    public void unpacking(List<BaseCellBean> unpackingList, String bgImage) {
        if (unpackingList == null) {
            return;
        }
        // With no products, the bean itself is added, taking the new background when one is given.
        if (EmptyUtils.isEmpty(doubleProducts)) {
            if (!EmptyUtils.isEmpty(bgImage)) {
                setBgImage(bgImage);
            }
            unpackingList.add(this);
            return;
        }
        for (ProductsEntity product : doubleProducts) {
            DoubleProductBean item = clone();
            item.addItem(product);
            if (!EmptyUtils.isEmpty(bgImage)) {
                item.setBgImage(bgImage);
                // Clearing the override after its first use means only the first unpacked cell
                // gets the new background: with products A and B, A's cell gets it and B's keeps
                // the cloned one.
                bgImage = "";
            }
            unpackingList.add(item);
        }
    }
}
