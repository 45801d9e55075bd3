package cn.jaldetor.mryxtzd.module.base.utils;

/**
 * Same as ScreenUtils (dpToPx, getScreenWidth); kept under this name for its importers.
 */
public final class DisplayUtils extends ScreenUtils {
    private DisplayUtils() {
    }
}
