/*
 * Plain mutable bean holding the fields of an order-placing request: payment type, address id,
 * balance choice, the products and selected delivery times, the prepare key, a remark and a list
 * of balances. It has no logic; each field has a getter and a void setter, so, unlike
 * RequestParam, calls cannot be chained. The product and time lists use the nested types of
 * RequestParamOrderConfirm, so items built for that request can be passed here without conversion.
 */
package cn.jaldetor.mryxtzd.module.order.api.params;

import java.util.List;

public class RequestParamGenOrder {
    private String payType;
    /**
     * An int id, so it reads as 0 until setAddressId is called.
     */
    private int addressId;
    /**
     * A single int code kept separately from the balanceTypes list; it is 0 unless set.
     */
    private int balanceType;
    /**
     * Null until setProducts is called; nothing here checks for a null or empty list.
     */
    private List<RequestParamOrderConfirm.RequestParamProduct> products;
    private List<RequestParamOrderConfirm.RequestParamSelectedTime> otdList;
    /** The prepared order this one is placed from. */
    private String prepareKey;
    private String remark;
    /** The balances ("storageValue", "giftCard") paid with, next to or instead of payType. */
    private List<String> balanceTypes;

    public List<String> getBalanceTypes() {
        return balanceTypes;
    }

    public void setBalanceTypes(List<String> balanceTypes) {
        this.balanceTypes = balanceTypes;
    }

    public String getPrepareKey() {
        return prepareKey;
    }

    public void setPrepareKey(String prepareKey) {
        this.prepareKey = prepareKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    public List<RequestParamOrderConfirm.RequestParamProduct> getProducts() {
        return products;
    }

    public void setProducts(List<RequestParamOrderConfirm.RequestParamProduct> products) {
        this.products = products;
    }

    public List<RequestParamOrderConfirm.RequestParamSelectedTime> getOtdList() {
        return otdList;
    }

    public void setOtdList(List<RequestParamOrderConfirm.RequestParamSelectedTime> otdList) {
        this.otdList = otdList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and lists print through their own toString,
        // so a null list prints as null.
        return "RequestParamGenOrder{" +
                "payType='" + payType + '\'' +
                ", addressId=" + addressId +
                ", balanceType=" + balanceType +
                ", products=" + products +
                ", otdList=" + otdList +
                ", prepareKey='" + prepareKey + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
