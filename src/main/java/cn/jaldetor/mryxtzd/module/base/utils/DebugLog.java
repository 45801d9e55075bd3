package cn.jaldetor.mryxtzd.module.base.utils;

/**
 * Same as LogUtils; kept under this name for the classes that import it.
 */
public final class DebugLog extends LogUtils {
    private DebugLog() {
    }
}
