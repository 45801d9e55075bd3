/*
 * Shows the refund form of one order line and sends the application. onCreate wires the views and
 * the photo presenter, then loadForm fetches the form, and showForm fills in the product and the
 * issue types. Choosing a type (onRefundIssueSelected) rebuilds the tags, and choosing a payment
 * ratio updates the amount. These choices are kept in selectedAttach, selectedTag and paymentType
 * until submit. On submit the photos are uploaded first, and only then does commit send the
 * application. On success it posts RefundEvent, opens the progress page and finishes. Pending
 * requests sit in disposables, which onDestroy clears.
 */
package cn.jaldetor.mryxtzd.module.order.refund.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jaldetor.basiclib.net.transformer.NetTransformer;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.base.BaseFragmentActivity;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamCommitRefund;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamRefundDetail;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.LimitiEdittextLayout;
import cn.jaldetor.mryxtzd.module.order.refund.adapter.AddRefundImgAdapter;
import cn.jaldetor.mryxtzd.module.order.refund.bean.FillOutRefundForm;
import cn.jaldetor.mryxtzd.module.order.refund.event.RefundEvent;
import cn.jaldetor.mryxtzd.module.order.refund.presenter.RefundImagePresenter;
import cn.jaldetor.mryxtzd.module.order.refund.widget.FlowLayout;
import cn.jaldetor.mryxtzd.module.order.refund.widget.RefundIssueLayout;
import cn.jaldetor.mryxtzd.module.order.refund.widget.TagView;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import com.alibaba.android.arouter.launcher.ARouter;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The refund form of one order line (route /order/fill_out_refund_form, String extras "order_id",
 * "order_item_id"): the line, the issue type with the share of the amount asked back, the issue's
 * tag, photos, a note. Submit uploads the photos, then applies (co/order/refund/apply); once
 * applied, RefundEvent goes out and the refund's progress opens.
 */
public class FillOutRefundFormActivity extends BaseFragmentActivity implements RefundIssueLayout.RefundIssueListener,
        RefundImagePresenter.ImageView {
    private String orderId;
    private String orderItemId;
    /**
     * Stays null until the form is loaded; onClick ignores submit while it is null.
     */
    private FillOutRefundForm form;
    /**
     * The Attach whose name matches the chosen issue type, or null when none matches.
     */
    private FillOutRefundForm.Attach selectedAttach;
    /**
     * The item tag of the tapped tag view; it is cleared whenever the issue type changes.
     */
    private String selectedTag;
    /**
     * The ratio key last reported by the issue layout; it is sent as the refund payment type.
     */
    private String paymentType;
    private View content;
    private RefundIssueLayout issueLayout;
    private FlowLayout tagLayout;
    private LimitiEdittextLayout noteLayout;
    private RefundImagePresenter imagePresenter;
    private AddRefundImgAdapter imageAdapter;
    private TextView submitButton;
    /**
     * Holds both network subscriptions so that onDestroy can drop their callbacks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_fill_out_refund_form);
        setCenterTitle(getString(R.string.order_refund_form_title));
        orderId = getIntent().getStringExtra(RefundRouter.KEY_ORDER_ID);
        orderItemId = getIntent().getStringExtra(RefundRouter.KEY_ORDER_ITEM_ID);
        content = findViewById(R.id.sv_refund_form_content);
        issueLayout = (RefundIssueLayout) findViewById(R.id.ril_refund_issue);
        issueLayout.setRefundIssueSelectedListener(this);
        tagLayout = (FlowLayout) findViewById(R.id.fl_refund_tags);
        noteLayout = (LimitiEdittextLayout) findViewById(R.id.lel_refund_note);
        // Created before imageAdapter; the presenter's constructor already calls onImagesChanged,
        // which is why that method checks for a null adapter.
        imagePresenter = new RefundImagePresenter(this, this);
        // If the user service cannot be found, the owner falls back to "0" for the photo file
        // names.
        IUserDelateService user = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        imagePresenter.setOwner(user == null ? "0" : String.valueOf(user.getUserId()), orderItemId);
        // The adapter is given the presenter, the same object that holds the photo list and
        // handles add clicks.
        imageAdapter = new AddRefundImgAdapter(this, imagePresenter);
        ((GridView) findViewById(R.id.gv_refund_photos)).setAdapter(imageAdapter);
        submitButton = (TextView) findViewById(R.id.tv_refund_submit);
        // Clicks reach this activity's onClick, which also passes them to the base class.
        submitButton.setOnClickListener(this);
        // Loading starts only once every view and the presenter exist, because showForm touches
        // them.
        loadForm();
    }

    @SuppressWarnings("unchecked")
    private void loadForm() {
        RequestParamRefundDetail param = new RequestParamRefundDetail();
        param.setOrderId(orderId);
        param.setOrderItemId(orderItemId);
        OrderApiManager.getOrderApi().requestRefundDetail(param).compose(NetTransformer.DEFAULT)
                .subscribe(new Observer<FillOutRefundForm>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can cancel a load that is still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FillOutRefundForm data) {
                        showForm(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; showForm is the only place that makes
                        // the content visible.
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showForm(FillOutRefundForm data) {
        form = data;
        // The form's content is shown only once data has arrived.
        content.setVisibility(View.VISIBLE);
        ImageLoader.with(this).load(data.image).into((ImageView) findViewById(R.id.iv_refund_product));
        ((TextView) findViewById(R.id.tv_refund_product_name)).setText(data.name);
        ((TextView) findViewById(R.id.tv_refund_product_quantity)).setText("数量：" + data.quantity);
        ((PriceTextView) findViewById(R.id.ptv_refund_product_price)).setPriceWithRMB(data.payments);
        // The issue types are the attach names, in server order; a null attach list gives no
        // types. The layout reports a choice back by that name.
        List<String> types = new ArrayList<>();
        if (data.attach != null) {
            for (FillOutRefundForm.Attach attach : data.attach) {
                types.add(attach.name);
            }
        }
        issueLayout.setIssueTypes(types);
        issueLayout.setActualPayments(data.payments);
    }

    public FillOutRefundForm getForm() {
        return form;
    }

    @Override
    public void onRefundIssueSelected(String issueType) {
        issueLayout.setRefundIssueType(issueType);
        // The tag is cleared so that a tag from the previous type is never sent with the new one.
        selectedAttach = null;
        selectedTag = null;
        // Finds the chosen type by name; if two attaches share a name, the last one wins.
        for (FillOutRefundForm.Attach attach : form.attach) {
            if (attach.name.equals(issueType)) {
                selectedAttach = attach;
            }
        }
        showTags();
    }

    /** One checkable tag per item of the chosen issue type; a tap picks that one only. */
    private void showTags() {
        // Old tags are removed first, so switching types never piles up tags.
        tagLayout.removeAllViews();
        // No matching attach, or one without items, leaves the tag area empty.
        if (selectedAttach == null || selectedAttach.items == null) {
            return;
        }
        for (final FillOutRefundForm.Item item : selectedAttach.items) {
            final TagView tag = new TagView(this);
            TextView text = (TextView) getLayoutInflater().inflate(R.layout.order_item_refund_tag, tag, false);
            text.setText(item.content);
            tag.addView(text);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Radio-like behaviour: only the tapped tag is checked. The cast holds because
                    // showTags adds nothing but TagViews here.
                    for (int i = 0; i < tagLayout.getChildCount(); i++) {
                        ((TagView) tagLayout.getChildAt(i)).setChecked(tagLayout.getChildAt(i) == tag);
                    }
                    selectedTag = item.tag;
                }
            });
            tagLayout.addView(tag);
        }
    }

    @Override
    public void onRefundPaymentTypeSelected(String radio) {
        paymentType = radio;
        RadioGroup ratios = (RadioGroup) findViewById(R.id.rg_refund_issue_ratios);
        // The checked radio's label is shown in the issue layout; with nothing checked, null is
        // passed.
        TextView checked = (TextView) findViewById(ratios.getCheckedRadioButtonId());
        issueLayout.setRefundIssueRadio(checked == null ? null : checked.getText().toString());
        // The amount changes only when the form, its refund_payment and the key are all present.
        if (form != null && form.refund_payment != null && radio != null) {
            issueLayout.setRefundPayments(paymentFor(form.refund_payment, radio));
        }
    }

    /**
     * Picks the amount for a ratio key; any key outside the four named constants falls to
     * fivePercent.
     */
    private static int paymentFor(FillOutRefundForm.RefundPayment payment, String key) {
        switch (key) {
            case FillOutRefundForm.RefundPaymentType.ALL:
                return payment.all;
            case FillOutRefundForm.RefundPaymentType.TENPERCENT:
                return payment.tenPercent;
            case FillOutRefundForm.RefundPaymentType.HALF:
                return payment.half;
            case FillOutRefundForm.RefundPaymentType.LITTLE:
                return payment.little;
            default:
                return payment.fivePercent;
        }
    }

    @Override
    public void onImagesChanged() {
        // The adapter is still null during the presenter's construction in onCreate.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    public RefundImagePresenter getImagePresenter() {
        return imagePresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the presenter ignores request codes other than its picker's.
        imagePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending load or commit so that their callbacks do not touch a destroyed
        // screen.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Submit works only after the form has loaded.
        if (v.getId() == R.id.tv_refund_submit && form != null) {
            // Disabled so the same form cannot be sent twice; it is enabled again on upload
            // failure and on any commit reply or error.
            submitButton.setEnabled(false);
            imagePresenter.upload(new RefundImagePresenter.UploadListener() {
                @Override
                public void onUploaded(List<String> urls) {
                    // The addresses come from the presenter, or an empty list when no photos were
                    // picked.
                    commit(urls);
                }

                @Override
                public void onUploadFailed() {
                    submitButton.setEnabled(true);
                    ToastUtil.show("图片上传失败，请重试");
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void commit(List<String> urls) {
        RequestParamCommitRefund param = new RequestParamCommitRefund();
        param.setOrderId(orderId);
        param.setOrderItemId(orderItemId);
        param.setRefundPaymentType(paymentType);
        param.setAttachTag(selectedTag);
        param.setBrokenLabel(paymentType);
        param.setCustomerMsg(noteLayout.getEditTextContent());
        // The images sent are the uploaded photos' download addresses, not local paths.
        param.setImages(urls);
        OrderApiManager.getOrderApi().requestCommitRefund(param).compose(NetTransformer.DEFAULT)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(String body) {
                        // The button is enabled again before the reply is checked, so a rejected
                        // application can be resent.
                        submitButton.setEnabled(true);
                        ApiResult result = ApiCallback.parseResult(body);
                        // A code of 0 means accepted; any other code shows the server's message
                        // and stays on the form.
                        if (result.code != 0) {
                            ToastUtil.show(result.message);
                            return;
                        }
                        ToastUtil.show("退款申请已提交");
                        // RefundEvent is posted before the progress page opens and this screen
                        // finishes.
                        EventBus.getDefault().post(new RefundEvent(orderId, orderItemId));
                        RefundRouter.toRefundDetail(orderId, orderItemId);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitButton.setEnabled(true);
                        ToastUtil.show("您的网络出现问题，请设置网络后重试。");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
