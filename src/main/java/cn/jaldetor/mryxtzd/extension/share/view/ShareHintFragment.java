/*
 * Shows a hint panel with two actions. Close returns through the host view, and the share button
 * opens WeChat and logs a timeline event with the host's SKU. The panel holds no state beyond the
 * host reference and has no presenter.
 */
package cn.jaldetor.mryxtzd.extension.share.view;

import android.os.Bundle;
import android.view.View;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.share.contracts.ProductShareContract;
import cn.jaldetor.mryxtzd.module.base.manager.WechatShareManager;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareHintFragment extends BaseMVPFragment implements View.OnClickListener {
    /**
     * Must be set before either button is clicked, since both actions read it.
     */
    private ProductShareContract.ProductShareView shareCallback;

    public static ShareHintFragment newInstance() {
        Bundle bundle = new Bundle();
        ShareHintFragment hintFragment = new ShareHintFragment();
        hintFragment.setArguments(bundle);
        return hintFragment;
    }

    public void setShareCallback(ProductShareContract.ProductShareView callback) {
        shareCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.extension_fragment_share_hint;
    }

    @Override
    protected void initViews(View v) {
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        v.findViewById(R.id.btn_share).setOnClickListener(this);
    }

    /**
     * No views need binding here, because both click listeners are attached in initViews.
     */
    @Override
    protected void initListeners(View v) {

    }

    @Override
    protected void disposeAll() {

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_close) {
            shareCallback.back();
        } else if (v.getId() == R.id.btn_share) {
            WechatShareManager.openWechat();

            // Logs the timeline event with a module value that marks this panel.
            StatisticsManager.trackEvent("click_shareToFriendCircle", "sku", shareCallback.getSku(), "module", "shareToFriendCircleNow_pop");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
