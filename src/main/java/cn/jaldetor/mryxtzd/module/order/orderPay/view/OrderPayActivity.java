/*
 * Binds the pay page's views in onCreate, creates OrderPayPresenter and passes it the order type
 * and the order id from the intent; the presenter then calls back through OrderPayView. Clicks
 * either forward to the presenter or open a local dialog. Choosing a pay way updates the presenter
 * and the two check icons. Pay asks the presenter for pay parameters, which come back through
 * startPay. Cancel offers a reason list, and the reason picked goes to requestCancelOrder. Tapping
 * the error view passes the presenter its current order id again.
 */
package cn.jaldetor.mryxtzd.module.order.orderPay.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.base.ActionBarActivity;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderPay.bean.PayInfo;
import cn.jaldetor.mryxtzd.module.order.orderPay.presenter.OrderPayPresenter;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays an order (extras RefundRouter.KEY_ORDER_ID, KEY_ORDER_TYPE): shows it, lets the user pick
 * WeChat Pay or Alipay, gets the pay parameters and hands them to the pay way (WeChat's SDK, or
 * Alipay's pay page by its URL); or cancels it with a reason. WeChat answers to
 * cn.jaldetor.mryxtzd.wxapi.WXPayEntryActivity.
 */
@Route(path = "/order/order_pay")
public class OrderPayActivity extends ActionBarActivity implements OrderPayView {
    /** The reasons offered when the order names none. */
    private static final String[] DEFAULT_REASONS = {"不想买了", "信息填写错误，重新下单", "其他原因"};

    /**
     * Created in onCreate before any click listener is set, and destroyed in onDestroy.
     */
    private OrderPayPresenter presenter;
    private TextView orderNoText;
    private TextView addressText;
    private TextView productsText;
    private TextView balanceText;
    private PriceTextView amountText;
    /**
     * wxCheck and aliCheck reuse the selected and normal address icons; showPayWay always shows
     * exactly one of them as selected.
     */
    private ImageView wxCheck;
    private ImageView aliCheck;
    private View cancelButton;
    /**
     * setState toggles contentView and errorView against each other.
     */
    private View contentView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_pay);
        setCenterTitle(getString(R.string.order_pay_title));
        orderNoText = (TextView) findViewById(R.id.tv_order_pay_no);
        addressText = (TextView) findViewById(R.id.tv_order_pay_address);
        productsText = (TextView) findViewById(R.id.tv_order_pay_products);
        balanceText = (TextView) findViewById(R.id.tv_order_pay_balance);
        amountText = (PriceTextView) findViewById(R.id.ptv_order_pay_amount);
        wxCheck = (ImageView) findViewById(R.id.iv_order_pay_wx);
        aliCheck = (ImageView) findViewById(R.id.iv_order_pay_ali);
        cancelButton = findViewById(R.id.tv_order_pay_cancel);
        contentView = findViewById(R.id.sv_order_pay);
        errorView = findViewById(R.id.tv_order_pay_error);

        presenter = new OrderPayPresenter(this);
        // Only "wxpay" and "alipay" are passed here. showPayWay and startPay check for the
        // "alipay" prefix alone, so any other value counts as WeChat Pay.
        findViewById(R.id.ll_order_pay_wx).setOnClickListener(v -> choosePayWay("wxpay"));
        findViewById(R.id.ll_order_pay_ali).setOnClickListener(v -> choosePayWay("alipay"));
        findViewById(R.id.tv_order_pay_now).setOnClickListener(v -> presenter.requestPay());
        cancelButton.setOnClickListener(v -> askCancelReason());
        errorView.setOnClickListener(v -> presenter.setOrderId(presenter.getOrderId()));

        // A missing extra gives 0 for either value.
        presenter.setOrderType(getIntent().getIntExtra(RefundRouter.KEY_ORDER_TYPE, 0));
        presenter.setOrderId(getIntent().getIntExtra(RefundRouter.KEY_ORDER_ID, 0));
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Records the choice in the presenter and redraws the icons at once, without waiting for a
     * refreshPayWay callback.
     */
    private void choosePayWay(String payWay) {
        presenter.setPayWay(payWay);
        showPayWay(payWay);
    }

    private void showPayWay(String payWay) {
        // For example, "alipay" selects the Ali icon, while "wxpay" or null selects the WeChat
        // icon.
        boolean ali = payWay != null && payWay.startsWith("alipay");
        wxCheck.setImageResource(ali ? R.drawable.order_ic_address_normal : R.drawable.order_ic_address_selected);
        aliCheck.setImageResource(ali ? R.drawable.order_ic_address_selected : R.drawable.order_ic_address_normal);
    }

    private void askCancelReason() {
        OrderDetail detail = presenter.getOrderDetail();
        // A new list, so adding the defaults never changes the list held by OrderDetail.
        final List<OrderDetail.Reason> reasons = new ArrayList<>();
        if (detail != null && detail.cancelReasons != null) {
            reasons.addAll(detail.cancelReasons);
        }
        // Falls back to the three built-in reasons when there is no detail yet or it lists none.
        if (reasons.isEmpty()) {
            for (String content : DEFAULT_REASONS) {
                OrderDetail.Reason reason = new OrderDetail.Reason();
                reason.content = content;
                reasons.add(reason);
            }
        }
        // labels[i] is the content of reasons.get(i), so the dialog's which index maps back to the
        // same Reason in the captured final list.
        String[] labels = new String[reasons.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = reasons.get(i).content;
        }
        new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.requestCancelOrder(reasons.get(which));
            }
        }).show();
    }

    @Override
    public void showVerifyOrderLoadingDialog() {
        // Shares its progress dialog with requestCancelOrderStart.
        showProgressDialog();
    }

    @Override
    public void dismissVerifyOrderLoadingDialog() {
        hideProgressDialog();
    }

    /**
     * Left empty; this page takes the order only through the finer refresh callbacks.
     */
    @Override
    public void onGetOrderInfo(OrderDetail detail) {
    }

    @Override
    public void refreshAddressArea(UserAddress address) {
        // A null address clears the text; otherwise the name and phone fill one line and the full
        // address the next.
        addressText.setText(address == null ? "" : address.name + " " + address.phone_number + "\n" + address.getDetailAddress());
    }

    @Override
    public void refreshProductDetailArea(List<OrderProduct> products, int orderType) {
        // Writes one line per product as name x quantity, so two products give "A x2\nB x1". A
        // null list leaves the text empty.
        StringBuilder text = new StringBuilder();
        if (products != null) {
            for (OrderProduct product : products) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(product.getName()).append(" x").append(product.getQuantity());
            }
        }
        productsText.setText(text);
    }

    @Override
    public void refreshOrderNo(String orderNo) {
        orderNoText.setText(orderNo);
    }

    @Override
    public void refreshPriceArea(OrderDetail detail) {
        // The detail passed in, and its bottom_pay_price_struct, must both be non-null.
        amountText.setPriceWithRMB(detail.bottom_pay_price_struct.getAmount());
    }

    @Override
    public void refreshBalanceType(String balanceTypeName, String balanceTypeValue, String couponContent) {
        // Hidden when the name is null or empty; otherwise it shows the name and value separated
        // by a space. couponContent is not used.
        boolean show = balanceTypeName != null && !balanceTypeName.isEmpty();
        balanceText.setVisibility(show ? View.VISIBLE : View.GONE);
        balanceText.setText(show ? balanceTypeName + " " + balanceTypeValue : "");
    }

    @Override
    public void refreshPayWay(String payWay, int mryxpayBalance, int plusBalance, int payAmount, int orderType,
                              boolean isShowThirdPay, String mryxBalancePay) {
        // Only the pay way is drawn; the balances, the amount and the other arguments have no
        // effect on this page.
        showPayWay(payWay);
    }

    @Override
    public void updateCancelButton(boolean canCancel) {
        cancelButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setState(int state) {
        // Only state 0 shows the content; any other value shows the error view.
        contentView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updatePreferentialArea(int balanceType) {
    }

    @Override
    public void startPay(String payWay, PayInfo payInfo) {
        // For Alipay, the pay parameters carry a URL, which is opened with ACTION_VIEW.
        if (payWay != null && payWay.startsWith("alipay")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo.url)));
            return;
        }
        // For WeChat Pay, the API object is created and registered with the appId from the server
        // reply before the request is built.
        IWXAPI api = WXAPIFactory.createWXAPI(this, payInfo.appId, true);
        api.registerApp(payInfo.appId);
        PayReq req = new PayReq();
        req.appId = payInfo.appId;
        req.partnerId = payInfo.partnerId;
        req.prepayId = payInfo.prepayId;
        req.nonceStr = payInfo.nonceStr;
        // PayReq's fields are Strings, so the numeric timeStamp is converted to text.
        req.timeStamp = String.valueOf(payInfo.timeStamp);
        req.packageValue = payInfo.pack;
        req.sign = payInfo.sign;
        // The order id travels as extData, which WeChat echoes back in its pay response.
        req.extData = String.valueOf(presenter.getOrderId());
        // sendReq is tried only when WeChat is installed; a missing app or a failed send both show
        // the same install prompt.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUtil.show("请先安装微信");
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void requestCancelOrderStart() {
        showProgressDialog();
    }

    @Override
    public void requestCancelOrderSucceed(String message) {
        hideProgressDialog();
        ToastUtil.show(message);
        // After a successful cancel the message is shown and the page closes.
        finish();
    }

    @Override
    public void requestCancelOrderFailed(String message) {
        hideProgressDialog();
        // After a failure the page stays open with its current state.
        ToastUtil.show(message);
    }
}
