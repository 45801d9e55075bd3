/*
 * Shows a web page whose address and title come from the intent. initViews reads the two extras
 * and sets up the WebView and title bar. initListeners keeps every link inside this view and lets
 * a page's own title fill a title bar that has none. initData loads the address. The last two use
 * the webView that initViews finds, so initViews has to run before them.
 */
package cn.jaldetor.mryxtzd.extension.h5.view;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The web page: shows h5_url in a WebView under a title bar with h5_title (the page's own title
 * when none is given); links open in the same view, and back goes back in its history first.
 */
@Route(path = "/extension/h5")
public class H5Activity extends BaseMVPActivity {

    private String url;
    private String title;

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.extension_activity_h5;
    }

    @Override
    protected void initViews() {
        super.initViews();
        url = getIntent().getStringExtra(NavigationHelper.H5_URL);
        title = getIntent().getStringExtra(NavigationHelper.H5_TITLE);
        webView = (WebView) findViewById(R.id.wv_h5);
        // JavaScript and DOM storage are turned on for every page loaded here, including pages
        // reached through links.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        // With no h5_title this passes null, and the bar keeps whatever that gives until
        // onReceivedTitle supplies the page's title.
        titleBar.setCenterTxt(title);
    }

    @Override
    protected void initListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Loading the link in this view and returning true keeps navigation in the
                // WebView's own history rather than handing the link to another app.
                view.loadUrl(link);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A given h5_title always wins; otherwise each page loaded, including ones reached
                // by links, replaces the bar's text with its title.
                if (TextUtils.isEmpty(title)) {
                    titleBar.setCenterTxt(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A missing or empty address leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initPresenterData() {
    }

    @Override
    protected void goBack() {
        // For example, after following two links, back steps through two earlier pages before the
        // activity's own back runs.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base activity tears down.
        webView.destroy();
        super.onDestroy();
    }
}
