/*
 * Shows, in a bottom sheet, the promotions and vouchers of the sku given to setSku. setSku must be
 * called before onActivityCreated, because the first load reads the sku there. onViewCreated binds
 * the views and creates the presenter; onActivityCreated then builds the loading manager and
 * voucher adapter, shows the loading state and asks the presenter for the sku's promotions. The
 * presenter answers through the view methods: the state layout switches between loading, content,
 * empty and error, promotion rows are inflated into one layout, and vouchers go to the adapter.
 * Adapter clicks come back through onGetTicket and onShowProduct, and a claim's outcome through
 * showVoucherClaimed.
 */
package cn.jaldetor.mryxtzd.module.product.dialog;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.support.dialog.CustomHeightBottomSheetDialog;
import cn.jaldetor.mryxtzd.module.base.support.dialog.LoadingStateDialogManager;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.mvp.disposable.DisposableManager;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.adapter.ProductDetailPrefrentailAdapter;
import cn.jaldetor.mryxtzd.module.product.bean.PromotionInfo;
import cn.jaldetor.mryxtzd.module.product.contract.ProductPreferentailContract;
import cn.jaldetor.mryxtzd.module.product.presenter.ProductPreferentailPresenter;
import cn.jaldetor.mryxtzd.module.product.widget.FitWidthImageView;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ProductPreferentailDialog extends CustomHeightBottomSheetDialog implements View.OnClickListener, ProductDetailPrefrentailAdapter.PromotionClickListener, ProductPreferentailContract.PreferentailView {

    private LinearLayout preferentailLayout;
    private LinearLayout couponLayout;
    private TextView promotionLabel;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private MultiStateLayout stateLayout;
    private ProductDetailPrefrentailAdapter adapter;
    private ProductPreferentailPresenter presenter;
    private FitWidthImageView noPreferentImage;
    private DisposableManager destroyListener;

    /**
     * Created in setBehaviorCallback, so showLoading and hideLoading depend on onActivityCreated
     * having run.
     */
    private LoadingStateDialogManager loadingManager;
    /**
     * Read by every load and voucher claim; null until setSku is called.
     */
    private String sku;

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogStyle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_detail_preferentail_dialog, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public int getDialogHeight() {
        return 0;
    }

    @Override
    public int getPeekHeight() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setBehaviorCallback();
    }

    private void initViews(View view) {
        scrollView = view.findViewById(R.id.nsv_view);

        //优惠视窗
        preferentailLayout = view.findViewById(R.id.ll_product_preferentail);
        couponLayout = view.findViewById(R.id.ll_product_preferentail_coupon);

        promotionLabel = view.findViewById(R.id.tv_chuxiao);

        recyclerView = view.findViewById(R.id.rcv_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The list sits inside the NestedScrollView, so its own nested scrolling is off and the
        // outer view scrolls the whole sheet.
        recyclerView.setNestedScrollingEnabled(false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        noPreferentImage = view.findViewById(R.id.iv_have_no_preferent_notice);
        // Converts 15 dp to whole pixels for the image's fixed height, e.g. 45 px at a density of
        // 3; the promotion row tags use the same height.
        noPreferentImage.setFixedHeight((int) DensityUtils.dpToPx(getContext(), 15));
        stateLayout = view.findViewById(R.id.multi_state_layout);

        // Created here, before onActivityCreated calls loadPromotion, so the presenter exists for
        // both the first load and the retry below.
        presenter = new ProductPreferentailPresenter(this);

        // A retry from the error or empty state repeats the initial load for the same sku.
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                stateLayout.showLoading();
                presenter.loadPromotion(sku);
            }
        });
    }

    @Override
    public void showPromotionContent() {
        stateLayout.showContent();
    }

    @Override
    public void showNoPromotion() {
        stateLayout.showEmpty();
    }


    /**
     * Needs initViews to have run, since it sets the adapter on the bound list and loads through
     * the presenter created there; each call makes a new adapter.
     */
    public void setBehaviorCallback() {
        loadingManager = new LoadingStateDialogManager(getContext());
        adapter = new ProductDetailPrefrentailAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        stateLayout.showLoading();
        presenter.loadPromotion(sku);
    }

    private View createPromotionItem(PromotionInfo.PromotionShow info) {
        // Inflated without a parent; showPromotion adds the row to the promotion layout.
        View childView = View.inflate(getContext(), R.layout.product_prefrentail_dialog_item, null);
        FitWidthImageView imageView = childView.findViewById(R.id.iv_product_detail_preferential_tag);
        imageView.setFixedHeight((int) DensityUtils.dpToPx(getContext(), 15));
        imageView.setImageUrl(info.getIcon());
        TextView textView = childView.findViewById(R.id.tv_product_preferentail_desc);
        TextView detailView = childView.findViewById(R.id.tv_tv_product_preferentail_detail);

        // Only linked promotions show the detail view; others hide it with GONE, so it takes no
        // space in the row.
        if (info.isLink()) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            detailView.setVisibility(View.GONE);
        }
        textView.setText(info.getText());
        return childView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the close icon is registered with this listener, in initViews.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showLoading(String msg, boolean cancelable) {
        loadingManager.showDialog();
    }

    @Override
    public void hideLoading() {
        loadingManager.hideDialog();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public Lifecycle getViewLifecycle() {
        // The fragment's own lifecycle is handed to the presenter here, not a view lifecycle.
        return getLifecycle();
    }


    @Override
    public void onDestroy() {
        // Resources are released before the base class tears the dialog down.
        releaseResources();
        super.onDestroy();
    }

    private void releaseResources() {
        if (destroyListener != null) {
            destroyListener.dispose();
        }
    }

    @Override
    public void showPromotionError(String message) {
        stateLayout.showError();
    }

    @Override
    public void showPromotion(List<PromotionInfo.PromotionShow> info) {
        // Appends one row per promotion after whatever the layout already holds; a null or empty
        // list adds nothing.
        if (!EmptyUtils.isEmpty(info)) {
            for (PromotionInfo.PromotionShow item : info) {
                preferentailLayout.addView(createPromotionItem(item));
            }
        }
    }

    @Override
    public void showVoucherList(List<PromotionInfo.VoucherInfo> vouchers) {
        if (!EmptyUtils.isEmpty(vouchers)) {
            // A null or empty list leaves the adapter's vouchers as they were.
            adapter.setVouchers(vouchers);
        }
    }

    @Override
    public void hidePromotion() {
        // Hides the label along with the rows, so no empty section heading remains.
        promotionLabel.setVisibility(View.GONE);
        preferentailLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoVoucher() {
        couponLayout.setVisibility(View.GONE);
    }

    @Override
    public void showUnusedVoucher(String url) {
        // The image is made visible before its URL is set; it keeps the 15 dp height set in
        // initViews.
        noPreferentImage.setVisibility(View.VISIBLE);
        noPreferentImage.setImageUrl(url);
    }

    @Override
    public void onGetTicket(PromotionInfo.VoucherInfo voucher) {
        // The claim's outcome comes back through showVoucherClaimed.
        presenter.getVoucher(sku, voucher);
    }

    @Override
    public void onShowProduct(PromotionInfo.VoucherInfo voucher) {
        // The sheet closes first. The router then opens the detail page for the voucher's product
        // sku, with share set to false.
        dismiss();
        ARouter.getInstance().build("/product/product_detail").withString("sku", voucher.getProductSku())
                .withBoolean("share", false).navigation(getActivity());
    }

    /**
     * A claimed voucher's row shows it as the user's; a refusal tells the server's message.
     */
    @Override
    public void showVoucherClaimed(PromotionInfo.VoucherInfo voucher, boolean claimed, String message) {
        if (claimed) {
            // Redraws every row so the adapter re-reads each voucher's claimed state.
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(message);
        }
    }
}
