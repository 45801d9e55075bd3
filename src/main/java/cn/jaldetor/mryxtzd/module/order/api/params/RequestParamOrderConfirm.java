/*
 * Request body of the order prepare call, filled through setters: the delivery address id, a list
 * of sku and quantity pairs, and otdList, which holds one chosen delivery time per delivery type
 * group.
 */
package cn.jaldetor.mryxtzd.module.order.api.params;

import java.util.List;

/**
 * Body of the prepare call: the address, the products with their quantities and, per delivery
 * group, the delivery time chosen (by its key).
 */
public class RequestParamOrderConfirm {
    private int addressId;
    private List<RequestParamProduct> products;
    /**
     * One entry per delivery group, each naming its chosen time by key.
     */
    private List<RequestParamSelectedTime> otdList;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public List<RequestParamProduct> getProducts() {
        return products;
    }

    public void setProducts(List<RequestParamProduct> products) {
        this.products = products;
    }

    public List<RequestParamSelectedTime> getOtdList() {
        return otdList;
    }

    public void setOtdList(List<RequestParamSelectedTime> otdList) {
        this.otdList = otdList;
    }

    /**
     * One line of the order: the product by its sku, and how many of it.
     */
    public static class RequestParamProduct {
        private String sku;
        private int quantity;

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /** The delivery time chosen for the group of one delivery type. */
    public static class RequestParamSelectedTime {
        private int nationwide;
        private String day;
        /**
         * The key of the delivery time chosen for this group, as the prepare call takes it.
         */
        private String key;
        /**
         * The delivery type of the group that this choice belongs to.
         */
        private int type;

        public int getNationwide() {
            return nationwide;
        }

        public void setNationwide(int nationwide) {
            this.nationwide = nationwide;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
