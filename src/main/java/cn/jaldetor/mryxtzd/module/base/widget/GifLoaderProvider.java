/*
 * A lazily created singleton loads the GIF bytes and parses the header on first use, keeps both,
 * and builds a fresh GifDecoder and GifDrawable on every call. getLoadingGif is synchronized, so
 * the cached fields are filled at most once at a time.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.graphics.Bitmap;

import cn.jaldetor.mryxtzd.module.base.R;
import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies the loading animation (res/raw/base_loading.gif) as Glide GifDrawables. The file is
 * read and its header parsed once; each call returns a new drawable, so every view animates its
 * own copy.
 */
public class GifLoaderProvider {

    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile GifLoaderProvider instance;

    /**
     * A single pool instance is passed to every GifDrawable this provider builds.
     */
    private final BitmapPool bitmapPool = new BitmapPoolAdapter();
    /**
     * Filled together with loadingHeader on the first successful call and reused after that.
     */
    private byte[] loadingData;
    private GifHeader loadingHeader;

    public static GifLoaderProvider getInstance() {
        if (instance == null) {
            synchronized (GifLoaderProvider.class) {
                if (instance == null) {
                    instance = new GifLoaderProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when there is no application context yet or the GIF cannot be read.
     */
    public synchronized GifDrawable getLoadingGif() {
        Context context = AppContextManager.getContext();
        if (context == null) {
            return null;
        }
        // If the read fails, loadingData stays null and the next call tries again.
        if (loadingData == null) {
            loadingData = readRaw(context, R.raw.base_loading);
            if (loadingData == null) {
                return null;
            }
            loadingHeader = new GifHeaderParser().setData(loadingData).parseHeader();
        }
        // Decoded frames get newly allocated bitmaps, and released frames are recycled. The same
        // provider goes to the decoder and to the drawable.
        GifDecoder.BitmapProvider provider = new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
                bitmap.recycle();
            }
        };
        GifDecoder decoder = new GifDecoder(provider);
        decoder.setData(loadingHeader, loadingData);
        // advance moves to the first frame, so getNextFrame can render it. GifDrawable needs that
        // frame to start.
        decoder.advance();
        Bitmap firstFrame = decoder.getNextFrame();
        if (firstFrame == null) {
            return null;
        }
        return new GifDrawable(context, provider, bitmapPool, UnitTransformation.<Bitmap>get(),
                loadingHeader.getWidth(), loadingHeader.getHeight(), loadingHeader, loadingData, firstFrame);
    }

    /**
     * Copies the raw resource into memory in 4 KB chunks. Any IOException gives null, and the
     * stream is closed in finally either way.
     */
    private static byte[] readRaw(Context context, int rawRes) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawRes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
