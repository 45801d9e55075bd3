/*
 * Builds a styled price string for a text view from up to three segments: a flag, a prefix and the
 * formatted integer price. Each segment gets its own size and colour. strikeStyle selects the
 * result: 0 clears the text, 2 adds a strikethrough over everything, and any other value leaves
 * the text plain. appendSpan does the per-segment work so that empty segments add nothing.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

public class PriceSpanableTextView extends AppCompatTextView {

    public PriceSpanableTextView(Context context) {
        this(context, null);
    }

    public PriceSpanableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Text sizes are in dip because the size spans are created with dip set to true. A size of
     * zero or less keeps the view's own text size for that segment.
     */
    public void setPriceText(final String ptcionFlag, final int optionFlagTextSize, final String pricePre,
                             final int priceMidTextSize, final int price, final int unitPriceTextSize, final int priceTextColor, final int midPriceTextColor,
                             final int strikeStyle) {
        if (strikeStyle == 0) {
            setText("");
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            appendSpan(ssb, ptcionFlag, optionFlagTextSize, priceTextColor);
            appendSpan(ssb, pricePre, priceMidTextSize, midPriceTextColor);
            // The price segment uses the prefix colour (midPriceTextColor), not priceTextColor.
            appendSpan(ssb, StringUtils.formatPrice(price), unitPriceTextSize, midPriceTextColor);
            if (strikeStyle == 2) {
                // The strike covers the full built text, from 0 to its length. Its updateDrawState
                // also sets the paint colour to midPriceTextColor for that whole range.
                ssb.setSpan(new StrikethroughSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(midPriceTextColor);
                    }
                }, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            setText(ssb);
        }
    }

    private void appendSpan(SpannableStringBuilder ssb, String text, int textSize, int textColor) {
        // Null or empty text is skipped, so no zero-length spans are created.
        if (!TextUtils.isEmpty(text)) {
            // Recording the start before appending makes the spans cover only the new text. For
            // example, with "¥" already present, appending "12" spans positions 1 to 3.
            int start = ssb.length();
            ssb.append(text);
            if (textSize > 0) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
                ssb.setSpan(sizeSpan, start, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            ssb.setSpan(new ForegroundColorSpan(textColor), start, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

}
