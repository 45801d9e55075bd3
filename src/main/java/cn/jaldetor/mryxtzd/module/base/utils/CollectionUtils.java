package cn.jaldetor.mryxtzd.module.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Collection;
import java.util.List;

/**
 * Collection checks plus the small helpers the callers reach through this class: server colours,
 * phone dialling and soft-keyboard hiding.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    // ---- colours -------------------------------------------------------------------------

    /**
     * Server colours come as 0xRRGGBB ints without alpha: a value whose alpha byte is 0 gets full
     * alpha (so 0 becomes opaque black); a value that has an alpha byte is kept.
     */
    public static int formatColor(int color) {
        return (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
    }

    /** The border colour of a tag: the tag's own colour, made opaque as in formatColor. */
    public static int strokeColor(int color) {
        return formatColor(color);
    }

    public static int toColor(int color) {
        return formatColor(color);
    }

    public static int resolveColor(int color) {
        return formatColor(color);
    }

    public static int parseColor(int color) {
        return formatColor(color);
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB" or the same without '#'. Null, empty or malformed text gives
     * opaque black.
     */
    public static int parseColor(String color) {
        if (color == null || color.trim().length() == 0) {
            return Color.BLACK;
        }
        String c = color.trim();
        try {
            return Color.parseColor(c.startsWith("#") ? c : "#" + c);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    public static int toColor(String color) {
        return parseColor(color);
    }

    // ---- phone ---------------------------------------------------------------------------

    /** Opens the dialler with the number filled in; the user places the call. */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void dial(Activity activity, String phone) {
        callPhone(activity, phone);
    }

    /** Asks first: "取消" closes the dialog, "呼叫" opens the dialler with phone. */
    public static void showCallDialog(final FragmentActivity activity, String title, String message, final String phone) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(activity, phone);
                    }
                })
                .show();
    }

    // ---- keyboard ------------------------------------------------------------------------

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * On a touch down outside the focused EditText and outside every exempt view, hides the soft
     * keyboard. Other events and touches inside those views are left alone.
     */
    public static void handleTouchEvent(Activity activity, MotionEvent ev, List<View> exemptViews) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText) || isTouchInside(focus, ev)) {
            return;
        }
        if (exemptViews != null) {
            for (View v : exemptViews) {
                if (v != null && isTouchInside(v, ev)) {
                    return;
                }
            }
        }
        hideSoftInput(focus);
    }

    private static boolean isTouchInside(View view, MotionEvent ev) {
        Rect r = new Rect();
        if (!view.getGlobalVisibleRect(r)) {
            return false;
        }
        return r.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
