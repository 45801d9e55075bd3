/*
 * Base activity for most screens. In onCreate it makes the status bar translucent and tinted.
 * setContentView(int) wraps the layout in a title bar whose left button, like the back key, routes
 * to disposeAll. It also provides a progress dialog built once, helpers that hide and show the
 * keyboard, the same enter and exit animations on every start and finish, image cache trimming
 * under memory pressure, and EventBus unregistration on destroy.
 */
package cn.jaldetor.mryxtzd.module.base.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.R;
import cn.jaldetor.mryxtzd.module.base.utils.DebugLog;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.widget.TitleBar;
import cn.jaldetor.mryxtzd.module.base.widget.TitleBarManager;
import cn.jaldetor.mryxtzd.module.mvp.base.BaseActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

@NBSInstrumented
public class BaseFragmentActivity extends BaseActivity implements View.OnClickListener {

    protected String tag = getClass().getSimpleName();

    /**
     * The activity itself, kept as a Context for subclasses.
     */
    protected Context activity;

    protected boolean resumeFlag = true;
    protected boolean backPressedEnabled = false;
    protected TitleBarManager titleBarManager;
    protected TitleBar titleBar;
    protected StatusBarTintHelper statusBarTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.log(tag, "onCreate() Activity...1");
        super.onCreate(savedInstanceState);

        activity = this;
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older releases skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
        }
        DebugLog.log(tag, "onCreate() Activity...2");
        statusBarTint = new StatusBarTintHelper(this);
        DebugLog.log(tag, "onCreate() Activity...3");
        statusBarTint.enableTranslucent(true);

        // Subclasses return false from isNeedSetStatuBarColor to keep the status bar untinted.
        if (isNeedSetStatuBarColor()) {
            statusBarTint.setStatusBarTintEnabled(true);
            statusBarTint.setStatusBarTintResource(R.color.status_bar);
        }
        DebugLog.log(tag, "onCreate() Activity...4");


    }

    /**
     * 初始标题栏
     */
    @Override
    public void setContentView(int layoutResID) {
        // Builds the title bar around the layout, wires its left button to onClick, and then
        // passes the combined view on. That call goes through setContentView(View), which
        // subclasses such as ActionBarActivity override and which can use titleBar by then.
        titleBarManager = new TitleBarManager(this, layoutResID);
        titleBar = titleBarManager.getTitleBar();
        titleBar.setLeftButtonOnClickListener(this);
        View titleView = titleBarManager.getContentView();
        setContentView(titleView);
    }

    /**
     * 没有标题栏
     */
    public void setContentViewWithOutTitleBar(int layoutResID) {
        // Skips the title bar, so titleBar stays null for screens built this way.
        super.setContentView(layoutResID);
    }

    /**
     * 是否需要替换状态栏颜色
     */
    public boolean isNeedSetStatuBarColor() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeFlag) {

        }

    }

    @TargetApi(19)
    protected void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags
            // untouched.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 结束前的收尾方法
     */
    protected void disposeAll() {
        finish();
    }

    protected void setCenterTitle(String centerTxt) {
        titleBar.setCenterTxt(centerTxt);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so every back press goes through disposeAll.
        disposeAll();
    }

    /**
     * 登录结束
     *
     */
    public void afterLogin() {
        LogUtils.log(tag, "after login");

    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
        LogUtils.log(tag, "cancel login");
        finish();
    }


    protected ProgressDialog progressDialog;

    /**
     * The dialog is built only on the first call, so only the first caller's flag takes effect.
     * For example, after showProgressDialog(true), a later showProgressDialog(false) leaves the
     * dialog cancelable.
     */
    public void showProgressDialog(boolean isCancledOnTouch) {

        initProgressDialog(isCancledOnTouch);
        // A finishing activity can no longer show a dialog, so the call stops here.
        if (isFinishing()) {
            return;
        }
        // 是否正在显示ProgressDialog
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(false);
    }

    public void hideProgressDialog(boolean isCancledOnTouch) {
        // The dialog may be built here only to be hidden, which keeps isShowing safe when no
        // dialog was shown before.
        initProgressDialog(isCancledOnTouch);
        // 是否正在显示ProgressDialog
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideProgressDialog() {
        initProgressDialog(false);
        // 是否正在显示ProgressDialog
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化progressDialog
     */
    private void initProgressDialog(boolean isCancledOnTouch) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(isCancledOnTouch);
            // The key listener consumes every key, including back, so the back key never cancels
            // the dialog. Only an outside touch can, and only when the first caller passed true.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return true;
                }
            });
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(isCancledOnTouch);
            progressDialog.dismiss();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, the touch is consumed and the result of hiding the keyboard is
        // returned, so super never sees that event.
        if (getCurrentFocus() != null) {
            return hideInputMethod();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 关闭输入法键盘
     *
     * @return 成功隐藏返回true, 否则返回false
     */
    public boolean hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            // A window token is needed to hide the keyboard; with no focused view there is none,
            // and the method returns false.
            return inputMethodManager.hideSoftInputFromWindow(
                    currentFocusView.getWindowToken(),
                    0);
        }
        return false;
    }

    /**
     * 显示输入法键盘
     *
     * @return 成功显示返回true, 否则返回false
     */
    public boolean showInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            // Shows the keyboard for the focused view; with nothing focused it returns false.
            return inputMethodManager.showSoftInput(currentFocusView, 0);
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every ordinary start plays the shared enter and exit animations.
        overridePendingTransition(R.anim.anim_base_activity_enter,
                R.anim.anim_base_activity_exit);
    }

    /**
     * Starts the activity without the shared animation override.
     */
    public void startActivityWithoutAnim(Intent intent) {
        super.startActivity(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        // Both forResult variants apply the same animations as startActivity.
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.anim_base_activity_enter,
                R.anim.anim_base_activity_exit);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_base_activity_enter,
                R.anim.anim_base_activity_exit);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Unregistering on destroy means a subclass that registers with EventBus need not
        // unregister itself.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The close animations are set after super.finish so they replace the default exit
        // transition.
        overridePendingTransition(R.anim.anim_base_activity_exit,
                R.anim.anim_base_activity_close);
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_MODERATE is 60, so levels such as TRIM_MEMORY_COMPLETE (80) trim the image
        // cache, while TRIM_MEMORY_UI_HIDDEN (20) goes to super. Trimming happens only after
        // ImageLoader has been set up, and the trimming branch does not call super.
        if (level >= TRIM_MEMORY_MODERATE) {
            if (ImageLoader.isInitialized()) {
                ImageLoader.trimMemory(this, level);
            }
        } else {
            super.onTrimMemory(level);
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the title bar left button is handled here, through the same disposeAll path as the
        // back key.
        if (v.getId() == R.id.ll_title_bar_left_button) {
            disposeAll();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
