package cn.jaldetor.mryxtzd.module.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;

/**
 * Screen size and dp conversion, plus the text helpers its importers call. The context-free calls
 * use AppContextManager's context; DisplayUtils reaches the same code. Colours go through
 * CollectionUtils, toasts through ToastUtil.
 */
public class ScreenUtils {

    protected ScreenUtils() {
    }

    public static Resources getResources() {
        return AppContextManager.getContext().getResources();
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to px on the given context, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    public static int dpToPx(float dp) {
        return toPx(getResources(), dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    private static int toPx(Resources resources, float dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    public static void showToast(String message) {
        ToastUtil.show(message);
    }

    /** Sets the text and makes the view visible. */
    public static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    public static int parseColor(int color) {
        return CollectionUtils.parseColor(color);
    }

    public static int toColor(int color) {
        return CollectionUtils.toColor(color);
    }

    /**
     * Sets the largest text size, from maxSp down to minSp in 1sp steps, at which text fits in one
     * line of the view's inner width; minSp when none fits. Before the view is laid out (width 0)
     * it gets maxSp.
     */
    public static void fitTextSize(TextView view, String text, int maxSp, int minSp) {
        int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (available <= 0 || text == null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxSp);
            return;
        }
        Paint paint = new Paint(view.getPaint());
        float scaled = view.getResources().getDisplayMetrics().scaledDensity;
        int size = maxSp;
        while (size > minSp) {
            paint.setTextSize(size * scaled);
            if (paint.measureText(text) <= available) {
                break;
            }
            size--;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Same as fitTextSize. */
    public static void setPriceTextStyle(TextView view, String text, int maxSp, int minSp) {
        fitTextSize(view, text, maxSp, minSp);
    }

    /**
     * Colours the text between each marks[0]…marks[1] pair of text, which must be the builder's
     * current text. With removeMarks the marks themselves are deleted from the builder.
     */
    public static void highlightBetweenMarks(SpannableStringBuilder builder, String text, int color,
                                             String[] marks, boolean removeMarks) {
        highlight(null, builder, text, color, marks[0], marks[1], removeMarks);
    }

    /**
     * As highlightBetweenMarks, and each highlighted part is also a link that opens the dialler
     * with that part as the number (the TextView needs LinkMovementMethod).
     */
    public static void highlightBetweenDelimiters(Context context, SpannableStringBuilder builder, String text,
                                                  int color, String open, String close, boolean removeDelimiters) {
        highlight(context, builder, text, color, open, close, removeDelimiters);
    }

    private static void highlight(final Context dialContext, SpannableStringBuilder builder, String text, final int color,
                                  String open, String close, boolean removeMarks) {
        if (text == null) {
            return;
        }
        // Pairs are found left to right, then applied right to left so deleting marks does not
        // move the pairs still to be handled.
        java.util.List<int[]> pairs = new java.util.ArrayList<int[]>();
        int from = 0;
        while (true) {
            int start = text.indexOf(open, from);
            if (start < 0) {
                break;
            }
            int end = text.indexOf(close, start + open.length());
            if (end < 0) {
                break;
            }
            pairs.add(new int[]{start, end});
            from = end + close.length();
        }
        for (int i = pairs.size() - 1; i >= 0; i--) {
            int start = pairs.get(i)[0];
            int end = pairs.get(i)[1];
            int contentStart = start + open.length();
            if (removeMarks) {
                builder.delete(end, end + close.length());
                builder.delete(start, contentStart);
                contentStart = start;
                end -= open.length();
            }
            if (end <= contentStart) {
                continue;
            }
            builder.setSpan(new ForegroundColorSpan(color), contentStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (dialContext != null) {
                final String number = builder.subSequence(contentStart, end).toString().trim();
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CollectionUtils.callPhone(dialContext, number);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, contentStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
