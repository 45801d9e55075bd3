/*
 * Presents the settings page without a presenter. initViews fills in the version and finds the
 * views, initListeners wires the taps, and initData shows the cache size plus, if the flag in
 * "mine_sp" was stored, the server options entry. Both the cache size and clearing the cache walk
 * getCacheDir recursively through the static helpers size and delete.
 * SettingsActivityClickListener is given this activity, and clickCount and showSuperOptions are
 * package-private.
 */
package cn.jaldetor.mryxtzd.module.mine.setting.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.titlebar.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.Locale;

/**
 * 设置: clear the cache, the app's version, log out (the user store is cleared, then the login
 * screen opens on a new task). The hidden server options: tapping 关于 takes the count from 0 to 1
 * and from 4 to 5, tapping the version number (SettingsActivityClickListener) takes it through
 * 1–4 and 5–9; at 9 "mine_sp" isSuperOptions is set and the entry to ConfigSuperOpsActivity shows.
 * Any other tap starts over. Once set, the entry shows each time the screen opens.
 */
@Route(path = "/mine/setting")
public class SettingsActivity extends BaseMVPActivity {

    /**
     * Progress through the hidden tap sequence; it starts at 0 for each new instance and is not
     * saved.
     */
    int clickCount;

    private TextView cacheSizeView;
    private View superOptionsView;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_settings;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt(getString(R.string.mine_a_settings));
    }

    @Override
    protected void initViews() {
        cacheSizeView = findViewById(R.id.tv_cache_size);
        superOptionsView = findViewById(R.id.tv_super_options);
        TextView version = findViewById(R.id.tv_version);
        try {
            // versionName comes from the package manager; on NameNotFoundException the field is
            // left blank.
            version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_version).setOnClickListener(new SettingsActivityClickListener(this));
        findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only counts 0 and 4 belong to 关于: 0→1 starts the sequence and 4→5 is its middle
                // step. A tap at any other count, such as 2, resets it to 0.
                if (clickCount == 0 || clickCount == 4) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
            }
        });
        findViewById(R.id.ll_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false keeps the cache directory itself and deletes everything inside it.
                delete(getCacheDir(), false);
                // The size is recomputed after deleting so the label shows what is left, for
                // example 0.00M when every file was removed.
                showCacheSize();
                showToast(getString(R.string.mine_a_cache_cleared));
            }
        });
        superOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/mine/configsuper_ops").navigation(SettingsActivity.this);
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
            }
        });
    }

    @Override
    protected void initData() {
        showCacheSize();
        // The default of false keeps the entry hidden until the flag has been stored.
        if (getApplicationContext().getSharedPreferences("mine_sp", MODE_PRIVATE).getBoolean("isSuperOptions", false)) {
            showSuperOptions();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initPresenterData() {
    }

    void showSuperOptions() {
        superOptionsView.setVisibility(View.VISIBLE);
    }

    private void logOut() {
        // The user service is fetched by route; if the route gives nothing, the store is not
        // cleared, but the login screen still opens.
        IUserDelateService userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        if (userService != null) {
            userService.clear();
        }
        // NEW_TASK with CLEAR_TASK drops every activity of the current task, so pressing back from
        // login does not return here.
        ARouter.getInstance().build("/user/login/")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this);
        finish();
    }

    private void showCacheSize() {
        // Bytes become megabytes through two divisions by 1024, shown with two decimals: 3,145,728
        // bytes shows as 3.00M. Locale.CHINA fixes the decimal separator as '.'.
        cacheSizeView.setText(String.format(Locale.CHINA, "%.2fM", size(getCacheDir()) / 1024f / 1024f));
    }

    /**
     * Recursive sum of file lengths. A null or missing file gives 0, and a directory whose
     * listFiles returns null adds nothing.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Deletes children depth first, so each directory is already empty when its own delete runs.
     * self false spares the starting directory, and the result of each delete is ignored.
     */
    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
