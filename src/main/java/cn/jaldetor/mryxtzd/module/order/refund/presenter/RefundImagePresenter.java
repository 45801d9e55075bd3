/*
 * Lets the user pick up to MAX_IMAGES refund photos, copies each into the app's cache, and uploads
 * them in order when the form is submitted. The host activity opens the picker through
 * onAddImageClick and must pass its results back to onActivityResult. The new photo is added to
 * the images list, which setImages rebuilds every time and reports through
 * ImageView.onImagesChanged. upload first asks one request for a token per file name and the
 * bucket, keeps both in fields, then uploadAt sends the files one after another. Success or
 * failure is reported once through UploadListener, and every path closes the progress dialog
 * first.
 */
package cn.jaldetor.mryxtzd.module.order.refund.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.jaldetor.mryxtzd.module.base.api.BaseApiConst;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.base.network.upload.UIProgressRequestListener;
import cn.jaldetor.mryxtzd.module.base.network.upload.UploadManager;
import cn.jaldetor.mryxtzd.module.order.refund.bean.ImageToken;
import cn.jaldetor.mryxtzd.module.order.refund.bean.ItemImage;
import cn.jaldetor.mryxtzd.module.order.refund.view.ProcessDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The refund form's photos: picked one at a time through the system's picker (the add cell
 * stays last until MAX_IMAGES are picked), copied into the app's cache, then sent to the cloud
 * bucket (an upload token per photo from BaseApiConst.URL_UPLOAD_TOKEN, then UploadManager, the
 * share sent shown in a ProcessDialog); the photos' download addresses go with the form.
 */
public class RefundImagePresenter {
    /**
     * Request code for the picker; onActivityResult handles only results that carry this code.
     */
    public static final int REQUEST_PICK_IMAGE = 0x3a1;
    /**
     * Photo cap; once this many are held, setImages stops adding the add cell, so the grid offers
     * no further picks.
     */
    public static final int MAX_IMAGES = 3;

    /** The page's side of the photos. */
    public interface ImageView {
        void onImagesChanged();
    }

    /** Where an upload ends. */
    public interface UploadListener {
        void onUploaded(List<String> urls);

        void onUploadFailed();
    }

    private final Activity activity;
    private final ImageView view;
    /**
     * Picked photos in pick order, followed by one add cell (isAddButton) unless MAX_IMAGES photos
     * are held; setImages replaces the whole list rather than editing it.
     */
    private List<ItemImage> images = new ArrayList<>();
    /**
     * Tokens from the latest token reply; tokenFor looks one up by file name.
     */
    private List<ImageToken> tokens = new ArrayList<>();
    /**
     * Bucket from the same reply, passed to UploadManager and used to build each download address.
     */
    private String bucket;
    /**
     * userId and orderItemId stay "0" until setOwner is called and feed the file names built in
     * addImage.
     */
    private String userId = "0";
    private String orderItemId = "0";

    public RefundImagePresenter(Activity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
        // Starts the list with a lone add cell and calls view.onImagesChanged while the host is
        // still constructing this object, so that callback must cope with a half-built host.
        setImages(images);
    }

    /** The user and order line the photos' file names are made from. */
    public void setOwner(String userId, String orderItemId) {
        this.userId = userId;
        this.orderItemId = orderItemId;
    }

    public List<ItemImage> getImages() {
        return images;
    }

    /** Keeps the picked photos, with the add cell last while there is room for more. */
    public void setImages(List<ItemImage> newImages) {
        // Any add cells in the input are dropped first, so passing in images itself never
        // duplicates the cell.
        List<ItemImage> kept = new ArrayList<>();
        for (ItemImage image : newImages) {
            if (!image.isAddButton) {
                kept.add(image);
            }
        }
        // Example: 2 photos kept are under 3, so an add cell is appended last; 3 photos get no add
        // cell.
        if (kept.size() < MAX_IMAGES) {
            kept.add(new ItemImage(true));
        }
        images = kept;
        view.onImagesChanged();
    }

    /**
     * Returns the photos without the add cell, in the order they were picked.
     */
    public List<ItemImage> getPickedImages() {
        List<ItemImage> picked = new ArrayList<>();
        for (ItemImage image : images) {
            if (!image.isAddButton) {
                picked.add(image);
            }
        }
        return picked;
    }

    /** Opens the system's picker for one picture. */
    public void onAddImageClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
    }

    /** Takes the picked picture, when the result is the picker's; true when it was. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false so the host can handle them elsewhere.
        if (requestCode != REQUEST_PICK_IMAGE) {
            return false;
        }
        // A cancelled or empty pick still counts as handled (true) but adds nothing.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addImage(data.getData());
        }
        return true;
    }

    private void addImage(Uri uri) {
        // The content resolver may not know the type; image/jpeg is then assumed.
        String mime = activity.getContentResolver().getType(uri);
        ItemImage image = new ItemImage();
        image.img_type = mime == null ? "image/jpeg" : mime;
        // This one name serves as the cache file name, the upload key and the key tokenFor
        // matches, so all three agree.
        image.fileName = image.generatesFileName(0, userId, orderItemId);
        File copy = new File(activity.getCacheDir(), image.fileName);
        // Try-with-resources closes both streams before path and length are read below, so the
        // length covers every byte written.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return;
            }
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes (0 or -1).
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // On a read or write error the photo is dropped silently; the list and the view stay
            // as they were.
            return;
        }
        image.path = copy.getPath();
        image.imageSize = copy.length();
        // Rebuilt from the picked photos alone so the old add cell does not end up in the middle;
        // setImages appends a fresh one if there is still room.
        List<ItemImage> all = new ArrayList<>(getPickedImages());
        all.add(image);
        setImages(all);
    }

    /**
     * Sends the picked photos: a token per file, then each file in turn. No photos: done at once
     * with no addresses.
     */
    public void upload(final UploadListener listener) {
        // A snapshot taken now, so a later pick does not change what this upload sends.
        final List<ItemImage> picked = getPickedImages();
        // With no photos, neither a dialog nor a request is made.
        if (picked.isEmpty()) {
            listener.onUploaded(new ArrayList<String>());
            return;
        }
        // Body shape: {"images":[{"content-type":…, "filename":…}, …]}, one entry per picked
        // photo.
        JSONObject body = new JSONObject();
        JSONArray array = new JSONArray();
        for (ItemImage image : picked) {
            JSONObject obj = new JSONObject();
            obj.put("content-type", image.img_type);
            obj.put("filename", image.fileName);
            array.add(obj);
        }
        body.put("images", array);
        // The dialog is shown before the request; it is dismissed either when uploadAt finishes or
        // in failed.
        final ProcessDialog progress = new ProcessDialog(activity);
        progress.setMessage("正在上传图片");
        progress.setProcess(0);
        progress.show();
        ApiClient.post(this, BaseApiConst.URL_UPLOAD_TOKEN, null, body, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject reply = JSON.parseObject(result);
                // A nonzero code from the callback's parseResult, or a missing "result" array,
                // ends the upload as failed.
                if (parseResult(result).code != 0 || reply.getJSONArray("result") == null) {
                    failed(progress, listener);
                    return;
                }
                // Replaces the tokens and bucket of any earlier upload; uploadAt needs both set
                // before the first file starts.
                tokens = JSON.parseArray(reply.getJSONArray("result").toJSONString(), ImageToken.class);
                bucket = reply.getString("bucket");
                uploadAt(0, picked, progress, listener);
            }

            @Override
            public void onFail(int httpStatus) {
                failed(progress, listener);
            }

            @Override
            public void onError(Request request, Exception e) {
                failed(progress, listener);
            }
        });
    }

    private void uploadAt(final int index, final List<ItemImage> picked, final ProcessDialog progress,
                          final UploadListener listener) {
        // Past the last file: every file is sent, and the download addresses are built from the
        // bucket in pick order.
        if (index == picked.size()) {
            progress.dismiss();
            List<String> urls = new ArrayList<>();
            for (ItemImage image : picked) {
                // The address is also stored on the ItemImage, not only returned.
                image.url = image.getDownloadUrl(bucket);
                urls.add(image.url);
            }
            listener.onUploaded(urls);
            return;
        }
        final ItemImage image = picked.get(index);
        // If a file has no token in the reply, the whole upload is reported as failed.
        ImageToken token = tokenFor(image.fileName);
        if (token == null) {
            failed(progress, listener);
            return;
        }
        UploadManager.getInstance().upload(image.path, image.fileName, token.upload_token, bucket,
                new UIProgressRequestListener() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength, boolean done) {
                        // A file's own progress is given in percent; an empty body (length 0)
                        // counts as fully sent.
                        long share = contentLength == 0 ? 100 : 100 * currentBytes / contentLength;
                        // Overall percent: with 3 files, index 1 and a share of 50, the bar shows
                        // (100·1 + 50) / 3 = 50.
                        progress.setProcess((int) ((100 * index + share) / picked.size()));
                        if (done) {
                            // The next file starts only once this one reports done, so the files
                            // go strictly one at a time.
                            uploadAt(index + 1, picked, progress, listener);
                        }
                    }

                    @Override
                    public void onFailure() {
                        failed(progress, listener);
                    }
                });
    }

    /**
     * Returns the first token whose filename equals fileName, or null when there is none.
     */
    private ImageToken tokenFor(String fileName) {
        for (ImageToken token : tokens) {
            if (fileName.equals(token.filename)) {
                return token;
            }
        }
        return null;
    }

    /**
     * The shared failure end: it closes the dialog before telling the listener.
     */
    private static void failed(ProcessDialog progress, UploadListener listener) {
        progress.dismiss();
        listener.onUploadFailed();
    }
}
