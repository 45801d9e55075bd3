/*
 * Lets the user pick product images from a grid and share them to a WeChat chat (type 0) or the
 * timeline (type 1). The type and bean arrive through fragment arguments before the views exist,
 * and are applied directly afterwards. disposeAll reads them and refresh binds the title and
 * images. The share button copies the share text, sends one image or several through
 * WechatShareManager, and logs an event. For several timeline images the fragment passes itself as
 * the listener, and onImagesSaved asks the host view to show the hint panel.
 */
package cn.jaldetor.mryxtzd.extension.share.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.share.adapters.ChooseImgAdapter;
import cn.jaldetor.mryxtzd.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.mryxtzd.extension.share.contracts.ProductShareContract;
import cn.jaldetor.mryxtzd.module.base.itemdecorations.GridItemDecoration;
import cn.jaldetor.mryxtzd.module.base.manager.WechatShareManager;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.ClipboardUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ChooseImgFragment extends BaseMVPFragment implements View.OnClickListener, WechatShareManager.OnImagesSavedListener {
    private RecyclerView imgRecycler;
    private ChooseImgAdapter imgAdapter;
    private TextView shareTitleView;

    /**
     * 0 means a chat share and 1 means the timeline. Any other value leaves the title unbound, and
     * the share button then only copies the text.
     */
    private int shareType;
    private ShareGoodsBean shareGoods;
    /**
     * The host view is used for SKU lookup, back navigation and the hint panel. It must be set
     * before either button is clicked.
     */
    private ProductShareContract.ProductShareView shareCallback;

    public static ChooseImgFragment newInstance(int type, ShareGoodsBean bean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("bean", bean);

        ChooseImgFragment chooseImgFragment = new ChooseImgFragment();
        chooseImgFragment.setArguments(bundle);

        return chooseImgFragment;
    }

    public void updateShare(int type, ShareGoodsBean bean) {
        // imgAdapter is null until the views are built, so the values are parked in the arguments
        // for disposeAll to pick up. getArguments() is non-null when the fragment came from
        // newInstance.
        if (imgAdapter == null) {
            getArguments().putInt("type", type);
            getArguments().putSerializable("bean", bean);
        } else {
            shareType = type;
            shareGoods = bean;
            refresh();
        }
    }

    public void setShareCallback(ProductShareContract.ProductShareView callback) {
        shareCallback = callback;
    }

    private void refresh() {
        bindShareType();
        bindImages();
    }

    private void bindImages() {
        if (shareGoods == null) {
            imgAdapter.setImages(null);
        } else {
            imgAdapter.setImages(shareGoods.getGoodsImgs());
        }
    }

    private void bindShareType() {
        // Each type sets its own icon above the text and its own label.
        if (shareType == 0) {
            shareTitleView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.extension_icon_wechat_session), null, null);
            shareTitleView.setText("分享给微信好友");
        } else if (shareType == 1) {
            shareTitleView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.extension_icon_wechat_timeline), null, null);
            shareTitleView.setText("分享到朋友圈");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.extension_fragment_choose_img;
    }

    @Override
    protected void initViews(View v) {
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        v.findViewById(R.id.ll_share).setOnClickListener(this);
    }

    @Override
    protected void initListeners(View v) {
        imgRecycler = (RecyclerView) v.findViewById(R.id.rv_share_imgs);
        // Three images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        imgRecycler.setLayoutManager(layoutManager);
        GridItemDecoration decoration = new GridItemDecoration();
        decoration.setSpacing(4);
        imgRecycler.addItemDecoration(decoration);

        imgAdapter = new ChooseImgAdapter();
        imgRecycler.setAdapter(imgAdapter);

        shareTitleView = (TextView) v.findViewById(R.id.tv_share);
    }

    @Override
    protected void disposeAll() {
        // refresh dereferences imgAdapter and shareTitleView, so this must run after initListeners
        // has created them.
        if (getArguments() != null) {
            shareType = getArguments().getInt("type");
            shareGoods = (ShareGoodsBean) getArguments().getSerializable("bean");
        }

        refresh();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_share) {
            // Each early return calls onClickEventExit so that every onClickEventEnter stays
            // paired with an exit.
            if (imgAdapter == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            if (EmptyUtils.isEmpty(imgAdapter.getSelectedImages())) {
                showToast("请选择分享的图片");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 复制分享文本到剪贴板
            copyShareText();

            // The text is copied before the branch, so it is on the clipboard whether one image or
            // several go out.
            List<String> selectedImgs = imgAdapter.getSelectedImages();
            // A single selection uses the one-image call. Two or more use the multi-image call,
            // which for chats also takes the share text.
            if (shareType == 0) {
                // 分享到微信好友
                if (selectedImgs.size() == 1) {
                    addDisposable(WechatShareManager.shareImageToSession(selectedImgs.get(0)));
                } else {
                    addDisposable(WechatShareManager.shareImagesToSession(selectedImgs, shareGoods.getShareText()));
                }

                StatisticsManager.trackEvent("click_shareToWechat", "sku", shareCallback.getSku(), "module", "shareToWechat_pop");
            } else if (shareType == 1) {
                // 分享到朋友圈
                if (selectedImgs.size() == 1) {
                    addDisposable(WechatShareManager.shareImageToTimeline(selectedImgs.get(0)));
                } else {
                    // Passing this registers the fragment as the OnImagesSavedListener, so
                    // WechatShareManager can call onImagesSaved.
                    addDisposable(WechatShareManager.shareImagesToTimeline(selectedImgs, this));
                }

                StatisticsManager.trackEvent("click_shareToFriendCircle", "sku", shareCallback.getSku(), "module", "shareToFriendCircle_pop");
            }
        } else if (v.getId() == R.id.iv_close) {
            // Close leaves through the host rather than dismissing the fragment itself.
            shareCallback.back();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void copyShareText() {
        if (shareGoods != null) {
            ClipboardUtils.copyText(shareGoods.getShareText());
        }
    }

    @Override
    public void onImagesSaved() {
        if (shareCallback != null) {
            shareCallback.showHintFragment();
        }
    }
}
