/*
 * Builds the refund issue section of a refund page: it inflates a fixed layout, shows the refund
 * and paid amounts, and turns a list of issue names into radio buttons beside a set of refund
 * ratio buttons. Checks in either radio group arrive at onCheckedChanged, which tells the groups
 * apart by view id and passes either the issue name or a ratio key to the registered
 * RefundIssueListener. Issue names are kept in a SparseArray keyed by the generated button ids,
 * which getIssueType reads back. ratioKeyForId turns ratio button ids into string keys for both
 * the callback and getRefundRadio. setIssueTypes must run before either getter, since it is what
 * assigns both group fields.
 */
package cn.jaldetor.mryxtzd.module.order.refund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.order.R;

import java.util.Iterator;
import java.util.List;

/**
 * Description 退货类型的页面布局
 */
public class RefundIssueLayout extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    private PriceTextView refundRealPrice;
    private RefundIssueListener issueListener;
    private RadioGroup issueTypeGroup;
    private JaldeTorRadioGroup ratioGroup;
    private PriceTextView actualPayments;
    private View actualPaymentsParent;
    private View actualRefundParent;
    private View divider1;
    private View divider2;
    private View refundRatioParent;
    private TextView issueTypeText;
    private TextView issueRadioText;
    /**
     * Maps each generated issue button id (0, 1, 2, ... in list order) to its text; each
     * setIssueTypes call replaces it with a new map.
     */
    private SparseArray<String> issueTypeNames;

    public RefundIssueLayout(Context context) {
        this(context, null);
    }

    public RefundIssueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundIssueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_layout_refund_issue, this, true);
        refundRealPrice = (PriceTextView) findViewById(R.id.ptv_refund_real_price);
        refundRealPrice.setPriceWithRMB(0);
        actualPayments = (PriceTextView) findViewById(R.id.tv_refund_actual_payments);
        actualPaymentsParent = findViewById(R.id.fl_actual_payments_parent);
        actualRefundParent = findViewById(R.id.fl_actual_refund_parent);
        divider1 = findViewById(R.id.v_divider);
        divider2 = findViewById(R.id.v_divider2);
        refundRatioParent = findViewById(R.id.fl_refund_ratio);
        issueTypeText = (TextView) findViewById(R.id.tv_refund_issue_type);
        issueRadioText = (TextView) findViewById(R.id.tv_refund_issue_radio);

    }

    public void setIssueTypes(List<String> issueTypes) {
        issueTypeGroup = (RadioGroup) findViewById(R.id.rg_refund_issue_types);
        issueTypeGroup.setOnCheckedChangeListener(this);
        issueTypeGroup.setVisibility(VISIBLE);
        issueTypeNames = new SparseArray<>();
        // A null or empty list adds no issue buttons, but the ratio group below is still wired up
        // and shown.
        if (!CollectionUtils.isEmpty(issueTypes)) {
            int i = 0;
            Iterator type = issueTypes.iterator();
            while (type.hasNext()) {
                String text = (String) type.next();
                RadioButton radio = (RadioButton) inflate(getContext(), R.layout.order_layout_refund_issue_radio, null);
                // Button ids are list positions, so for issueTypes ["A", "B"] the buttons get ids
                // 0 and 1 and issueTypeNames maps 0 to A and 1 to B; onCheckedChanged and
                // getIssueType both depend on this.
                radio.setId(i);
                issueTypeNames.put(i, text);
                radio.setText(text);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ScreenUtils.dpToPx(10);
                radio.setLayoutParams(params);
                issueTypeGroup.addView(radio);
                i++;
            }
        }
        ratioGroup = (JaldeTorRadioGroup) findViewById(R.id.rg_refund_issue_ratios);
        ratioGroup.setOnCheckedChangeListener(this);
        ratioGroup.setVisibility(VISIBLE);
    }

    public void setRefundPayments(int price) {
        refundRealPrice.setPriceWithRMB(price);
    }

    public void setActualPayments(int price) {
        actualPayments.setPriceWithRMB(price);
    }

    public void setRefundIssueSelectedListener(RefundIssueListener listener) {
        issueListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups share this listener, so the group's own view id decides which callback runs.
        int id = group.getId();
        if (id == R.id.rg_refund_issue_types) {
            // The issue listener must be set before the user checks any button, because it is
            // called without a null check.
            issueListener.onRefundIssueSelected(issueTypeNames.get(checkedId));
        } else if (id == R.id.rg_refund_issue_ratios) {
            // A ratio button id that ratioKeyForId does not know reaches the listener as null.
            String s = ratioKeyForId(checkedId);
            issueListener.onRefundPaymentTypeSelected(s);
        }
    }


    /**
     * Description 设置退款比例和退款金额区域的显示状态
     */
    public void setPaymentsAreaVisible(int visible) {
        // One visibility value (VISIBLE, INVISIBLE or GONE) goes to all five views, so the paid
        // amount, refund amount, ratio row and both dividers show or hide together.
        actualPaymentsParent.setVisibility(visible);
        divider1.setVisibility(visible);
        divider2.setVisibility(visible);
        actualRefundParent.setVisibility(visible);
        refundRatioParent.setVisibility(visible);
    }

    /**
     * Reads the current selection rather than keeping the last callback value, so a button checked
     * in code is also reflected.
     */
    public String getRefundRadio() {
        int id = ratioGroup.getCheckedRadioButtonId();
        return ratioKeyForId(id);
    }

    /**
     * Returns a fixed key for each of the five known ratio button ids and null for any other id,
     * including -1 when no button is checked.
     */
    private String ratioKeyForId(int id) {
        String s = null;
        if (id == R.id.rb_refund_issue_five_percent) {
            s = "fivePercent";
        } else if (id == R.id.rb_refund_issue_ten_percent) {
            s = "tenPercent";
        } else if (id == R.id.rb_refund_issue_little) {
            s = "little";
        } else if (id == R.id.rb_refund_issue_half) {
            s = "half";
        } else if (id == R.id.rb_refund_issue_all) {
            s = "all";
        }
        return s;
    }

    public String getIssueType() {
        // With no button checked the id is -1, which has no entry in issueTypeNames, so the result
        // is null.
        int id = issueTypeGroup.getCheckedRadioButtonId();
        return issueTypeNames.get(id);
    }

    public void setRefundIssueType(String issueType) {
        issueTypeText.setText(issueType);
    }

    public void setRefundIssueRadio(String radio) {
        issueRadioText.setText(radio);
    }

    public interface RefundIssueListener {
        void onRefundIssueSelected(String issueType);

        void onRefundPaymentTypeSelected(String radio);
    }
}
