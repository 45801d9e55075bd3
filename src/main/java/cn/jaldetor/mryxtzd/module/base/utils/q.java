package cn.jaldetor.mryxtzd.module.base.utils;

/**
 * Obfuscated name kept for its callers: b(dp) is ScreenUtils.dpToPx.
 */
public final class q {
    private q() {
    }

    public static int b(int dp) {
        return ScreenUtils.dpToPx(dp);
    }
}
