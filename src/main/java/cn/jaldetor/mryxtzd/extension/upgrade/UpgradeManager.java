/*
 * Keeps one manager per application context. checkUpgrade posts the installed versionName, reads
 * the code of the answer and then its data as an UpgradeBean, and branches on the upgrade type.
 * Forced and suggested upgrades show a dialog on the given activity. A hot-fix answer downloads
 * the file on an I/O thread and passes it to applyPatch on the main thread. The hot-fix manager
 * made here has an installPatch that passes the path straight to the listener's onInstall.
 * Failures of the check and of the download are only logged.
 */
package cn.jaldetor.mryxtzd.extension.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.api.ExtensionApiConst;
import cn.jaldetor.mryxtzd.extension.bean.UpgradeBean;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.tinkerlib.AbstractHotFixManager;
import cn.jaldetor.tinkerlib.PatchInfo;
import cn.jaldetor.tinkerlib.PatchListener;
import cn.jaldetor.tinkerlib.TinkerUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The upgrade check, run at start once a user is logged in: the app's version goes to
 * URL_CHECK_UPGRADE, and the answer gives nothing, a forced or a suggested upgrade (a dialog whose
 * button opens the download link outside the app; the forced one can't be put away), or a hot-fix
 * patch, which is downloaded and handed to the hot-fix manager (Tinker). Told when a patch has
 * been applied; the patch loads on the next start (no restart is forced).
 */
public final class UpgradeManager {
    private static final String TAG = "UpgradeManager";
    /**
     * Replaced whenever getInstance sees a different application context.
     */
    private static UpgradeManager instance;

    private final Context context;
    private final AbstractHotFixManager hotFixManager;

    private UpgradeManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        hotFixManager = new AbstractHotFixManager(this.context) {
            @Override
            public void installPatch(String path, PatchListener listener) {
                listener.onInstall(path);
            }
        };
    }

    /**
     * The manager of the running application (a new one when the application is another).
     */
    public static synchronized UpgradeManager getInstance(Context context) {
        // Application contexts are compared by identity, so a new Application object in the same
        // process gets a new manager, and with it a new hot-fix manager.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UpgradeManager(context);
        }
        return instance;
    }

    /**
     * Asks the server about this version; a dialog the answer calls for shows over the activity.
     */
    public void checkUpgrade(final Activity activity) {
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        // The server judges the installed versionName; appVersion throws if the package cannot be
        // found.
        params.put("version", appVersion());
        ApiClient.post(this, ExtensionApiConst.URL_CHECK_UPGRADE, null, params, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                ApiResult result = parseResult(body);
                // A nonzero code ends the check with a log line: no dialog and no download.
                if (result.code != 0) {
                    Logger.d(TAG, "upgrade check failed: " + result.code + " " + result.message);
                    return;
                }
                // The body is parsed a second time to take its data object as an UpgradeBean; if
                // the answer has no data, the result is null and nothing happens.
                UpgradeBean bean = JSON.parseObject(body).getObject("data", UpgradeBean.class);
                if (bean != null) {
                    onUpgrade(activity, bean);
                }
            }

            @Override
            public void onFail(int httpStatus) {
                Logger.d(TAG, "upgrade check failed: HTTP " + httpStatus);
            }

            @Override
            public void onError(Request request, Exception e) {
                Logger.d(TAG, "upgrade check failed: " + e);
            }
        });
    }

    private void onUpgrade(Activity activity, UpgradeBean bean) {
        // Any other type falls to default and is ignored.
        switch (bean.getUpgradeType()) {
            case UpgradeBean.UP_TYPE_FORCE:
                showUpgradeDialog(activity, bean, true);
                break;
            case UpgradeBean.UP_TYPE_SUGGEST:
                showUpgradeDialog(activity, bean, false);
                break;
            case UpgradeBean.UP_TYPE_HOTFIX:
                downloadPatch(bean);
                break;
            default:
                break;
        }
    }

    private void showUpgradeDialog(final Activity activity, final UpgradeBean bean, boolean force) {
        // The answer can arrive after the activity has begun finishing; a dialog shown then would
        // have no live window to attach to, so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.extension_upgrade_title, bean.getTargetVersion()))
                .setMessage(bean.getTargetDesc())
                .setCancelable(!force)
                .setPositiveButton(R.string.extension_upgrade_now, null);
        if (!force) {
            builder.setNegativeButton(R.string.extension_upgrade_later, null);
        }
        final AlertDialog dialog = builder.create();
        // Together with setCancelable above, the forced dialog ignores both the back key and
        // touches outside it.
        dialog.setCanceledOnTouchOutside(!force);
        // A final copy of force, so the click listener's inner class can read it.
        final boolean keepShowing = force;
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The forced dialog stays after the link is opened: the app is not to be used
                // until it is upgraded.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(activity, bean.getTargetUrl());
                        if (!keepShowing) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private static void openLink(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Downloads the patch into the app's files and applies it in the main process.
     */
    private void downloadPatch(final UpgradeBean bean) {
        // The download runs on an I/O thread; the result and any error are delivered on the main
        // thread.
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // The file name comes from the target version, so version 1.2.3 gives
                // files/patch/patch-1.2.3.apk; downloading the same version again overwrites that
                // file.
                return download(bean.getTargetUrl(), new File(new File(context.getFilesDir(), "patch"),
                        "patch-" + bean.getTargetVersion() + ".apk"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        PatchInfo patch = new PatchInfo();
                        patch.path = file.getPath();
                        patch.version = bean.getTargetVersion();
                        // The package name is passed as the process the patch is for.
                        hotFixManager.applyPatch(context.getPackageName(), patch);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A failed download is only logged; no retry happens until a later check
                        // asks again.
                        Logger.d(TAG, "patch download failed: " + e);
                    }
                });
    }

    private static File download(String url, File file) throws IOException {
        Response response = NetManager.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A response without a success status is thrown as an IOException and reaches the
            // error consumer.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File dir = file.getParentFile();
            // The patch directory is created on first use; failing to create it aborts the
            // download.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                // The whole body is read into memory before it is written out.
                out.write(response.body().bytes());
            } finally {
                out.close();
            }
            return file;
        } finally {
            // The response is closed on every path, including when the status check or the write
            // throws.
            response.close();
        }
    }

    private String appVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to be installed, so this checked exception is
            // turned into an unchecked one.
            throw new IllegalStateException("the app's own package is not installed", e);
        }
    }

    public void onPatchApplied() {
        // The version is read back as the string stored under "patchVersion".
        Logger.d(TAG, "patch " + TinkerUtils.readString(context, "patchVersion")
                + " applied; it loads on the next start");
    }
}
