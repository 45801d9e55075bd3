/*
 * OrderConfirmPresenter does the loading and pricing, and this activity is its OrderConfirmView:
 * the presenter calls back to fill in the address, product groups, prices and pay ways. Each user
 * action (address tap, delivery time, balance type, pay way, submit) updates the presenter's cart
 * data and then asks it to prepare the order again or to place it. RxBus events reach the page
 * through the package-level consumer classes, which read the fields tag, orderPresenter and
 * eventListener. Those subscriptions share one CompositeDisposable that is released in onDestroy.
 * A progress dialog opened before a prepare is closed by setState or by the prepare success and
 * failure callbacks.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.base.ActionBarActivity;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.event.AddressLastUsedEvent;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.base.event.RefreshOrderEvent;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.base.widgets.VerticalListView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.address.AddressStore;
import cn.jaldetor.mryxtzd.module.order.manager.OrderPromotionManager;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.adapter.OrderProductAreaAdapter;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceAndPromotion;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceArea;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.event.CheckoutEvent;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.presenter.OrderConfirmPresenter;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms an order for the cart lines handed over (extra RefundRouter.KEY_SETTLEMENT_PRODUCTS):
 * the address, the product groups with their delivery times, the prices, the pay way and
 * balances, a remark; placing it opens the pay page. Anonymous classes are avoided here: the
 * listeners AddressClickListener to $4 are classes of their own.
 */
@Route(path = "/order/order_confirm")
public class OrderConfirmActivity extends ActionBarActivity implements OrderConfirmView {

    /** Request codes of the pages this one starts for a result. */
    public enum REQ_CODE {
        /**
         * The ordinal is the request code, so this constant sends 0; reordering the constants
         * changes the codes and breaks the check in onActivityResult.
         */
        toSelectAddress,
        /**
         * Ordinal 1, used when opening the pay page after an order is placed.
         */
        toOrderPay,
        toOrderPayOther
    }

    /** The log tag, readable by this page's listener classes. */
    final String tag = "OrderConfirmActivity";
    /**
     * Created in onCreate before any listener or subscription that calls it, and destroyed in
     * onDestroy.
     */
    OrderConfirmPresenter orderPresenter;
    /** Handles the last-used address; set while the page waits for addresses. */
    OrderConfirmPresenter eventListener;

    /**
     * Holds the three RxBus subscriptions so that one dispose() in onDestroy ends all of them.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private AddressLinearLayout addressLayout;
    private OrderProductAreaAdapter groupAdapter;
    private VerticalListView groupList;
    private PriceAreaLinearLayout2 priceAreaLayout;
    private PayWaysLinearLayout payWaysLayout;
    private PayWaySelectArea balanceTypeArea;
    private EditText remarkText;
    private PriceTextView needPayText;
    private TextView noticeText;
    private View contentView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_confirm);
        setCenterTitle(getString(R.string.order_confirm_title));
        addressLayout = (AddressLinearLayout) findViewById(R.id.ll_order_address);
        groupList = (VerticalListView) findViewById(R.id.lv_order_product_groups);
        priceAreaLayout = (PriceAreaLinearLayout2) findViewById(R.id.ll_order_price_area);
        payWaysLayout = (PayWaysLinearLayout) findViewById(R.id.ll_pay_ways);
        balanceTypeArea = (PayWaySelectArea) findViewById(R.id.ll_pay_way_select);
        remarkText = (EditText) findViewById(R.id.et_order_remark);
        needPayText = (PriceTextView) findViewById(R.id.ptv_order_need_pay);
        noticeText = (TextView) findViewById(R.id.tv_order_confirm_notice);
        contentView = findViewById(R.id.sv_order_confirm);
        errorView = findViewById(R.id.tv_order_confirm_error);

        // The presenter is created before the listeners and subscriptions below, because they all
        // call into it.
        orderPresenter = new OrderConfirmPresenter(this, this);
        // The address consumers do nothing while this is null, so they only act once this
        // assignment has run.
        eventListener = orderPresenter;
        // Until the user picks a pay way, the order uses "wxpay".
        orderPresenter.getCartData().setPayWay("wxpay");

        groupAdapter = new OrderProductAreaAdapter(this);
        groupAdapter.setArriveTimeClickListener(this::chooseArriveTime);
        groupAdapter.setSkipToProductListListener(this::openProductList);
        // Every pay way the user picks is written straight into the cart data, so submit sends
        // whichever was chosen last.
        payWaysLayout.setOnSelectPayWayListener(payWay -> orderPresenter.getCartData().setPayWay(payWay));
        balanceTypeArea.setiSelectChanged(new BalanceTypeChoice());

        addressLayout.setOnClickListener(new AddressClickListener(this));
        findViewById(R.id.tv_order_submit).setOnClickListener(v -> submit());
        // Tapping the error view retries the prepare call.
        errorView.setOnClickListener(v -> orderPresenter.requestOrderConfirm());
        subscriptions.add(RxBus.getInstance().subscribe(AddressLastUsedEvent.class, new LastUsedAddressConsumer(this)));
        subscriptions.add(RxBus.getInstance().subscribe(UserAddress.class, new AddedAddressConsumer(this)));
        subscriptions.add(RxBus.getInstance().subscribe(NightDeliveryEvent.class, new NightDeliveryConsumer(this)));

        // Loading starts only after every listener and subscription is in place, so no early
        // callback finds a missing handler.
        orderPresenter.loadOrderConfirm(getIntent().getStringExtra(RefundRouter.KEY_SETTLEMENT_PRODUCTS));
    }

    @Override
    protected void onDestroy() {
        // The subscriptions are disposed before the presenter is destroyed, so no RxBus event can
        // reach a destroyed presenter.
        subscriptions.dispose();
        orderPresenter.destroy();
        super.onDestroy();
    }

    /** The address area was tapped: the user picks one of their addresses. */
    void handleClick() {
        // With no current address, -1 is passed as cur_address_id.
        UserAddress current = orderPresenter.getAddress();
        ARouter.getInstance().build("/position/my_address")
                .withInt("from", 0)
                .withInt("cur_address_id", current == null ? -1 : current.id)
                .navigation(this, REQ_CODE.toSelectAddress.ordinal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address is used only for this request code with RESULT_OK and an intent present; a
        // cancelled pick changes nothing.
        if (requestCode == REQ_CODE.toSelectAddress.ordinal() && resultCode == RESULT_OK && data != null) {
            onAddAddressFinished((UserAddress) data.getSerializableExtra("address"));
        }
    }

    /** An address was chosen (or added): the order goes there and is prepared again. */
    void onAddAddressFinished(UserAddress address) {
        // A null address, for example an intent without the "address" extra, is ignored.
        if (address == null) {
            return;
        }
        // The global selected address is set before the presenter prepares the order, so both
        // agree on where it goes.
        AddressStore.setSelectedAddress(address);
        orderPresenter.onAddressSelected(address);
    }

    /** The delivery place changed: the address to deliver to is asked for again. */
    void onAddressRequestPrepare() {
        // With no address selected, the last used address is asked for; otherwise the order is
        // prepared again for the selected one.
        if (AddressStore.getSelectedAddress() == null) {
            AddressStore.requestLastUsedAddress();
        } else {
            orderPresenter.requestOrderConfirm();
        }
    }

    private void chooseArriveTime(final int keyCode, List<ShoppingCartPrepare.Otd> otd,
                                  ShoppingCartPrepare.OtdResult current, int nationwide, boolean extraFee) {
        // The choices and labels lists are filled in step, so label i in the dialog matches choice
        // i, which TimeChoice looks up by the index tapped. For example, a first day with 2 times
        // and a second day with 3 give 5 rows, and tapping row 3 (counting from 0) picks the
        // second day's second time.
        final List<ShoppingCartPrepare.OtdResult> choices = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (ShoppingCartPrepare.Otd day : otd) {
            // Days without times add no rows.
            if (day.times == null) {
                continue;
            }
            for (ShoppingCartPrepare.Time time : day.times) {
                ShoppingCartPrepare.OtdResult choice = new ShoppingCartPrepare.OtdResult();
                choice.day = day.day;
                choice.type = day.type;
                choice.time = time;
                choices.add(choice);
                labels.add(choice.getFullTime());
            }
        }
        new AlertDialog.Builder(this)
                .setItems(labels.toArray(new String[0]), new TimeChoice(keyCode, choices))
                .show();
    }

    /** A delivery time picked for the group at keyCode: kept, and the order prepared with it. */
    private final class TimeChoice implements DialogInterface.OnClickListener {
        private final int keyCode;
        private final List<ShoppingCartPrepare.OtdResult> choices;

        TimeChoice(int keyCode, List<ShoppingCartPrepare.OtdResult> choices) {
            this.keyCode = keyCode;
            this.choices = choices;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The time is stored before the prepare call, so the new prepare already uses it.
            orderPresenter.setOtdResult(keyCode, choices.get(which));
            orderPresenter.requestOrderConfirm();
        }
    }

    private void openProductList(int keyCode, String arriveTimeType, String successJson, String failedJson,
                                 boolean showDownPrice) {
        // Opens the group's product list, passing the successful and failed products as JSON
        // strings.
        ARouter.getInstance().build("/order/order_confirm_productList")
                .withInt("keyCode", keyCode)
                .withString("arriveTimeType", arriveTimeType)
                .withString("successProducts", successJson)
                .withString("failedProducts", failedJson)
                .withBoolean("isShowDownPrice", showDownPrice)
                .navigation(this);
    }

    private void submit() {
        // Remark and checked balances are copied into the presenter right before submitOrder, so
        // the order placed carries what the page shows at that moment.
        orderPresenter.setRemark(remarkText.getText().toString());
        orderPresenter.getCartData().setCheckedBalances(payWaysLayout.getCheckedBalancePayWays());
        orderPresenter.submitOrder();
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void refreshAddress(int type, UserAddress address) {
        // With no address, the area is cleared and the user is told to choose one.
        if (address == null) {
            addressLayout.setData(null);
            ToastUtil.show(getString(R.string.order_choose_address));
        } else {
            addressLayout.bindAddress(address, false);
        }
    }

    @Override
    public void addressChanged() {
        orderPresenter.requestOrderConfirm();
    }

    @Override
    public void onNoSelectedDeliveryTime(String arriveTimeType) {
        // The toast asks the user to choose a delivery time for the given group type.
        ToastUtil.show("请选择" + arriveTimeType + "的送达时间");
    }

    @Override
    public void showNightDeliveryNotice() {
        // The dialog shows the text currently in the notice view, which showSpeedNotice set.
        new AlertDialog.Builder(this)
                .setMessage(noticeText.getText())
                .setPositiveButton(R.string.order_submit, new NightNoticeAccepted())
                .show();
    }

    /** The night notice was read: it is not shown again and the order is placed. */
    private final class NightNoticeAccepted implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The notice is dismissed before submit() runs, so this submission goes ahead with the
            // notice already marked as read.
            orderPresenter.dismissNotice();
            submit();
        }
    }

    @Override
    public void showPayLoadingDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissPayLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void skipToPayOrder(CheckoutEvent.Order order) {
        // The pay page is opened with request code toOrderPay, and finish() takes this page off
        // the back stack, so going back from paying does not return to an order that was already
        // placed.
        RefundRouter.toPayOrder(this, order.orderId, order.orderType, REQ_CODE.toOrderPay.ordinal());
        finish();
    }

    @Override
    public void requestPrepareWithShowLoadingDialog() {
        // The dialog is shown before the request; setState, requestSCPrepareSucceed or
        // requestSCPrepareFailed hide it again.
        showProgressDialog();
        orderPresenter.requestOrderConfirm();
    }

    @Override
    public void refreshProductDetailArea(List<ShoppingCartPrepare.Products> products, int failedProductsCounts) {
        groupAdapter.setProducts(products);
        // The adapter is set again every time so that the VerticalListView rebuilds its rows from
        // the new products.
        groupList.setAdapter(groupAdapter);
    }

    @Override
    public void refreshPriceArea(PriceArea priceArea, int payPrice, int from, List<PriceAndPromotion.DiscountInfo> discountList,
                                 DisplayList bottomPayPriceStruct, DisplayList saveAmountStruct) {
        // The price area takes displayList from the presenter's current prepare result, not from
        // the arguments passed in.
        ShoppingCartPrepare prepare = orderPresenter.getShoppingCartPrepare();
        priceAreaLayout.setFromSource(from);
        priceAreaLayout.setPriceAreaContent(prepare.displayList, bottomPayPriceStruct, 0, null);
        needPayText.setPriceWithRMB(payPrice);
        // The last argument is true only when the prepare result lists at least one pay type.
        payWaysLayout.setPayTypes(prepare.payTypeInfo, payPrice, prepare.payTypeInfo != null && !prepare.payTypeInfo.isEmpty());
    }

    @Override
    public void showSpeedNotice(String text) {
        noticeText.setText(text);
        // A null or empty text hides the notice view altogether.
        noticeText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSpecialMessage(String text, String iconImg, String backImg) {
        // Only the text is shown; the icon and background images are not used.
        showSpeedNotice(text);
    }

    @Override
    public void setState(int state) {
        // The progress dialog is hidden first. State 0 shows the content and hides the error view;
        // any other state does the opposite.
        hideProgressDialog();
        contentView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setBalanceTypeArea(boolean show, PriceAndPromotion.BalanceWay balanceWay, boolean showBalanceTypeSelect) {
        // The selector is shown only when it is asked for and a balance way exists; otherwise it
        // is hidden.
        if (showBalanceTypeSelect && balanceWay != null) {
            balanceTypeArea.setLabels(balanceWay);
            // The member option starts selected only when the globally stored balance type is the
            // member type.
            balanceTypeArea.setDefaultSelect(OrderPromotionManager.getBalanceType() == PriceAndPromotion.balance_type_vip);
            balanceTypeArea.setVisibility(View.VISIBLE);
        } else {
            balanceTypeArea.setVisibility(View.GONE);
        }
    }

    /** Member or ordinary balance chosen: the order is prepared again for it. */
    private final class BalanceTypeChoice implements PayWaySelectArea.PayWaySelectListener {
        @Override
        public void onVipSelected() {
            choose(PriceAndPromotion.balance_type_vip);
        }

        @Override
        public void onCouponSelected() {
            choose(PriceAndPromotion.balance_type_coupon);
        }

        private void choose(int balanceType) {
            // The global balance type and the cart data are both updated before the refresh event
            // is posted, so anything handling it already sees the new type.
            OrderPromotionManager.setBalanceType(balanceType);
            orderPresenter.getCartData().setBalanceType(balanceType);
            EventBus.getDefault().post(new RefreshOrderEvent());
        }
    }

    @Override
    public void popUpProductStateChangeDialog(String productAlert) {
        // The OK button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(productAlert).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showHasFailed(String promptMsg) {
        ToastUtil.show(promptMsg);
    }

    @Override
    public void requestSCPrepareSucceed() {
        hideProgressDialog();
    }

    @Override
    public void requestSCPrepareFailed() {
        hideProgressDialog();
    }

    @Override
    public void clearSoldOut() {
        // Redraws the product groups from the presenter's current prepare result, with a failed
        // count of 0.
        refreshProductDetailArea(orderPresenter.getShoppingCartPrepare().products, 0);
    }
}
