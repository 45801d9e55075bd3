/*
 * Lets the mine module be pointed at another server by typing a base URL. There is no presenter,
 * and all the work happens in the apply button's click handler. The URL is trimmed, and an empty
 * one is ignored. Otherwise the same string goes to all four API managers, a toast confirms the
 * change, and the screen closes.
 */
package cn.jaldetor.mryxtzd.module.mine.setting.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.performance.api.CapitalDetailApiManager;
import cn.jaldetor.mryxtzd.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.mryxtzd.module.mine.withdraw.api.WithdrawApiManager;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.titlebar.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 服务器选项 (reached from the settings' hidden entry): a base URL, applied to the mine module's
 * APIs; each builds its client again with it on its next request.
 */
@Route(path = "/mine/configsuper_ops")
public class ConfigSuperOpsActivity extends BaseMVPActivity {

    /**
     * Read only when apply is tapped; initData sets no text, so the field starts as the layout
     * leaves it.
     */
    private EditText baseUrlView;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_config_super_ops;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt(getString(R.string.mine_a_super_options));
    }

    @Override
    protected void initViews() {
        baseUrlView = findViewById(R.id.et_base_url);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a field holding only spaces counts as empty and changes
                // nothing.
                String url = baseUrlView.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // All four managers get the same URL, so requests from the different parts of the
                // module go to one host.
                MineApiManager.changeMineApi(url);
                CapitalDetailApiManager.changeCapitalDetailApi(url);
                PromoCodeApiManager.changePromoCodeApi(url);
                WithdrawApiManager.changeWithdrawApi(url);
                showToast(getString(R.string.mine_a_host_changed));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initPresenterData() {
    }
}
