/*
 * Shares images to WeChat in three ways: one image as a WeChat image message to a chat or the
 * timeline, several images to a chat through WeChat's own share screen, and several images for the
 * timeline by saving them to the gallery. Every share runs through load, which does the blocking
 * work on the io scheduler and the WeChat step on the main thread. That blocking work is readBytes
 * downloading or reading each image, then decoding it or writing it out. The IWXAPI is built
 * lazily by api() and kept in a static field, so availability checks, opening WeChat and
 * single-image shares all reuse it.
 */
package cn.jaldetor.mryxtzd.module.base.manager;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.jaldetor.mryxtzd.module.base.providers.IWexinService;
import cn.jaldetor.mryxtzd.module.base.utils.BitmapUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sharing images to WeChat. The app id comes from the "/wexin/config" IWexinService. Images are
 * given as http(s) URLs or local file paths; they are fetched on the io scheduler, and the
 * returned Disposable cancels a share still loading. A failed load shows a toast.
 * Several images to a chat go through WeChat's share screen with content URIs of
 * ShareBitmapProvider, whose manifest authority must be "{packageName}.shareprovider" with a
 * cache-path "share/".
 */
public final class WechatShareManager {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Activity of WeChat started by explicit component, so the multi-image share skips the system
     * chooser and goes straight to WeChat's chat picker.
     */
    private static final String WECHAT_SHARE_IMAGES_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    /**
     * Cap in pixels for the longer side of the thumbnail; a 600x400 image gives scale 150/600 =
     * 0.25 and a 150x100 thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Used only by readBytes for http(s) images, with blocking execute, so it must be called on a
     * background thread.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static IWXAPI sApi;

    private WechatShareManager() {
    }

    /**
     * Synchronized so that concurrent first calls create and register the API once; the app id is
     * whatever the "/wexin/config" service returns, or null when no such service is found.
     */
    private static synchronized IWXAPI api() {
        if (sApi == null) {
            IWexinService config = (IWexinService) ARouter.getInstance().build("/wexin/config").navigation();
            String appId = config == null ? null : config.getAppId();
            sApi = WXAPIFactory.createWXAPI(AppContextManager.getContext(), appId, true);
            sApi.registerApp(appId);
        }
        return sApi;
    }

    public static boolean isWechatAvailable() {
        return api().isWXAppInstalled();
    }

    public static void openWechat() {
        api().openWXApp();
    }

    public static Disposable shareImageToSession(String image) {
        return shareImage(image, SendMessageToWX.Req.WXSceneSession);
    }

    public static Disposable shareImageToTimeline(String image) {
        return shareImage(image, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Opens WeChat's chat picker with all the images and text as the description. */
    public static Disposable shareImagesToSession(final List<String> images, final String text) {
        return load(new Callable<ArrayList<Uri>>() {
            @Override
            public ArrayList<Uri> call() throws Exception {
                Context ctx = AppContextManager.getContext();
                File dir = new File(ctx.getCacheDir(), "share");
                // A cache directory that cannot be created makes the Callable throw, so load shows
                // the failure toast and no intent is started.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (String image : images) {
                    File file = new File(dir, BitmapUtils.generateName(image) + ".jpg");
                    write(readBytes(image), file);
                    // The authority built here must equal the manifest's provider authority, or
                    // getUriForFile throws and the share fails with the toast.
                    uris.add(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".shareprovider", file));
                }
                return uris;
            }
        }, new Consumer<ArrayList<Uri>>() {
            @Override
            public void accept(ArrayList<Uri> uris) {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_SHARE_IMAGES_UI));
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                intent.putExtra("Kdescription", text);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than an activity; GRANT_READ lets WeChat open the content URIs.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                AppContextManager.getContext().startActivity(intent);
            }
        });
    }

    /**
     * WeChat takes one image per timeline share, so all images are saved to the gallery and the
     * listener (on the main thread) lets the user go on in WeChat.
     */
    public static Disposable shareImagesToTimeline(final List<String> images, final OnImagesSavedListener listener) {
        return load(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (String image : images) {
                    // Images are saved one after another; if one fails, those already saved stay
                    // in the gallery, the listener is not called, and the toast is shown.
                    saveToGallery(readBytes(image), BitmapUtils.generateName(image) + ".jpg");
                }
                return Boolean.TRUE;
            }
        }, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean saved) {
                if (listener != null) {
                    listener.onImagesSaved();
                }
            }
        });
    }

    private static Disposable shareImage(final String image, final int scene) {
        return load(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                byte[] bytes = readBytes(image);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null for bytes that are not a decodable image; turning
                // that into an exception routes it to the failure toast.
                if (bitmap == null) {
                    throw new IOException("not an image: " + image);
                }
                return bitmap;
            }
        }, new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
                // min(1f, …) keeps small images at their size: 100x80 gives 150/100 = 1.5, clamped
                // to 1, so the thumbnail stays 100x80.
                float scale = Math.min(1f, THUMB_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
                // Math.max(1, …) keeps a very thin image from getting a zero side: 3000x10 scales
                // by 0.05, so the height 0.5 truncates to 0 and becomes 1.
                message.setThumbImage(Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A time-based transaction string, so two requests in the same millisecond share
                // it.
                req.transaction = "img" + System.currentTimeMillis();
                req.message = message;
                req.scene = scene;
                api().sendReq(req);
            }
        });
    }

    /**
     * Any exception from the Callable, on any image, ends in the one toast; disposing the returned
     * Disposable before the work finishes means onLoaded is not called.
     */
    private static <T> Disposable load(Callable<T> work, Consumer<T> onLoaded) {
        return Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.show("分享失败，请稍后重试");
                    }
                });
    }

    private static byte[] readBytes(String image) throws IOException {
        if (image.startsWith("http://") || image.startsWith("https://")) {
            Response response = CLIENT.newCall(new Request.Builder().url(image).build()).execute();
            try {
                // A non-2xx reply becomes an IOException instead of passing an error page's bytes
                // on as image data.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + image);
                }
                return response.body().bytes();
            } finally {
                response.close();
            }
        }
        InputStream in = new FileInputStream(image);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, so the loop stops there; the whole file is held in
            // memory.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void write(byte[] bytes, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private static void saveToGallery(byte[] bytes, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The gallery row is inserted first to obtain a URI, then the bytes are written through
        // it; the row is always labelled image/jpeg.
        Uri uri = AppContextManager.getContext().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("cannot add " + name + " to the gallery");
        }
        OutputStream out = AppContextManager.getContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot write " + uri);
        }
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /**
     * Called on the main thread once every image has been saved.
     */
    public interface OnImagesSavedListener {
        void onImagesSaved();
    }
}
