/*
 * Base for screens that track Rx disposables and ask for the app's permission set on creation.
 * Disposables are collected lazily in a DisposableManager, which onDestroy clears before the
 * framework teardown. Permission results arrive through the PermissionCallback methods, where a
 * cancel closes the activity.
 */
package cn.jaldetor.mryxtzd.module.mvp.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.basiclib.ui.permission.PermissionCallback;
import cn.jaldetor.basiclib.utils.permission.PermissionChecker;
import cn.jaldetor.mryxtzd.module.base.config.PermissionConfig;
import cn.jaldetor.mryxtzd.module.mvp.disposable.DisposableManager;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity implements PermissionCallback {
    private DisposableManager disposables;


    @LayoutRes
    protected abstract int getLayoutId();
    
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including recreation, before subclasses set their content.
        requestPermissions();
        Logger.d("tag", "activity="+this.getClass().getSimpleName());
    }

    public void addDisposable(Disposable disposable) {
        // The manager is created on first use, so an activity that never adds a disposable has
        // nothing to clear.
        if (this.disposables == null) {
            this.disposables = new DisposableManager();
        }

        this.disposables.add(disposable);
    }

    public void removeDisposable(Disposable disposable) {
        if (null != this.disposables) {
            this.disposables.remove(disposable);
        }
    }

    @Override
    protected void onDestroy() {
        this.disposeAll();
        super.onDestroy();
    }

    private void disposeAll() {
        if (this.disposables != null) {
            this.disposables.clear();
        }
    }

    protected PermissionChecker permissionChecker;

    protected void requestPermissions() {
        // Runtime permissions exist only from API 23; below that nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionChecker == null) permissionChecker = new PermissionChecker();
            // Asks only when hasPermissions reports the PermissionConfig.PERMISSIONS set as not
            // yet held.
            if(!permissionChecker.hasPermissions(PermissionConfig.PERMISSIONS)) {
                permissionChecker.requestPermissions(this,this,PermissionConfig.PERMISSIONS);
            }
        }
    }
    @Override
    public void onNext(String permissionName, int requestCode) {

    }

    @Override
    public void onCancel(String permissionName) {
        // Cancelling a permission request closes the screen.
        finish();
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onNextClicked() {

    }


}
