package cn.jaldetor.mryxtzd.module.mine.mine.widget;

import android.text.TextUtils;

/**
 * Checks a link from the account pages' tools and banners before it is opened as a web page:
 * one that is empty or is no http/https address is intercepted (opens nothing).
 */
public final class LinkValidator {

    private LinkValidator() {
    }

    public static boolean shouldIntercept(String link) {
        if (TextUtils.isEmpty(link)) {
            return true;
        }
        String lower = link.trim().toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }
}
