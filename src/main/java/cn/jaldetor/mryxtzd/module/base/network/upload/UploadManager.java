/*
 * Uploads one file as a multipart form on the shared OkHttp client and reports progress and
 * outcome on the main thread. upload builds the form, wraps it in CountingBody and enqueues it.
 * CountingBody posts a progress update for each chunk written to the network. The enqueue callback
 * then posts either a final onProgress with done true or onFailure. All of these go through the
 * same main-thread handler in order, so the done call arrives after every chunk update.
 */
package cn.jaldetor.mryxtzd.module.base.network.upload;

import android.os.Handler;
import android.os.Looper;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Sends a local file to the cloud bucket named by the upload-token reply, as a multipart form
 * POST to the bucket's host with fields FileName, Authorization (the upload token) and file.
 * The file is then served at the same address plus its name (ItemImage.getDownloadUrl).
 */
public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void upload(String path, String fileName, String uploadToken, String bucket,
                       final UIProgressRequestListener listener) {
        File file = new File(path);
        RequestBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("FileName", fileName)
                .addFormDataPart("Authorization", uploadToken)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // Progress is scaled to this length. A missing file gives 0, so every update then reads 0
        // of 0.
        final long length = file.length();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(String.format(ApiHost.BUCKET_URL, bucket))
                .post(new CountingBody(form, listener, length))
                .build();
        NetManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status outside 2xx is treated as a failed upload. The response is closed
                // before posting, since only this flag is needed.
                final boolean accepted = response.isSuccessful();
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (accepted) {
                            listener.onProgress(length, length, true);
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports the share of the form written so far, scaled to the file's length.
     */
    private static final class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final UIProgressRequestListener listener;
        private final long fileLength;

        CountingBody(RequestBody delegate, UIProgressRequestListener listener, long fileLength) {
            this.delegate = delegate;
            this.listener = listener;
            this.fileLength = fileLength;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length of the whole form, which is larger than the file by the text fields and
            // part headers.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                // Starts at 0 on each writeTo, so a body written again on a retry counts from the
                // start.
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Maps written bytes onto the file's length: with a 1000-byte file in a
                    // 1200-byte form, 600 bytes written report 500. An unknown form length (-1)
                    // reports 0.
                    final long sent = total > 0 ? fileLength * written / total : 0;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Capped so the reported bytes never exceed the file length. done
                            // stays false here, since only the server's answer ends the upload.
                            listener.onProgress(Math.min(sent, fileLength), fileLength, false);
                        }
                    });
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Okio.buffer holds back small writes. Without this flush, the tail of the form would
            // not reach the network sink and its last progress update would not be posted.
            buffered.flush();
        }
    }
}
