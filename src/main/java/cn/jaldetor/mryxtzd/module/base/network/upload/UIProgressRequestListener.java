package cn.jaldetor.mryxtzd.module.base.network.upload;

/**
 * Progress of one upload, called on the main thread. onProgress reports the bytes sent so far;
 * its last call, with done true, comes once the server has accepted the file. A failed upload
 * calls onFailure, then onError: override either.
 */
public abstract class UIProgressRequestListener {

    public abstract void onProgress(long currentBytes, long contentLength, boolean done);

    public void onFailure() {
        onError();
    }

    public void onError() {
    }
}
