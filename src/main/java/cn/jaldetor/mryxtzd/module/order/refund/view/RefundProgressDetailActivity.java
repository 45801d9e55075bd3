/*
 * Loads the progress of one order line's refund and shows it. The order and line ids are read from
 * the intent. The single request's disposable is kept so that onDestroy can cancel it. show fills
 * the check state, then, when a check detail is present, the product, the amount asked back, the
 * issue, the note and the photos, and lastly the check trace. The loaded detail stays available
 * through getDetail.
 */
package cn.jaldetor.mryxtzd.module.order.refund.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.net.transformer.NetTransformer;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.base.BaseFragmentActivity;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamRefundProgress;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.LogisticsLinearLayout;
import cn.jaldetor.mryxtzd.module.order.refund.bean.FillOutRefundForm;
import cn.jaldetor.mryxtzd.module.order.refund.bean.ItemImage;
import cn.jaldetor.mryxtzd.module.order.refund.bean.RefundProgressDetail;
import cn.jaldetor.mryxtzd.module.order.refund.widget.NineImageAdapter;
import cn.jaldetor.mryxtzd.module.order.refund.widget.NineImageGridView;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A refund's progress (route /order/refund_progress_detail, String extras "order_id",
 * "order_item_id"): the check's state, the line and the amount asked back, the issue, note and
 * photos sent, and the check's steps, newest first (co/order/refund/progress).
 */
public class RefundProgressDetailActivity extends BaseFragmentActivity {
    private RefundProgressDetail detail;
    /**
     * The load's subscription; it is disposed in onDestroy if it was set.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_refund_progress_detail);
        setCenterTitle(getString(R.string.order_refund_progress_title));
        load();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        RequestParamRefundProgress param = new RequestParamRefundProgress();
        param.setOrderId(getIntent().getStringExtra(RefundRouter.KEY_ORDER_ID));
        param.setOrderItemId(getIntent().getStringExtra(RefundRouter.KEY_ORDER_ITEM_ID));
        OrderApiManager.getOrderApi().requestRefundProgress(param).compose(NetTransformer.DEFAULT)
                .subscribe(new Observer<RefundProgressDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(RefundProgressDetail data) {
                        show(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown, and the content stays as it was.
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void show(RefundProgressDetail data) {
        detail = data;
        // show is the only place that makes the content visible.
        findViewById(R.id.sv_refund_progress_content).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_refund_check_word)).setText(data.check_word);
        RefundProgressDetail.CheckDetail check = data.check_detail;
        // Without a check detail, only the check state and the trace are filled in.
        if (check != null) {
            // The product block is filled only when item_detail is present.
            if (check.item_detail != null) {
                ImageLoader.with(this).load(check.item_detail.image).into((ImageView) findViewById(R.id.iv_refund_progress_product));
                ((TextView) findViewById(R.id.tv_refund_progress_name)).setText(check.item_detail.name);
                ((TextView) findViewById(R.id.tv_refund_progress_quantity)).setText("数量：" + check.item_detail.quantity);
            }
            ((PriceTextView) findViewById(R.id.ptv_refund_progress_amount)).setPriceWithRMB(check.refund_payment);
            // The issue text is "type name：first item's content"; with no items only the name is
            // shown, and with no attach the text is empty.
            StringBuilder issue = new StringBuilder();
            FillOutRefundForm.Attach attach = check.selected_attach;
            if (attach != null) {
                issue.append(attach.name);
                if (attach.items != null && !attach.items.isEmpty()) {
                    // Only the first item is shown, even when the attach lists more.
                    issue.append("：").append(attach.items.get(0).content);
                }
            }
            ((TextView) findViewById(R.id.tv_refund_progress_issue)).setText(issue);
            ((TextView) findViewById(R.id.tv_refund_progress_msg)).setText(check.customer_msg);
            NineImageGridView<ItemImage> images = (NineImageGridView<ItemImage>) findViewById(R.id.nigv_refund_progress_images);
            images.setAdapter(new NineImageAdapter<ItemImage>() {
                @Override
                protected void displayImage(Context context, ImageView imageView, ItemImage image) {
                    // Each cell loads the photo's url, the download address stored when the photo
                    // was uploaded.
                    ImageLoader.with(context).load(image.url).into(imageView);
                }
            });
            images.setImageData(check.item_images);
        }
        ((LogisticsLinearLayout) findViewById(R.id.lll_refund_progress_trace)).setData(data.check_trace);
    }

    public RefundProgressDetail getDetail() {
        return detail;
    }
}
