package cn.jaldetor.mryxtzd.module.mine.withdraw;

import android.os.AsyncTask;

/**
 * Compresses a picked picture off the main thread; true when the compressed file was written.
 */
public abstract class CompressImageTask extends AsyncTask<Void, Void, Boolean> {
}
