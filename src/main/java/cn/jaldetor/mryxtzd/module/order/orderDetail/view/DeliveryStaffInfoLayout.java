/*
 * Shows a delivery person's name and phone number in two text views declared by the surrounding
 * XML, and makes the number a tappable span. The views are looked up only after inflation. The tap
 * listener is captured when the number is set, so callers set the listener first and the text
 * afterwards.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;

/**
 * 配送人员信息的控件（姓名和电话。）
 */
public class DeliveryStaffInfoLayout extends LinearLayout {
    private TextView staffNameView;
    private TextView staffPhoneView;
    private OnTelephoneClickListener telephoneClickListener;

    public DeliveryStaffInfoLayout(Context context) {
        this(context, null);
    }

    public DeliveryStaffInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryStaffInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The children come from the XML that declares this layout, so the view fields stay null until
     * this runs, and calling the setters earlier fails.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        staffNameView = findViewById(R.id.tv_delivery_staff_name);
        staffPhoneView = findViewById(R.id.tv_delivery_staff_phone_no);
    }

    public void setOnTelephoneClickListener(OnTelephoneClickListener telephoneClickListener) {
        this.telephoneClickListener = telephoneClickListener;
    }

    public void setDeliveryStaffName(String deliveryStaffName) {
        String nameFormat = getResources().getString(R.string.order_delivery_staff_name);
        staffNameView.setText(String.format(nameFormat, deliveryStaffName));
    }

    /**
     * The label prefix is coloured gray and the number after it gets the click span. For example,
     * a 3-character label and an 11-digit number give a gray span over 0–3 and a click span over
     * 3–14. The span keeps the listener held at this moment, so a later
     * setOnTelephoneClickListener does not reach it. An empty number shows the label alone.
     */
    public void setDeliveryStaffPhoneNo(String deliveryStaffPhoneNo) {
        String phoneNoFormat = getResources().getString(R.string.order_delivery_staff_phone_no);
        if (!StringUtils.isEmpty(deliveryStaffPhoneNo)) {
            String phoneNoText = phoneNoFormat + deliveryStaffPhoneNo;
            SpannableString spanString = new SpannableString(phoneNoText);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_4b)),
                    0, phoneNoFormat.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new TelephoneClickSpan(getContext(), telephoneClickListener),
                    phoneNoFormat.length(), phoneNoText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            staffPhoneView.setText(spanString);
            // LinkMovementMethod routes taps inside the text to its clickable spans; without it
            // the number would not react to taps.
            staffPhoneView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            staffPhoneView.setText(phoneNoFormat);
        }
    }

    /**
     * Receives taps on the phone number through the span built in setDeliveryStaffPhoneNo.
     */
    public interface OnTelephoneClickListener {
        void onTelephoneClick(View v);
    }
}
