/*
 * Linkify finds web addresses in the given text, and each link span is swapped for a LinkSpan
 * whose click goes to NavigationHelper.openUrl. Null text is shown as empty.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.base.support.ExtendUrlSpan;

/**
 * TextView whose web addresses become links that open in the app's web page.
 */
public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithLink(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // addLinks returns true only when it found at least one address, so plain text skips the
        // span swap and the movement method.
        if (Linkify.addLinks(spannable, Linkify.WEB_URLS)) {
            for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                // Each URLSpan is removed before its LinkSpan is set on the same range, so a
                // single span handles each click.
                spannable.removeSpan(span);
                spannable.setSpan(new LinkSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Without LinkMovementMethod, taps would not reach the clickable spans.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(spannable);
    }

    /**
     * Keeps its own address and returns it from getURL.
     */
    private static class LinkSpan extends ExtendUrlSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public String getURL() {
            return url;
        }

        @Override
        public void onClick(View view) {
            // Runs ExtendUrlSpan's click handling first, then opens the address through
            // NavigationHelper.
            super.onClick(view);
            NavigationHelper.getInstance().openUrl(url);
        }
    }
}
