/*
 * Opened by route with the sku injected by ARouter. initPresenterData asks the presenter for that
 * sku's share goods, and the presenter answers through the view methods, which swap fragments in
 * fl_share_container. The share sheet replaces the container without a back-stack entry, while the
 * chooser and the hint are pushed onto the back stack. back() pops one entry or, with none left,
 * finishes. The goods are kept so that the chooser can be given them.
 */
package cn.jaldetor.mryxtzd.extension.share.view;

import android.support.v4.app.Fragment;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.mryxtzd.extension.share.contracts.ProductShareContract;
import cn.jaldetor.mryxtzd.extension.share.presenters.ProductSharePresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The product share page: loads the share goods of the sku it is opened with, then shows the
 * share sheet; the image chooser and the hint open over it and go back to it.
 */
@Route(path = "/extension/share")
public class ProductShareActivity extends BaseMVPActivity<ProductSharePresenter> implements ProductShareContract.ProductShareView {

    @Autowired
    String sku;

    /**
     * Set when the share sheet is shown and handed to each chooser opened afterwards.
     */
    private ShareGoodsBean shareGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.extension_activity_product_share;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected ProductSharePresenter createPresenter() {
        return new ProductSharePresenter(this);
    }

    @Override
    protected void initPresenterData() {
        // The request starts once the presenter exists; its result comes back through
        // showShareFragment.
        presenter.requestShare(sku);
    }

    @Override
    public void showShareFragment(ShareGoodsBean goods) {
        shareGoods = goods;
        ProductShareFragment fragment = ProductShareFragment.newInstance();
        fragment.setShareGoods(goods);
        // The activity is every fragment's callback, so their actions lead back to the view
        // methods and back().
        fragment.setShareCallback(this);
        // With no back-stack entry, the sheet is the bottom page that back() finishes from.
        // commitAllowingStateLoss lets the swap happen even if the answer arrives after state was
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_share_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void showChooseImgFragment(int type) {
        // The type is passed to the chooser unchanged.
        ChooseImgFragment fragment = ChooseImgFragment.newInstance(type, shareGoods);
        fragment.setShareCallback(this);
        open(fragment);
    }

    @Override
    public void showHintFragment() {
        ShareHintFragment fragment = ShareHintFragment.newInstance();
        fragment.setShareCallback(this);
        open(fragment);
    }

    /**
     * For example, after opening the sheet, then the chooser, then the hint, back() pops to the
     * chooser, then to the sheet, and then finishes.
     */
    private void open(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_share_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public String getSku() {
        return sku;
    }

    /**
     * Back to the page under the one shown; from the share sheet (or before it), the page closes.
     */
    @Override
    public void back() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
