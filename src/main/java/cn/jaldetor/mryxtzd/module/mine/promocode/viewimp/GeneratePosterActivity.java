/*
 * Asks the server for posters of one code picture and pages through them. skip packs the picture's
 * URL and type into the route's extras. initPresenterData reads them back from the intent and
 * hands them to GeneratePosterActivityPresenter, which answers with onShowPic or showEmpty. The
 * pager shows the URLs through PosterAdapter, with a zoom-out transition between pages.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.viewimp;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.mine.adapter.ZoomOutPageTransformer;
import cn.jaldetor.mryxtzd.module.mine.promocode.adapter.PosterAdapter;
import cn.jaldetor.mryxtzd.module.mine.promocode.contract.GeneratePosterView;
import cn.jaldetor.mryxtzd.module.mine.promocode.presenter.GeneratePosterActivityPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.titlebar.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * 生成海报: the posters the server makes for a code picture (type 0 the promo code, 1 the team
 * code), side by side in a pager.
 */
@Route(path = "/mine/poster")
public class GeneratePosterActivity extends BaseMVPActivity<GeneratePosterActivityPresenter> implements GeneratePosterView {

    /**
     * Extra names shared by skip, which writes them, and initPresenterData, which reads them.
     */
    static final String KEY_URL = "url";
    static final String KEY_TYPE = "type";

    private ViewPager viewPager;
    private PosterAdapter adapter;

    /**
     * Opens the posters of the code picture at url; finish true also closes the caller.
     */
    public static void skip(Activity activity, boolean finish, String url, int type) {
        ARouter.getInstance().build("/mine/poster")
                .withString(KEY_URL, url)
                .withInt(KEY_TYPE, type)
                .navigation(activity);
        // finish comes after navigation, so the caller closes only once the poster screen has been
        // asked for.
        if (finish) {
            activity.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_generate_poster_activity;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("生成海报");
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = findViewById(R.id.vp_poster);
        adapter = new PosterAdapter(this);
        // true draws pages from last to first while the transformer scales them.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected GeneratePosterActivityPresenter createPresenter() {
        return new GeneratePosterActivityPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        // When the extras are missing, type falls back to 0 (the promo code) and the URL is null.
        presenter.generatePoster(getIntent().getStringExtra(KEY_URL), getIntent().getIntExtra(KEY_TYPE, 0));
    }

    @Override
    public void onShowPic(ArrayList<String> pictureUrls) {
        adapter.setImageUrls(pictureUrls);
    }

    @Override
    public void showEmpty() {
        // An empty answer only shows a toast; the pager stays as it was.
        showToast("暂无海报");
    }

    @Override
    public void onComplete(String message) {
    }
}
