package cn.jaldetor.mryxtzd.module.mine.setting.upload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

/**
 * What the upload needs to know of a picked picture file: its extension, its content type, its
 * size.
 */
public final class ImageFileUtils {

    private ImageFileUtils() {
    }

    /** The part after the last '.' of the file name, lower case; "" when there is none. */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    /** The content type for the extension: image/png, image/gif, image/webp, else image/jpeg. */
    public static String getImgType(String path) {
        String extension = getFileExtension(path);
        if ("png".equals(extension) || "gif".equals(extension) || "webp".equals(extension)) {
            return "image/" + extension;
        }
        return "image/jpeg";
    }

    public static String getContentType(String path) {
        return getImgType(path);
    }

    /** Bytes of the file; 0 when it doesn't exist. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /**
     * The file a picker's result names: a file URI's path, or the file column of a media URI;
     * null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
