/*
 * Exercises image upload end to end under Robolectric. requestToken posts a one-image body to the
 * upload-token URL and waits for the raw reply. upload hands a temp file, the name, the token and
 * the bucket to UploadManager and waits for a done or failure callback. The first test then
 * downloads the file from its URL and compares the bytes. Both helpers rely on waitFor, which
 * drains the main looper so callbacks posted there are delivered. The second test expects a
 * changed token, a different name and an empty file name each to be refused.
 */
package cn.jaldetor.mryxtzd.module.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jaldetor.mryxtzd.module.base.api.BaseApiConst;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.upload.UIProgressRequestListener;
import cn.jaldetor.mryxtzd.module.base.network.upload.UploadManager;
import cn.jaldetor.mryxtzd.module.order.refund.bean.ItemImage;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The image upload: a token from refund/upload_token, the file put to the bucket and served back. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    /**
     * Polls the condition for up to 10 seconds. Each round idles the Robolectric main looper so
     * queued callbacks run, then sleeps 10 ms so background threads can move on. The assertion
     * comes before the idle, so once the deadline passes the test fails with "timed out" instead
     * of looping forever.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds {"images":[{"content-type":"image/png","filename":fileName}]}, posts it and blocks
     * until onSuccess stores the reply. Only the success path writes reply, so a request that
     * never succeeds ends in the waitFor timeout rather than in a null parse.
     */
    private static JSONObject requestToken(String fileName) throws Exception {
        JSONObject body = new JSONObject();
        JSONArray images = new JSONArray();
        JSONObject image = new JSONObject();
        image.put("content-type", "image/png");
        image.put("filename", fileName);
        images.add(image);
        body.put("images", images);
        // A one-element array lets the anonymous callback write a result that this method can read
        // back.
        final String[] reply = new String[1];
        ApiClientCall.post(body, reply);
        waitFor(() -> reply[0] != null);
        return JSONObject.parseObject(reply[0]);
    }

    /** The app's own call of the token URL, as the leader's pages make it. */
    private static final class ApiClientCall {
        static void post(JSONObject body, final String[] reply) {
            cn.jaldetor.mryxtzd.module.base.network.ApiClient.post(ImageUploadTest.class, BaseApiConst.URL_UPLOAD_TOKEN, null, body, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    reply[0] = result;
                }
            });
        }
    }

    /**
     * Returns {done, failed}. done is OR-ed in, so a later progress call with done false cannot
     * clear a completion already seen. The wait ends on whichever flag is set first.
     */
    private static boolean[] upload(File file, String name, String token, String bucket) throws Exception {
        final boolean[] result = new boolean[2]; // done, failed
        UploadManager.getInstance().upload(file.getPath(), name, token, bucket, new UIProgressRequestListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                result[0] |= done;
            }

            @Override
            public void onFailure() {
                result[1] = true;
            }
        });
        waitFor(() -> result[0] || result[1]);
        return result;
    }

    @Test
    public void tokenThenUploadThenTheFileIsServedBack() throws Exception {
        // The nanoTime suffix gives each run its own object name in the bucket.
        String name = "up_" + System.nanoTime() + ".png";
        JSONObject reply = requestToken(name);
        assertEquals(0, reply.getIntValue("code"));
        // The token comes from the first entry of the result array, while the bucket sits at the
        // top level of the reply.
        String token = reply.getJSONArray("result").getJSONObject(0).getString("upload_token");
        String bucket = reply.getString("bucket");
        File file = File.createTempFile("photo", ".png");
        // Eight bytes that include 0 and 0xff, so the byte-for-byte comparison also covers values
        // outside the text range.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(file.toPath(), bytes);

        assertTrue(upload(file, name, token, bucket)[0]);

        // fileName is replaced with the uploaded name so getDownloadUrl(bucket) points at the
        // object just put, not at the temp file's name.
        ItemImage image = new ItemImage(file.getPath());
        image.fileName = name;
        HttpURLConnection c = (HttpURLConnection) new URL(image.getDownloadUrl(bucket)).openConnection();
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1 at end of stream.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        assertArrayEquals(bytes, out.toByteArray());
    }

    @Test
    public void anUploadWithAWrongTokenOrNoFileNameIsRefused() throws Exception {
        String name = "up_" + System.nanoTime() + ".png";
        JSONObject reply = requestToken(name);
        String token = reply.getJSONArray("result").getJSONObject(0).getString("upload_token");
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        // Prefixing "not-" makes the token differ from the issued one, so the failed flag, index
        // 1, must be set.
        assertTrue(upload(file, name, "not-" + token, reply.getString("bucket"))[1]);
        // The valid token is used with a name it was not requested for, which must also fail.
        assertTrue(upload(file, "other_" + name, token, reply.getString("bucket"))[1]);
        assertTrue(requestToken("").getIntValue("code") != 0);
    }
}
