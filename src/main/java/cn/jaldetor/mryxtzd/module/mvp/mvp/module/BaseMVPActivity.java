/*
 * Base Activity for MVP screens. It wraps the layout in a TitleBar, reports page start and end to
 * DataStatisticsManager, plays transition animations when starting activities and on finish, hides
 * the soft keyboard on touches, and offers a lazily built progress dialog. setContentView(int)
 * builds the title bar, makes this activity its click listener, hides the divider and calls
 * onTitleBarReady before the wrapped view is set. Subclasses change the behaviour by overriding
 * hooks such as hasTitleBar, the animation getters and flags, and goBack, which the left button
 * reaches, as does the back key when a title bar exists.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.module;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jaldetor.datastatistics.DataStatisticsManager;
import cn.jaldetor.mryxtzd.module.base.R;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.ui.titlebar.TitleBar;
import cn.jaldetor.ui.titlebar.builder.TitleBarBuilder;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description 基类Activity
 */
public abstract class BaseMVPActivity<P extends IPresenter> extends MVPActivity<P> implements TitleBar.OnOptionClickListener {

    /**
     * Reported as the page name at onStart and onStop; it defaults to the concrete subclass's
     * simple name, for example "OrderDetailActivity".
     */
    protected String pageName = getClass().getSimpleName();
    protected TitleBar titleBar;
    protected TitleBarBuilder titleBarBuilder;
    protected ProgressDialog progressDialog;

    @Override
    protected void initViews() {
        // Lets ARouter fill this activity's injected fields from the launching route's extras.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop, so each visible stretch of the page is reported under
        // the same pageName.
        DataStatisticsManager.onPageStart(this, pageName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DataStatisticsManager.onPageEnd(this, pageName);
    }

    /**
     * 有标题栏时，先用标题栏包裹布局再设置到页面
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // The inner call at the end of this branch passes a View, so it resolves to the
        // setContentView(View) overload and does not recurse into this method.
        if (hasTitleBar()) {
            titleBarBuilder = new TitleBarBuilder(this, layoutResID);
            titleBar = titleBarBuilder.getTitleBar();
            //点击监听
            titleBar.setOnOptionClickListener(this);
            //底部划线 默认隐藏
            showBottomDivider(false);
            // 针对个别的activty处理
            onTitleBarReady(titleBar);
            //设置到activity里
            setContentView(titleBarBuilder.getContentView());
        } else {

            // Without a title bar, titleBar stays null, and onBackPressed then falls back to the
            // platform's default handling.
            super.setContentView(layoutResID);
        }
    }

    /**
     * Runs after the listener is set and the divider is hidden, but before the content is
     * attached, so a subclass can restyle the bar here.
     */
    protected void onTitleBarReady(TitleBar titleBar) {

    }

    /**
     * 每一个页面默认有标题
     *
     * @return
     */
    protected boolean hasTitleBar() {
        // Return false to skip the TitleBar wrapper entirely.
        return true;
    }

    /**
     * 监听屏幕的触摸事件
     *
     * @param event
     * @return
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 隐藏键盘
        if (this.getCurrentFocus() != null) {
            // While any view has focus, the result of hiding the keyboard is returned in place of
            // super's handling.
            return hideInputMethod();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏输入法键盘
     */
    public boolean hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            // Returns true only when the keyboard was actually showing and got hidden.
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
    
    /*
    * 页面跳转动画
    *
    * @param intent
    * @param requestCode
    */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        if (isEnterAnimEnabled()) {
            // Called right after starting the activity, so the transition applies to that start.
            overridePendingTransition(getEnterAnim(), getExitAnim());
        }

    }

    /**
     * Same animation handling as the two-argument overload, for calls that pass an options Bundle.
     */
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);

        if (isEnterAnimEnabled()) {
            overridePendingTransition(getEnterAnim(), getExitAnim());
        }

    }

    protected int getExitAnim() {
        return R.anim.anim_base_activity_exit;
    }

    protected int getEnterAnim() {
        return R.anim.anim_base_activity_enter;
    }

    protected boolean isEnterAnimEnabled() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        if (isFinishAnimEnabled()) {
            // Set after super.finish(), so it replaces the default closing transition of this
            // activity.
            overridePendingTransition(getFinishExitAnim(), getCloseAnim());
        }
    }

    protected int getCloseAnim() {
        return R.anim.anim_base_activity_close;
    }

    protected int getFinishExitAnim() {
        return R.anim.anim_base_activity_exit;
    }

    /**
     * 是否有finish的动画
     *
     * @return true 有, false 木有
     */
    protected boolean isFinishAnimEnabled() {
        return true;
    }


    /**
     * 初始化progressDialog
     *
     * @param cancelable
     */
    private void initProgressDialog(boolean cancelable) {
        // The dialog is built once; the cancelable value given on that first call stays in place
        // for every later show.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            // Returning true consumes every key event, including back, so keys never dismiss the
            // dialog.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(cancelable);
            progressDialog.dismiss();
        }
    }

    /**
     * 隐藏progressDialog
     */
    public void hideProgressDialog() {
        // Building the dialog first makes isShowing safe to call, but it also fixes cancelable to
        // false if hiding comes before any show.
        initProgressDialog(false);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示progressDialog，默认不可取消
     */
    public void showProgressDialog() {
        showProgressDialog(false);
    }

    /**
     * 显示progressDialog，可取消
     *
     * @param cancelable
     */
    public void showProgressDialog(boolean cancelable) {
        initProgressDialog(cancelable);

        // Skips showing while the activity is finishing, since its window is going away, and
        // avoids calling show twice.
        if (!this.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 设置titlbar底部划线
     *
     * @param isShow
     */
    public void showBottomDivider(boolean isShow) {
        // Does nothing before the title bar exists or when it has no divider view.
        if ((titleBar == null) || titleBar.getBottomDivider() == null) return;
        titleBar.getBottomDivider().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLeftClicked() {
        goBack();
    }

    protected void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routing back through goBack lets one override handle both the left button and the back
        // key.
        if (titleBar != null) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    //默认空实现，需要点击事件的回调使用

    @Override
    public void onRightClicked() {

    }

    @Override
    public void onChromeClicked() {

    }

    @Override
    public void onRedTipClicked() {

    }

}
