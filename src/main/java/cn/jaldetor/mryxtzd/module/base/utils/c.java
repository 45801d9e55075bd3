package cn.jaldetor.mryxtzd.module.base.utils;

import java.util.Collection;

/**
 * Obfuscated name kept for its callers: a(collection) is CollectionUtils.isEmpty.
 */
public final class c {
    private c() {
    }

    public static boolean a(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
