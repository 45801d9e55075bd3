/*
 * Drives the order confirmation screen. Cart JSON is parsed into a CartData, an address is
 * settled, and a prepare request is built from products and chosen delivery times and sent through
 * OrderConfirmStore. The PrepareEvent reply fills CartData and the view. submitOrder checks that
 * state and sends a checkout, whose CheckoutEvent leads to payment, an error or a new prepare. All
 * steps share the one CartData, so a prepare result must have arrived before submitOrder,
 * setOtdResult or clearSoldOut can use it.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.presenter;

import android.content.Context;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.base.BasePresenter;
import cn.jaldetor.mryxtzd.module.base.bean.ShoppingCart;
import cn.jaldetor.mryxtzd.module.base.bean.ShoppingCartActive;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.event.AddressLastUsedEvent;
import cn.jaldetor.mryxtzd.module.base.event.RefreshOrderEvent;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.address.AddressStore;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderConfirm;
import cn.jaldetor.mryxtzd.module.order.manager.OrderPromotionManager;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.AbsDisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceAndPromotion;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.data.CartData;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.data.NoticeManager;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.event.CheckoutEvent;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.event.PrepareEvent;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.store.OrderConfirmStore;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.view.OrderConfirmView;

import com.alibaba.fastjson.JSONArray;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmPresenter extends BasePresenter {
    private static String TAG = "OrderConfirmPresenter";
    /**
     * Cleared by setAddress, by onAddressSelected with a non-null address, and by a successful
     * prepare.
     */
    private boolean addressChanging = false;
    /**
     * Per-presenter state read and written by every step: cart items, address, latest prepare
     * result, remark, and pay and balance choices.
     */
    private CartData cartData;
    private NoticeManager noticeManager;
    private OrderConfirmStore orderStore;
    private OrderConfirmView view;

    public OrderConfirmPresenter(OrderConfirmView view, Context context) {
        // Taken from OrderConfirmStore.getInstance, so the presenter uses the store's instance for
        // this context and does not create its own.
        this.orderStore = OrderConfirmStore.getInstance(context);
        this.cartData = new CartData();
        this.noticeManager = new NoticeManager();
        this.view = view;
    }

    /**
     * Expects a JSON array of ShoppingCartActive. An empty string shows an error, an empty parsed
     * list returns without any message, and any exception during parsing or address handling shows
     * the same error.
     */
    public void loadOrderConfirm(String orderConfirmProductsJson) {
        try {
            if (EmptyUtils.isEmpty(orderConfirmProductsJson)) {
                LogUtils.error(TAG, "orderConfirmProductsJson is null exception");
                this.view.showError("操作失败");
                return;
            }
            List<ShoppingCartActive> cartActiveList = JSONArray.parseArray(orderConfirmProductsJson, ShoppingCartActive.class);
            if (CollectionUtils.isEmpty(cartActiveList)) {
                return;
            }
            this.cartData.setCartActives(cartActiveList);//初始化商品cartData数据
            // With no selected address, the prepare request waits for the last-used address to
            // arrive as an AddressLastUsedEvent. Otherwise the selected address is applied at once
            // with display type 2 and prepare is requested.
            if (AddressStore.getSelectedAddress() == null) {
                AddressStore.requestLastUsedAddress();
            } else {
                UserAddress model = AddressStore.getSelectedAddress();
                LogUtils.debug(TAG, " init:2,userAddress:" + model);
                this.cartData.setAddress(model);
                this.view.refreshAddress(2, model);
                requestOrderConfirm();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "orderConfirmProductsJson is null exception");
            this.view.showError("操作失败");
        }
    }

    public void setRemark(String remark) {
        this.cartData.setRemark(remark);
    }

    public UserAddress getAddress() {
        return this.cartData.getAddress();
    }

    /**
     * Stores the address without refreshing the view or requesting a new prepare.
     */
    public void setAddress(UserAddress address) {
        this.addressChanging = false;
        this.cartData.setAddress(address);
    }

    /**
     * Type 2 shows an address and 0 shows none. A null address still clears the stored address and
     * refreshes the view, but only a non-null one clears addressChanging and calls addressChanged.
     */
    public void onAddressSelected(UserAddress userAddress) {
        boolean isNullAddress = userAddress == null;
        this.cartData.setAddress(userAddress);
        int type = 2;
        if (userAddress == null) {
            type = 0;
        }
        this.view.refreshAddress(type, userAddress);
        if (!isNullAddress) {
            this.addressChanging = false;
            this.view.addressChanged();
        }
    }

    @Subscribe
    public void onHandleEvent(RefreshOrderEvent event) {
        // Re-requests prepare only when OrderPromotionManager reports that a refresh is due;
        // otherwise the event is ignored.
        if (OrderPromotionManager.shouldRefreshOrder()) {
            requestOrderConfirm();
        }
    }

    /**
     * Sends address id -1 when no address is set. Once a prepare result with product groups is
     * stored, products and delivery times come from those groups. Before that, only sku and
     * quantity come from the cart actives, with an empty time list. The reply arrives as a
     * PrepareEvent.
     */
    public void requestOrderConfirm() {
        int addressId;
        UserAddress address = this.cartData.getAddress();
        if (address == null) {
            addressId = -1;
        } else {
            addressId = address.id;
        }
        ShoppingCartPrepare shoppingCartPrepare = this.cartData.getPrepare();
        List<RequestParamOrderConfirm.RequestParamSelectedTime> selectedTimes = new ArrayList<>();
        List<RequestParamOrderConfirm.RequestParamProduct> requestParamProducts = new ArrayList<>();
        if (shoppingCartPrepare != null) {
            List<ShoppingCartPrepare.Products> products = this.cartData.getPrepare().products;
            if (products != null) {
                fillProductsAndTimes(products, selectedTimes, requestParamProducts);
            } else {
                fillProducts(this.cartData.getCartActives(), requestParamProducts);
            }
        } else {
            fillProducts(this.cartData.getCartActives(), requestParamProducts);
        }
        this.orderStore.requestPrepare(addressId, requestParamProducts, selectedTimes);
    }

    public void dismissNotice() {
        this.noticeManager.setNoticeDismissed(true);
    }

    /**
     * Adds one param per cart entry, in list order and without merging duplicate skus, so two
     * entries with the same sku send two params.
     */
    private void fillProducts(List<? extends ShoppingCart> shoppingCarts, List<RequestParamOrderConfirm.RequestParamProduct> requestParamProducts) {
        for (ShoppingCart sc : shoppingCarts) {
            RequestParamOrderConfirm.RequestParamProduct requestParamProduct = new RequestParamOrderConfirm.RequestParamProduct();
            requestParamProduct.setSku(sc.getSku());
            requestParamProduct.setQuantity(sc.getQuantity());
            requestParamProducts.add(requestParamProduct);
        }
    }

    /**
     * For each group, sends success items then failed items, skipping nulls and items whose
     * isPresent is 1. A selected time is added only for groups whose otdResult is set. For
     * example, a group with 2 success items and 1 failed item and no otdResult yields 3 products
     * and no time.
     */
    private void fillProductsAndTimes(List<ShoppingCartPrepare.Products> productsList, List<RequestParamOrderConfirm.RequestParamSelectedTime> selectedTimes, List<RequestParamOrderConfirm.RequestParamProduct> requestParamProducts) {
        for (ShoppingCartPrepare.Products products : productsList) {
            RequestParamOrderConfirm.RequestParamSelectedTime requestParamSelectedTime = new RequestParamOrderConfirm.RequestParamSelectedTime();
            List<OrderProduct> orderProducts = new ArrayList<>();
            if (!CollectionUtils.isEmpty(products.success)) {
                orderProducts.addAll(products.success);
            }
            if (!CollectionUtils.isEmpty(products.failed)) {
                orderProducts.addAll(products.failed);
            }
            for (OrderProduct product : orderProducts) {
                if (product != null) {
                    if (product.getIsPresent() != 1 && product.getIsPresent() != 1) {
                        addProduct(requestParamProducts, product);
                    }
                }
            }
            if (products.otdResult != null) {
                requestParamSelectedTime.setNationwide(products.nationwide);
                requestParamSelectedTime.setDay(products.otdResult.day);
                // Reads otdResult.time.key, so any set otdResult needs a non-null time.
                requestParamSelectedTime.setKey(products.otdResult.time.key);
                requestParamSelectedTime.setType(products.otdResult.type);
                selectedTimes.add(requestParamSelectedTime);
            }
        }
    }

    /**
     * Checks run in this order: a prepare key plus an address with a positive id, then a stored
     * prepare result with at least one group. Each failing check shows an error and sends nothing.
     */
    public void submitOrder() {
        // The prepare key from the last prepare result is passed to checkout as its first
        // argument.
        String postscript = this.cartData.getPrepareKey();
        UserAddress userAddress = this.cartData.getAddress();
        if (StringUtils.isEmpty(postscript) || userAddress == null || userAddress.id <= 0) {
            this.view.showError("请选择地址");
            return;
        }
        List<OrderProduct> orderProducts = new ArrayList<>();
        if (getShoppingCartPrepare() == null) {
            this.view.showError("商品信息出错！");
            return;
        }
        List<ShoppingCartPrepare.Products> productsList = getShoppingCartPrepare().products;
        if (CollectionUtils.isEmpty(productsList)) {
            this.view.showError("商品信息出错！");
            return;
        }
        boolean result = false;
        List<RequestParamOrderConfirm.RequestParamSelectedTime> selectedTimes = new ArrayList<>();
        List<RequestParamOrderConfirm.RequestParamProduct> requestParamProducts = new ArrayList<>();
        // Only groups with success items are sent. Unlike the prepare request, failed items are
        // left out here. A group with timeSelect 1 and no otdResult stops the whole submit and
        // asks the view for a time by that group's arriveTimeType.
        for (ShoppingCartPrepare.Products products : productsList) {
            if (!CollectionUtils.isEmpty(products.success)) {
                if (products.timeSelect == 1 && products.otdResult == null) {
                    this.view.onNoSelectedDeliveryTime(products.arriveTimeType);
                    return;
                }
                orderProducts.addAll(products.success);
                // Stays false when no group has success items, for example when every item has
                // failed.
                result = true;
                RequestParamOrderConfirm.RequestParamSelectedTime requestParamSelectedTime = new RequestParamOrderConfirm.RequestParamSelectedTime();
                StringBuilder groupShelfJsonB = new StringBuilder();
                for (OrderProduct product : products.success) {
                    if (product != null) {
                        if (product.getIsPresent() != 1 && product.getIsPresent() != 1) {
                            RequestParamOrderConfirm.RequestParamProduct requestParamProduct = new RequestParamOrderConfirm.RequestParamProduct();
                            requestParamProduct.setSku(product.getSku());
                            requestParamProduct.setQuantity(product.getQuantity());
                            requestParamProducts.add(requestParamProduct);
                            if (products.nationwide == 6) {
                                groupShelfJsonB.append(product.getSku()).append(",");
                            }
                        }
                    }
                }
                if (products.otdResult != null) {
                    requestParamSelectedTime.setNationwide(products.nationwide);
                    requestParamSelectedTime.setDay(products.otdResult.day);
                    requestParamSelectedTime.setKey(products.otdResult.time.key);
                    requestParamSelectedTime.setType(products.otdResult.type);
                    selectedTimes.add(requestParamSelectedTime);
                }
            }
        }
        // A due night notice takes precedence: it is shown and no checkout is sent. The notice
        // window comes from the last prepare result.
        if (this.noticeManager.shouldShowNightNotice()) {
            this.view.showNightDeliveryNotice();
        } else if (result) {
            this.view.showPayLoadingDialog();
            // The pay loading dialog opened here is closed by the CheckoutEvent handler.
            this.orderStore.checkout(postscript, this.cartData.getBalanceType(), userAddress.id, requestParamProducts, selectedTimes,
                    this.cartData.getPayWay(), this.cartData.getRemark(), checkedBalanceTypes());
        } else {
            this.view.showError("你要买的商品已失效");
        }
    }

    /** The balance types the user checked to pay with. */
    private List<String> checkedBalanceTypes() {
        // Keeps only keys mapped to Boolean.TRUE, so false and null values are dropped. Order
        // follows the map's entry iteration.
        List<String> types = new ArrayList<>();
        for (java.util.Map.Entry<String, Boolean> e : this.cartData.getCheckedBalances().entrySet()) {
            if (Boolean.TRUE.equals(e.getValue())) {
                types.add(e.getKey());
            }
        }
        return types;
    }

    /**
     * Builds one request param from the product's sku and quantity and appends it, matching the
     * fields fillProducts sets.
     */
    private void addProduct(List<RequestParamOrderConfirm.RequestParamProduct> requestParamProducts, OrderProduct product) {
        RequestParamOrderConfirm.RequestParamProduct requestParamProduct = new RequestParamOrderConfirm.RequestParamProduct();
        requestParamProduct.setSku(product.getSku());
        requestParamProduct.setQuantity(product.getQuantity());
        requestParamProducts.add(requestParamProduct);
    }

    public String getRemark() {
        return this.cartData.getRemark();
    }

    /**
     * Handles the checkout reply. Success goes to the payment screen with event.data. A failure
     * that needs no refresh shows the event message, or a fallback when it is empty. A failure
     * that needs a refresh asks the view to prepare again with a loading dialog.
     */
    @Subscribe
    public void onHandleEvent(CheckoutEvent event) {
        LogUtils.debug(TAG, "onHandleEvent checkout " + event);
        // Runs before any branch, so the dialog opened by submitOrder closes on success and on
        // failure alike.
        this.view.dismissPayLoadingDialog();
        if (event.success) {
            this.view.skipToPayOrder(event.data);
        } else if (!event.needRefresh()) {
            // An invalid coupon switches the balance type to coupon and sends a new prepare before
            // the error is shown.
            if (event.couponInvalid) {
                OrderPromotionManager.setBalanceType(PriceAndPromotion.balance_type_coupon);
                requestOrderConfirm();
            }
            if (!StringUtils.isEmpty(event.message)) {
                this.view.showError(event.message);
            } else {
                this.view.showError("操作失败");
            }
        } else {
            this.view.requestPrepareWithShowLoadingDialog();
        }
    }

    public List<DisplayList> getDisplayList() {
        return this.cartData.getDisplayList();
    }

    public AbsDisplayList getAbsDisplayList() {
        return this.cartData.getAbsDisplayList();
    }

    /**
     * On success, copies the prepare result into CartData and refreshes the product, price,
     * notice, balance and alert areas, then reports success. On failure, reports that and sets
     * view state 1. The stored result is what later prepare requests, submitOrder, setOtdResult
     * and clearSoldOut read.
     */
    @Subscribe
    public void onHandleEvent(PrepareEvent event) {
        LogUtils.debug(TAG, "onHandleEvent eventShoppingCartPrepare" + event);
        if (event.success) {
            this.addressChanging = false;
            this.cartData.setPrepare(event.data);
            this.cartData.setDiscountDescription(event.data.discountDescription);
            this.cartData.setDiscountDescriptionPage(event.data.discountDescriptionPage);
            this.view.refreshProductDetailArea(event.data.products, event.data.failedProductsCounts);
            this.cartData.setDisplayList(event.data.displayList);
            this.cartData.setExchangeDisplayList(event.data.exchangeDisplayList);
            this.cartData.setPriceArea(event.data.priceArea);
            this.cartData.setExchangePayPrice(event.data.exchangePayPrice);
            this.cartData.setPayPrice(event.data.payPrice);
            this.cartData.setShowVoucherDisplay(event.data.showVoucherDisplay);
            this.view.refreshPriceArea(this.cartData.getPriceArea(), event.data.payPrice, 1, event.data.discountList, event.data.bottomPayPriceStruct, event.data.saveAmountStruct);
            this.cartData.setPriceSign(event.data.priceSign);
            // These start, end and text values feed shouldShowNightNotice when submitOrder runs.
            this.noticeManager.setNoticeStart(event.data.orderNoticeStart);
            this.noticeManager.setNoticeEnd(event.data.orderNoticeEnd);
            this.noticeManager.setNoticeText(event.data.orderNoticeText);
            // When both images are empty, shows the speed notice with empty text. Otherwise shows
            // the special message with the icon and background images.
            if (StringUtils.isEmpty(event.data.backImg) && StringUtils.isEmpty(event.data.iconImg)) {
                this.view.showSpeedNotice("");
            } else {
                this.view.showSpecialMessage("", event.data.iconImg, event.data.backImg);
            }
            this.view.setState(0);
            this.cartData.setPayTypeInfo(event.data.payTypeInfo);
            if (event.data.bottomPayPriceStruct != null) {
                event.data.bottomPayPriceStruct.getAmount();
            }
            this.view.setBalanceTypeArea(false, event.data.balanceWay, event.data.showBalanceTypeSelect);
            if (event.data.productAlert != null) {
                this.view.popUpProductStateChangeDialog(event.data.productAlert);
            }
            // The failed-items prompt needs both a positive failed count and a non-empty message.
            if (event.data.failedProductsCounts > 0 && !StringUtils.isEmpty(event.data.promptMsg)) {
                this.view.showHasFailed(event.data.promptMsg);
            }
            OrderPromotionManager.setVip(event.data.isVip);
            this.view.requestSCPrepareSucceed();
            return;
        }
        this.view.requestSCPrepareFailed();
        this.view.setState(1);
    }

    /**
     * A fresh result uses type 1, even when its address is null. A cached result uses the
     * last-used address when AddressStore prefers it, and otherwise the currently selected one;
     * either way the type is 2 if an address is present and 0 if not. The chosen address is stored
     * and prepare is requested, with id -1 when it is null.
     */
    public void onHandleEvent(AddressLastUsedEvent event) {
        UserAddress userAddress;
        int type;
        int i = 0;
        LogUtils.debug(TAG, "onHandleEvent eventAddressLastUsed " + event);
        if (event.success) {
            userAddress = event.data;
            boolean useCache = event.isUseCache();
            if (useCache) {
                if (AddressStore.preferLastUsedAddress()) {
                    type = userAddress != null ? 2 : 0;
                } else {
                    userAddress = AddressStore.getSelectedAddress();
                    if (userAddress != null) {
                        i = 2;
                    }
                    type = i;
                }
            } else {
                type = 1;
            }
            LogUtils.debug(TAG, "addressSelectType:" + type + ",userAddress:" + userAddress);
            this.cartData.setAddress(userAddress);
            this.view.refreshAddress(type, userAddress);
            requestOrderConfirm();
            return;
        }
        // A failed lookup sets view state 1 and sends no prepare request.
        this.view.setState(1);
        LogUtils.warn(TAG, "onHandleEvent  request address last used error");
    }

    public ShoppingCartPrepare getShoppingCartPrepare() {
        return this.cartData.getPrepare();
    }

    /**
     * Needs a stored prepare result. A position at or past the group count, or an empty group
     * list, is ignored. The time set here is what the next prepare request and submitOrder send.
     */
    public void setOtdResult(int position, ShoppingCartPrepare.OtdResult otdResult) {
        List<ShoppingCartPrepare.Products> shoppingCartPrepare = getShoppingCartPrepare().products;
        if (!CollectionUtils.isEmpty(shoppingCartPrepare) && position < shoppingCartPrepare.size()) {
            shoppingCartPrepare.get(position).otdResult = otdResult;
        }
    }

    public void clearSoldOut() {
        // Needs a stored prepare result; the sold-out items are cleared from that stored data
        // before the view updates.
        this.cartData.getPrepare().clearAllSoldOut();
        this.view.clearSoldOut();
    }

    public CartData getCartData() {
        return this.cartData;
    }
}
