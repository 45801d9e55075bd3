/*
 * Null-safe emptiness check for lists: a null list counts as empty too.
 */
package cn.jaldetor.mryxtzd.module.product.utils;

import java.util.List;

public final class ProductListUtils {

    private ProductListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
