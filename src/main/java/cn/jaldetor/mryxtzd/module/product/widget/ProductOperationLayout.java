/*
 * Shows a product's points-earning line and share text from the detail's share info, and forwards
 * taps to an OperationListener. setViews reads the share info and hides the whole layout if the
 * info, the points text or the icon URL is missing. Otherwise it builds the points text with a
 * clickable icon span, loads the icon and binds the open-card button. The listener is read when a
 * tap happens, not when setViews runs, so setClickListener may be called before or after setViews.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import cn.jaldetor.lib.image.ImageLoader;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductOperationLayout extends LinearLayout {

    private ImageView integralIcon;
    private TextView operationMsg;
    private TextView integralMsg;
    private View integralLayout;
    private ClickableImageSpan integralSpan;
    private OperationListener listener;
    private TextView openCardView;

    public ProductOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this view itself and caches the child views; every later method
     * assumes these lookups found their views.
     */
    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_operation_layout, this);
        integralLayout = findViewById(R.id.ll_product_integral);
        integralIcon = ((ImageView) findViewById(R.id.iv_product_operation_integral));
        integralMsg = ((TextView) findViewById(R.id.tv_product_integral_msg));
        operationMsg = ((TextView) findViewById(R.id.tv_product_operation_msg));
        openCardView = (TextView) findViewById(R.id.toOpenCard);
    }

    public void setViews(ProductDetail detail) {

        ProductDetail.ProductShareInfoV2 shareInfo = detail.getProduct_share_info_v2();
        if (shareInfo == null) {
            setVisibility(GONE);
            return;
        }
        final String integralText = shareInfo.getProduct_integarl_text();
        String shareText = shareInfo.getShare_product_text();
        String integralIconUrl = shareInfo.getProduct_integarl_icon();
        shareInfo.getShare_product_img();
        shareInfo.getShare_s_p_img();

        final String integralExplain = shareInfo.getProduct_integarl_explain();

        // The points text and its icon URL are both required; if either is missing, the whole
        // layout is hidden, not just the points row.
        if (StringUtils.isEmpty(integralText) || StringUtils.isEmpty(integralIconUrl)) {
            setVisibility(GONE);
            return;
        }


        if (!StringUtils.isEmpty(integralText)) {
            integralLayout.setVisibility(VISIBLE);

            // The span's drawable works as an info button: tapping it passes the points
            // explanation captured above to the listener, if one is set.
            integralSpan = new ClickableImageSpan(getContext(), R.drawable.btn_calculate_refund_amounts) {
                @Override
                public void onSpanClick(View widget) {
                    NBSEventTraceEngine.onClickEventEnter(widget, this);
                    if (listener != null) {
                        listener.onIntegralClick(integralExplain);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
            // trailing blanks leave room for the clickable icon span on the last character
            String newText = integralText + "   ";
            SpannableString spanStr = new SpannableString(newText);
            // Trace for "abc": newText is "abc   " with length 6, so the span covers only index 5
            // to 6, the last blank.
            spanStr.setSpan(integralSpan, newText.length() - 1, newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            integralMsg.setText(spanStr);
            // Without this movement method the TextView would not send touches to the span, and
            // onSpanClick would never run.
            integralMsg.setMovementMethod(ClickableMovementMethod.getInstance());
            loadIcon(integralIconUrl, integralIcon);

            if (!StringUtils.isEmpty(shareText)) {
                operationMsg.setText(shareText);
            } else {
                operationMsg.setVisibility(GONE);
            }
        } else {
            integralLayout.setVisibility(GONE);
            operationMsg.setVisibility(GONE);
        }

        // Each setViews call replaces the previous listener, so binding the view again still
        // leaves a single handler.
        openCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != listener)
                    listener.onOpenCardClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    private void loadIcon(String url, ImageView iconView) {
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.with(getContext()).load(url).into(iconView);
        }

    }

    /**
     * May be null; both tap handlers check for null and then do nothing.
     */
    public void setClickListener(OperationListener listener) {
        this.listener = listener;
    }

    public interface OperationListener {
        void onIntegralClick(String integralExplain);

        void onOpenCardClick();
    }
}
