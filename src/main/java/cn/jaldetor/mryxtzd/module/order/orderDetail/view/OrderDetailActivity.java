/*
 * Shows one order's detail page. onCreate binds the views and creates an OrderDetailPresenter with
 * the order id extra and this activity as its OrderDetailView, then asks it to reload. Each
 * overridden view method below fills, shows or hides one area. Clicks go either to presenter
 * actions or to other screens. The detail is reloaded on creation, on a tap of the state text, and
 * on return from the refund list or the map screen. The delivery countdown is started from
 * setChromeDeliveryState, shown through updateChromeOrderCountDown, and stopped in onDestroy.
 * Several view methods are empty, so their areas never change here.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.base.BaseFragmentActivity;
import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.base.bean.ShareInfo;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.widget.CommonDialog;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.view.ExpressLinearLayout;
import cn.jaldetor.mryxtzd.module.order.orderDetail.adapter.OrderDetailProductListAdapter;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderDetail.presenter.OrderDetailPresenter;
import cn.jaldetor.mryxtzd.module.order.refund.widget.SubMenusView;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's detail (route /order/order_detail, int extra "order_id"): status, delivery
 * countdown, receiver and courier, the latest trace (a tap opens the timeline), products, amount,
 * order facts, and the actions the order's state allows: cancel, the reason of a refused
 * delivery, remind the shipment, the delivery map, after-sale, buy again, call customer service.
 */
public class OrderDetailActivity extends BaseFragmentActivity implements OrderDetailView {
    /**
     * Request code for the refund product list. onActivityResult reloads the detail when that
     * screen returns.
     */
    public static final int REQ_REFUND_LIST = 101;

    private OrderDetailPresenter presenter;
    private View content;
    private TextView stateText;
    private TextView statusText;
    private OrderCountDownLayout2 countDownLayout;
    private ExpressLinearLayout expressLayout;
    private DeliveryStaffInfoLayout staffLayout;
    private RecyclerView productList;
    private TextView priceText;
    private TextView balanceText;
    private TextView orderInfoText;
    private TextView topYellowText;
    private TextView cancelButton;
    private TextView declineButton;
    private TextView remindButton;
    private TextView mapButton;
    private TextView afterSaleButton;
    private TextView buyAgainButton;
    private TextView serviceButton;
    private TextView evaluateButton;
    /**
     * Starts empty so buyAgain has a list before any products arrive. refreshProductsArea replaces
     * it.
     */
    private List<OrderProduct> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_detail);
        setCenterTitle(getString(R.string.order_detail_title));
        content = findViewById(R.id.sv_order_detail_content);
        stateText = (TextView) findViewById(R.id.tv_order_detail_state);
        statusText = (TextView) findViewById(R.id.tv_order_detail_status);
        countDownLayout = (OrderCountDownLayout2) findViewById(R.id.ocdl_order_detail_count_down);
        expressLayout = (ExpressLinearLayout) findViewById(R.id.ell_order_detail_express);
        staffLayout = (DeliveryStaffInfoLayout) findViewById(R.id.dsil_order_detail_staff);
        productList = (RecyclerView) findViewById(R.id.rv_order_detail_products);
        productList.setLayoutManager(new LinearLayoutManager(this));
        // The list gives its scrolling to the enclosing layout instead of taking nested scrolls
        // itself.
        productList.setNestedScrollingEnabled(false);
        priceText = (TextView) findViewById(R.id.tv_order_detail_price);
        balanceText = (TextView) findViewById(R.id.tv_order_detail_balance);
        orderInfoText = (TextView) findViewById(R.id.tv_order_detail_info);
        topYellowText = (TextView) findViewById(R.id.tv_order_detail_top_yellow);
        cancelButton = (TextView) findViewById(R.id.tv_order_detail_cancel);
        declineButton = (TextView) findViewById(R.id.tv_order_detail_decline_reason);
        remindButton = (TextView) findViewById(R.id.tv_order_detail_remind);
        mapButton = (TextView) findViewById(R.id.tv_order_detail_map);
        afterSaleButton = (TextView) findViewById(R.id.tv_order_detail_after_sale);
        buyAgainButton = (TextView) findViewById(R.id.tv_order_detail_buy_again);
        serviceButton = (TextView) findViewById(R.id.tv_order_detail_service);
        evaluateButton = (TextView) findViewById(R.id.tv_order_detail_evaluate);
        // One listener serves all these views, and onClick tells them apart by id. The state text
        // is included because tapping it retries the load.
        for (View v : new View[]{cancelButton, declineButton, remindButton, mapButton, afterSaleButton,
                buyAgainButton, serviceButton, stateText}) {
            v.setOnClickListener(this);
        }
        staffLayout.setOnTelephoneClickListener(new DeliveryStaffInfoLayout.OnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(View v) {
                // The phone is read from the presenter at tap time, so it is always the latest
                // loaded detail's. An empty phone makes the tap do nothing.
                String phone = presenter.getPostmanPhone();
                if (!StringUtils.isEmpty(phone)) {
                    CollectionUtils.showCallDialog(OrderDetailActivity.this, "联系配送员", phone, phone);
                }
            }
        });

        // A missing order id extra gives 0. The presenter must exist before reloadDetail and
        // before any click or view callback reaches it.
        presenter = new OrderDetailPresenter(this, getIntent().getIntExtra(RefundRouter.KEY_ORDER_ID, 0));
        presenter.reloadDetail();
        // With the show-map extra set, the map screen opens on top right away while the detail
        // keeps loading underneath.
        if (getIntent().getBooleanExtra(RefundRouter.KEY_SHOW_MAP, false)) {
            OrderDetailMapActivity.skipTo(this, presenter.getOrderId());
        }
    }

    @Override
    public void onClick(View v) {
        // The base activity sees every click first; only the ids below are handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_order_detail_cancel) {
            presenter.cancelOrder();
        } else if (id == R.id.tv_order_detail_decline_reason) {
            chooseDeclineReason();
        } else if (id == R.id.tv_order_detail_remind) {
            presenter.remindOrder();
        } else if (id == R.id.tv_order_detail_map) {
            OrderDetailMapActivity.skipTo(this, presenter.getOrderId());
        } else if (id == R.id.tv_order_detail_after_sale) {
            // The order id goes as a string extra. The screen is started for a result so its
            // return triggers a reload.
            ARouter.getInstance().build("/order/refund_productlist")
                    .withString(RefundRouter.KEY_ORDER_ID, String.valueOf(presenter.getOrderId()))
                    .navigation(this, REQ_REFUND_LIST);
        } else if (id == R.id.tv_order_detail_buy_again) {
            buyAgain();
        } else if (id == R.id.tv_order_detail_service) {
            // This button is visible only after updateCustomService found a switch of 1 and a
            // non-empty number, so customerPhoneInfo is read from the detail shown at that time.
            OrderDetail.CustomerPhoneInfo info = presenter.getOrderDetail().customerPhoneInfo;
            CollectionUtils.showCallDialog(this, "联系客服", info.getCustomer_phone_num(), info.getCustomer_phone_num());
        } else if (id == R.id.tv_order_detail_state) {
            // The state text is visible only when setState got a non-zero state, so this tap is
            // the retry path.
            presenter.reloadDetail();
        }
    }

    /**
     * Builds a menu from the decline reasons' texts and maps the chosen title back to its reason
     * by text. If two reasons share a text, the first one wins. With no reasons the menu is empty,
     * and cancelling it does nothing.
     */
    private void chooseDeclineReason() {
        final List<OrderDetail.Reason> reasons = presenter.getDeclinedReasons();
        List<SubMenusView.MenuItem> items = new ArrayList<>();
        for (OrderDetail.Reason reason : reasons) {
            SubMenusView.MenuItem item = new SubMenusView.MenuItem();
            item.title = reason.content;
            items.add(item);
        }
        new SubMenusView(this).addMenuItems(items).setMenuListener(new SubMenusView.MenuClickListener() {
            @Override
            public void onItemSelected(String title) {
                for (OrderDetail.Reason reason : reasons) {
                    if (reason.content.equals(title)) {
                        presenter.refundOrder(reason);
                        return;
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /** Puts each product of the order into the cart again, then opens the cart. */
    private void buyAgain() {
        // The cart service is looked up by route and cast to IOrderShareService.
        IOrderShareService cart = (IOrderShareService) ARouter.getInstance().build("/order/order_service").navigation();
        // One callback serves every add. It is tied to this activity's lifecycle, and only
        // failures surface, as one toast per failed product.
        IModel.ModelCallback added = new IModel.ModelCallback() {
            @Override
            public Lifecycle getLifecycle() {
                return OrderDetailActivity.this.getLifecycle();
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                ToastUtil.show(resultMsg);
            }
        };
        // All adds are started and the cart page is opened at once, without waiting for any
        // callback. The order passes each product's sku and quantity.
        for (OrderProduct product : products) {
            cart.addProductToShoppingCart(product.getSku(), product.getQuantity(), Integer.MAX_VALUE, added);
        }
        ARouter.getInstance().build("/order/shoppingcart_page").navigation(this);
    }

    public OrderDetailPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the presenter is destroyed, so no tick lands after
        // teardown.
        presenter.stopCountDown();
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from either screen reloads the detail.
        if (requestCode == REQ_REFUND_LIST || requestCode == OrderDetailMapActivity.REFRESH_ORDEDR_DETAIL_CODE) {
            presenter.reloadDetail();
        }
    }

    @Override
    public void refreshAddressArea(UserAddress address) {
        expressLayout.setData(address);
    }

    @Override
    public void refreshProductsArea(List<OrderProduct> products, int balanceType) {
        // A null list becomes a new empty list, so products is never null for buyAgain.
        this.products = products == null ? new ArrayList<OrderProduct>() : products;
        productList.setAdapter(new OrderDetailProductListAdapter(this, this.products));
    }

    @Override
    public void refreshPriceArea(OrderDetail detail) {
        // Without a priceArea the price text is cleared. Otherwise the formatted pay price is
        // placed into the string resource.
        priceText.setText(detail.priceArea == null ? "" : getString(R.string.order_detail_pay_price,
                StringUtils.formatPrice(detail.priceArea.payPrice)));
    }

    @Override
    public void refreshBalanceType(String balanceTypeName, String balanceTypeValue, String couponContent) {
        // For example, name "X", value "5" and coupon "Y" give "X：5  Y". A null value keeps "X："
        // on its own. An empty name and an empty coupon give empty text.
        StringBuilder text = new StringBuilder();
        if (!StringUtils.isEmpty(balanceTypeName)) {
            text.append(balanceTypeName).append("：").append(balanceTypeValue == null ? "" : balanceTypeValue);
        }
        if (!StringUtils.isEmpty(couponContent)) {
            text.append("  ").append(couponContent);
        }
        balanceText.setText(text);
    }

    @Override
    public void setEvaluateCode(int isEval) {
    }

    @Override
    public void refreshOrderInfo(String evalUrl, String orderNo, String tradeNo, String createdTime, String payTime,
                                 String shippedTime, String shippingCode, String signTime, String paidCanceledTime,
                                 String refundTime) {
        // Each non-empty value adds a "label：value" line. trim drops the last newline, and if
        // every value is empty the text is cleared.
        StringBuilder info = new StringBuilder();
        appendLine(info, "订单编号", orderNo);
        appendLine(info, "交易号", tradeNo);
        appendLine(info, "下单时间", createdTime);
        appendLine(info, "支付时间", payTime);
        appendLine(info, "发货时间", shippedTime);
        appendLine(info, "运单号", shippingCode);
        appendLine(info, "签收时间", signTime);
        appendLine(info, "取消时间", paidCanceledTime);
        appendLine(info, "退款时间", refundTime);
        orderInfoText.setText(info.toString().trim());
    }

    private static void appendLine(StringBuilder info, String label, String value) {
        if (!StringUtils.isEmpty(value)) {
            info.append(label).append("：").append(value).append('\n');
        }
    }

    @Override
    public void updateRewardExpressLayout(OrderDetail detail) {
        expressLayout.bindExpressInfo(detail.rewardExpressInfo, detail.status);
        String name = presenter.getPostmanName();
        // The staff area is hidden when there is no postman name. When it shows, the phone is set
        // even if it is empty.
        if (StringUtils.isEmpty(name)) {
            staffLayout.setVisibility(View.GONE);
        } else {
            staffLayout.setVisibility(View.VISIBLE);
            staffLayout.setDeliveryStaffName(name);
            staffLayout.setDeliveryStaffPhoneNo(presenter.getPostmanPhone());
        }
    }

    @Override
    public void upDataThirdTranslatInfomation(String expressName, String expressNo, String expressMsg) {
    }

    @Override
    public void setChromeDeliveryState(OrderDetail detail) {
        // The map button shows only for status "SHIPPED" (any case) and only with non-null
        // deliveryContent.
        boolean shipping = "SHIPPED".equalsIgnoreCase(detail.status);
        mapButton.setVisibility(shipping && detail.deliveryContent != null ? View.VISIBLE : View.GONE);
        // Durations go from seconds to ms. The first remaining time is drawn at once, and the
        // presenter's ticks then start from that same getOverTime value.
        if (presenter.isCountingDown()) {
            countDownLayout.setVisibility(View.VISIBLE);
            countDownLayout.setOrderDate(detail.chrome_info.promptMessage);
            countDownLayout.setCountDownMaxTime(detail.chrome_info.deliveryTime * 1000);
            updateChromeOrderCountDown(presenter.getOverTime());
            presenter.startCountDownFrom(presenter.getOverTime());
        } else {
            // A reload into a state without a countdown stops any countdown left over from
            // earlier.
            presenter.stopCountDown();
            countDownLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateBuyAgain(boolean isFinished) {
        buyAgainButton.setVisibility(isFinished ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshRemindOrderUI(boolean showRemindButton) {
        remindButton.setVisibility(showRemindButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEvaluateView(int textResId) {
        evaluateButton.setVisibility(View.VISIBLE);
        evaluateButton.setText(textResId);
    }

    @Override
    public void hideEvaluateView() {
        evaluateButton.setVisibility(View.GONE);
    }

    @Override
    public void refreshApplyServiceArea(int status) {
        // The status code picks the buttons: 1 shows cancel, 3 shows decline reasons, and 4 or 6
        // show after-sale, with 6 using the refund-detail label.
        statusText.setText(statusText(status, presenter.getOrderDetail()));
        cancelButton.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        declineButton.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        afterSaleButton.setVisibility(status == 4 || status == 6 ? View.VISIBLE : View.GONE);
        afterSaleButton.setText(status == 6 ? "退款详情" : "申请售后");
    }

    /**
     * Codes 1 to 7 map to fixed texts. Any other code falls back to detail.status, compared
     * ignoring case, then to statusMsg, then to "". For example, code 0 with status "pending"
     * gives the unpaid text.
     */
    private static String statusText(int status, OrderDetail detail) {
        switch (status) {
            case 1:
                return "待发货";
            case 2:
                return "配送中";
            case 3:
                return "已拒收";
            case 4:
            case 5:
            case 7:
                return "已完成";
            case 6:
                return "已退款";
            default:
                if ("PENDING".equalsIgnoreCase(detail.status)) {
                    return "待付款";
                }
                if ("CANCELED".equalsIgnoreCase(detail.status) || "PAID_CANCELED".equalsIgnoreCase(detail.status)) {
                    return "已取消";
                }
                if ("DECLINED".equalsIgnoreCase(detail.status)) {
                    return "已拒收";
                }
                return detail.statusMsg == null ? "" : detail.statusMsg;
        }
    }

    @Override
    public void updatePreferentialArea(int balanceType) {
    }

    @Override
    public void updateCustomService(OrderDetail.CustomerPhoneInfo info) {
        // The button is shown only when the switch is 1 and the number is non-empty. Custom text
        // replaces the label only when it is non-empty; otherwise the layout's label stays.
        boolean show = info != null && info.getCustomer_phone_switch() == 1 && !StringUtils.isEmpty(info.getCustomer_phone_num());
        serviceButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && !StringUtils.isEmpty(info.getCustomer_phone_button_text())) {
            serviceButton.setText(info.getCustomer_phone_button_text());
        }
    }

    @Override
    public void refreshBanner(List<BannerEntity> banners) {
    }

    @Override
    public void showRedpacktView(String iconUrl, String imageUrl, ShareInfo shareInfo) {
    }

    @Override
    public void hideRedpacktView() {
    }

    @Override
    public void updataTopYellowLayout(String advanceSellText) {
        // Nothing on this page hides this text again once it is shown.
        topYellowText.setVisibility(View.VISIBLE);
        topYellowText.setText(advanceSellText);
    }

    @Override
    public void setState(int state) {
        // State 0 shows the content and hides the retry text. Any other value does the reverse.
        content.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        stateText.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshLogistics(List<Logistic> logistics) {
        // Lists that are not already an ArrayList are copied into one before being passed to
        // setData.
        expressLayout.setData(logistics instanceof ArrayList ? logistics : new ArrayList<>(logistics));
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void updateChromeOrderCountDown(int remainSeconds) {
        // progress is the elapsed time, deliveryTime minus remaining. For example, deliveryTime
        // 1800 and remaining 600 give a time of 600000 ms and a progress of 1200000 out of the
        // 1800000 max set earlier.
        countDownLayout.setCountDownTime(remainSeconds * 1000);
        countDownLayout.setCountDownProgress((presenter.getOrderDetail().chrome_info.deliveryTime - remainSeconds) * 1000);
    }

    @Override
    public void readyForCancelOrder(boolean needConfirm, String confirmMessage) {
        // Only the confirm button has a listener, which asks the presenter to cancel the paid
        // order. The other button passes null.
        new CommonDialog(this, confirmMessage, "确定取消", "再想想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelPaidOrder();
            }
        }, null).show();
    }

    @Override
    public void requestRemindOrderStart() {
        // The button is disabled while the request runs so repeat taps can't send it again.
        // Success and failure both re-enable it and toast the message.
        remindButton.setEnabled(false);
    }

    @Override
    public void requestRemindOrderSucceed(int type, String message) {
        remindButton.setEnabled(true);
        ToastUtil.show(message);
    }

    @Override
    public void requestRemindOrderFailed(String message) {
        remindButton.setEnabled(true);
        ToastUtil.show(message);
    }
}
