/*
 * Loads one commission order and fills two layouts with it. initPresenterData gives order_no to
 * CustomerOrderDetailPresenter and asks for the detail. onSuccess then hands the same bean to both
 * the order layout and the price layout. It relies on both layouts having been found in initViews.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.view.View;

import cn.jaldetor.ui.titlebar.TitleBar;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.CustomerOrderDetailView;
import cn.jaldetor.mryxtzd.module.mine.performance.persenter.CustomerOrderDetailPresenter;
import cn.jaldetor.mryxtzd.module.mine.performance.widget.CustomerDetailOrderLayout;
import cn.jaldetor.mryxtzd.module.mine.performance.widget.CustomerDetailPriceLayout;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * One commission order (its number in the "order_no" extra): numbers and times, then products and
 * amounts.
 */
@Route(path = "/mine/order_detail")
public class CustomerOrderDetailActivity extends BaseMVPActivity<CustomerOrderDetailPresenter> implements CustomerOrderDetailView {

    /** Filled by ARouter from the "order_no" extra. */
    @Autowired
    String order_no;

    private CustomerDetailOrderLayout orderLayout;
    private CustomerDetailPriceLayout priceLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_commission_order_detail_activity;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("订单详情");
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderLayout = findViewById(R.id.cdol_order_detail);
        priceLayout = findViewById(R.id.cdpl_order_detail);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected CustomerOrderDetailPresenter createPresenter() {
        return new CustomerOrderDetailPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        // The order number is handed to the presenter before the detail is asked for.
        presenter.setOrderNo(order_no);
        presenter.getDetail();
    }

    @Override
    public void onSuccess(CustomerOrderDetailBean detail) {
        // Both layouts read from one bean, each showing its own part of it.
        orderLayout.setDeta(detail);
        priceLayout.setDeta(detail);
    }
}
