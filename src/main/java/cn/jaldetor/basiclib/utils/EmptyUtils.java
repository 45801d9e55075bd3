package cn.jaldetor.basiclib.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Empty checks, and the image size that image URLs carry in their file name ("..._750x300.jpg").
 */
public final class EmptyUtils {
    private static final Pattern SIZE = Pattern.compile("(\\d+)[xX](\\d+)");

    private EmptyUtils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    /**
     * 0 when the URL carries no size.
     */
    public static int getImageWidth(String url) {
        return sizePart(url, 1);
    }

    /**
     * 0 when the URL carries no size.
     */
    public static int getImageHeight(String url) {
        return sizePart(url, 2);
    }

    /**
     * Reads the last WIDTHxHEIGHT of the URL's file name.
     */
    private static int sizePart(String url, int group) {
        if (isEmpty(url)) {
            return 0;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        Matcher matcher = SIZE.matcher(name);
        String found = null;
        while (matcher.find()) {
            found = matcher.group(group);
        }
        try {
            return found == null ? 0 : Integer.parseInt(found);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
