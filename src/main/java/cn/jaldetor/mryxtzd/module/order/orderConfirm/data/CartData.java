/*
 * Holds, in one mutable object, what the confirm screen needs. Most display fields, such as
 * displayList, priceArea and payPrice, are stored apart from prepare. setPrepare does not update
 * them, so after a new prepare result each one has to be set on its own. getPrepareKey and
 * getAbsDisplayList are the only getters that read from prepare, and checkedBalances is never
 * null.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.data;

import cn.jaldetor.mryxtzd.module.base.bean.ShoppingCartActive;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.AbsDisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ExchangeDisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PayTypeInfo;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceArea;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ShoppingCartPrepare;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order being confirmed: the cart lines it started from, the address, the last prepare result
 * and its parts the screen shows, and what the user chose (remark, pay way, balances).
 */
public class CartData {
    /**
     * The list is stored as given, not copied.
     */
    private List<ShoppingCartActive> cartActives;
    private UserAddress address;
    /**
     * This is null until setPrepare is called. While it is null, getPrepareKey and
     * getAbsDisplayList return null.
     */
    private ShoppingCartPrepare prepare;
    private String discountDescription;
    private String discountDescriptionPage;
    /**
     * A separate field from prepare.displayList. The two can differ until setDisplayList is called
     * with the new list.
     */
    private List<DisplayList> displayList;
    private List<ExchangeDisplayList> exchangeDisplayList;
    private PriceArea priceArea;
    private int exchangePayPrice;
    /**
     * Same int type as prepare.payPrice, but it only changes through setPayPrice.
     */
    private int payPrice;
    private int showVoucherDisplay;
    private String priceSign;
    private List<PayTypeInfo> payTypeInfo;
    private String remark;
    private String payWay;
    /**
     * An int that defaults to 0 when never set, while payWay above stays null until it is set.
     */
    private int balanceType;
    /** The balances chosen to pay with, by balance type. */
    private Map<String, Boolean> checkedBalances = new HashMap<>();

    public List<ShoppingCartActive> getCartActives() {
        return cartActives;
    }

    public void setCartActives(List<ShoppingCartActive> cartActives) {
        this.cartActives = cartActives;
    }

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(UserAddress address) {
        this.address = address;
    }

    public ShoppingCartPrepare getPrepare() {
        return prepare;
    }

    public void setPrepare(ShoppingCartPrepare prepare) {
        this.prepare = prepare;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public String getDiscountDescriptionPage() {
        return discountDescriptionPage;
    }

    public void setDiscountDescriptionPage(String discountDescriptionPage) {
        this.discountDescriptionPage = discountDescriptionPage;
    }

    public List<DisplayList> getDisplayList() {
        return displayList;
    }

    public void setDisplayList(List<DisplayList> displayList) {
        this.displayList = displayList;
    }

    public List<ExchangeDisplayList> getExchangeDisplayList() {
        return exchangeDisplayList;
    }

    public void setExchangeDisplayList(List<ExchangeDisplayList> exchangeDisplayList) {
        this.exchangeDisplayList = exchangeDisplayList;
    }

    public PriceArea getPriceArea() {
        return priceArea;
    }

    public void setPriceArea(PriceArea priceArea) {
        this.priceArea = priceArea;
    }

    public int getExchangePayPrice() {
        return exchangePayPrice;
    }

    public void setExchangePayPrice(int exchangePayPrice) {
        this.exchangePayPrice = exchangePayPrice;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public int getShowVoucherDisplay() {
        return showVoucherDisplay;
    }

    public void setShowVoucherDisplay(int showVoucherDisplay) {
        this.showVoucherDisplay = showVoucherDisplay;
    }

    public String getPriceSign() {
        return priceSign;
    }

    public void setPriceSign(String priceSign) {
        this.priceSign = priceSign;
    }

    public List<PayTypeInfo> getPayTypeInfo() {
        return payTypeInfo;
    }

    public void setPayTypeInfo(List<PayTypeInfo> payTypeInfo) {
        this.payTypeInfo = payTypeInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    /**
     * Returns the live map, not a copy, so changes made through it are kept here.
     */
    public Map<String, Boolean> getCheckedBalances() {
        return checkedBalances;
    }

    public void setCheckedBalances(Map<String, Boolean> checkedBalances) {
        // A null argument becomes a new empty map, so getCheckedBalances never returns null. A
        // non-null map is kept as is, so the caller's later changes to it show here too.
        this.checkedBalances = checkedBalances == null ? new HashMap<String, Boolean>() : checkedBalances;
    }

    /** The prepared order's key, which placing it sends back; null before a prepare. */
    public String getPrepareKey() {
        // The key is read from the current prepare on every call, so it changes as soon as
        // setPrepare stores a new result.
        return prepare == null ? null : prepare.key;
    }

    /** The row with the amount to pay. */
    public AbsDisplayList getAbsDisplayList() {
        // The row is a DisplayList returned through its interface. The result is null when there
        // is no prepare yet or the prepare carried no such row.
        return prepare == null ? null : prepare.bottomPayPriceStruct;
    }
}
