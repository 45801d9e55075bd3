/*
 * Loads the leader's code info once, spreads it over three tab fragments, and passes system picker
 * results to the tab that asked. PromoCodeActivityPresenter answers loadPromoCode with
 * onShowPromoCode, whose CodeInfoBean goes to PromoCodeAdapter, or with showEmpty. The tabs
 * register themselves through the two setters. onActivityResult turns the picker's URI into a file
 * path with ImageFileUtils.getPath and calls the listener that matches the request code. If no
 * listener is set for that code, or the code is neither 0 nor 1, the result is dropped without a
 * message.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.viewimp;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.promocode.adapter.PromoCodeAdapter;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.mryxtzd.module.mine.promocode.contract.PromoCodeView;
import cn.jaldetor.mryxtzd.module.mine.promocode.presenter.PromoCodeActivityPresenter;
import cn.jaldetor.mryxtzd.module.mine.setting.upload.ImageFileUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.titlebar.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 推广码: the leader's codes under three tabs. A tab that uploads a picture opens the picker with
 * its request code (0 the promo code tab, 1 the join-the-team tab); the picked file is handed
 * back to that tab.
 */
@Route(path = "/mine/promocode")
public class PromoCodeActivity extends BaseMVPActivity<PromoCodeActivityPresenter> implements PromoCodeView {

    /** The promo code tab, told of the picture picked with request code 0. */
    public interface UpdateFragmentListener {
        /**
         * Receives a non-null file path, because a null path is stopped with a toast before any
         * listener is called.
         */
        void onImagePicked(String path);
    }

    /** The join-the-team tab, told of the picture picked with request code 1. */
    public interface ActivityUpdataIntoTeamFragmentInterface {
        /**
         * Same contract as the promo code tab's listener, for request code 1.
         */
        void onImagePicked(String path);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PromoCodeAdapter adapter;
    /**
     * Holds one tab at a time; a later registration replaces the earlier one.
     */
    private UpdateFragmentListener promoCodeListener;
    private ActivityUpdataIntoTeamFragmentInterface intoTeamListener;

    public void setActivityUpdataPromoCodeFragmentInterface(UpdateFragmentListener listener) {
        this.promoCodeListener = listener;
    }

    public void setActivityUpdataIntoTeamFragmentInterface(ActivityUpdataIntoTeamFragmentInterface listener) {
        this.intoTeamListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_promo_code_activity;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("推广码");
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.tl_promo_code);
        viewPager = findViewById(R.id.vp_promo_code);
        // The adapter has no code info until onShowPromoCode supplies it.
        adapter = new PromoCodeAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected PromoCodeActivityPresenter createPresenter() {
        return new PromoCodeActivityPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        presenter.loadPromoCode();
    }

    @Override
    public void onShowPromoCode(CodeInfoBean codeInfo) {
        // All three tabs are filled from this one answer.
        adapter.setCodeInfo(codeInfo);
    }

    @Override
    public void showEmpty() {
        showToast("暂无推广码");
    }

    @Override
    public void onComplete(String message) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored without a message.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // getPath returns a file URI's path or the media column's value, and null when the URI is
        // null or the query finds no row.
        String path = ImageFileUtils.getPath(this, data.getData());
        if (path == null) {
            showToast("图片路径获取错误");
            return;
        }
        // Example: a pick with code 1 while only the promo code tab has registered goes nowhere,
        // because intoTeamListener is null.
        if (requestCode == 0 && promoCodeListener != null) {
            promoCodeListener.onImagePicked(path);
        } else if (requestCode == 1 && intoTeamListener != null) {
            intoTeamListener.onImagePicked(path);
        }
    }
}
