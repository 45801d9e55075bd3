package cn.jaldetor.mryxtzd.module.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks an image to fit a box and writes it under the app cache ("compress/fileName").
 * Blocking: call off the main thread.
 */
public final class ImageCompressor {

    private ImageCompressor() {
    }

    /**
     * Decodes srcPath scaled down (never up) to fit maxWidth x maxHeight, keeping the aspect
     * ratio, and writes it as PNG when fileName ends in ".png", else as JPEG at quality (0-100).
     * Returns the written file's path; throws IOException when the source can't be decoded or
     * written.
     */
    public static String compress(String srcPath, String fileName, int maxWidth, int maxHeight, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + srcPath);
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(AppContextManager.getContext().getCacheDir(), "compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(format, quality, os)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    public static String compressImage(String srcPath, String fileName, int maxWidth, int maxHeight, int quality) throws IOException {
        return compress(srcPath, fileName, maxWidth, maxHeight, quality);
    }
}
