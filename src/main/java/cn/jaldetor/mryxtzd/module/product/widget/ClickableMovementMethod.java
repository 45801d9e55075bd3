/*
 * Sends a finger lift that lands on a ClickableImageSpan to that span's onSpanClick and consumes
 * the event. Every other touch, including a lift away from such spans, goes to LinkMovementMethod.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets taps on a ClickableImageSpan reach it; other touches behave as with LinkMovementMethod.
 */
public class ClickableMovementMethod extends LinkMovementMethod {
    /**
     * One shared instance, made on the first getInstance call.
     */
    private static ClickableMovementMethod instance;

    public static ClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touch point is turned into text-layout coordinates; for example, a lift at x 120
            // with 20 left padding and no scroll gives 100.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                // Only spans covering the character at that offset count; when several do, the
                // first returned gets the click.
                ClickableImageSpan[] spans = buffer.getSpans(offset, offset, ClickableImageSpan.class);
                if (spans.length > 0) {
                    spans[0].onSpanClick(widget);
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
