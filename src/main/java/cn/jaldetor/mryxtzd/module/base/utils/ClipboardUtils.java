/*
 * Copies text to the system clipboard as a plain-text clip labelled "text"; copyText makes the
 * same call.
 */
package cn.jaldetor.mryxtzd.module.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;

/**
 * Puts plain text on the system clipboard (through AppContextManager's context).
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) AppContextManager.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null text becomes an empty clip. Without a clipboard service, nothing is copied.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void copyText(String text) {
        copy(text);
    }
}
