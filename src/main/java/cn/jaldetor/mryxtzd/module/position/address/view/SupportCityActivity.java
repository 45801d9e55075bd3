/*
 * Builds a three-column sticky-header grid on the presenter's adapter. The failure text is hidden
 * when a city request starts and shown when it fails; on success the adapter is told to redraw.
 * The chosen city is stored as the app's city before the screen closes with it as its result.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.content.Intent;
import android.view.View;

import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.mryxtzd.module.position.R;
import cn.jaldetor.mryxtzd.module.position.address.adapter.CityListGridHeadersAdapter;
import cn.jaldetor.mryxtzd.module.position.address.bean.SupportCity;
import cn.jaldetor.mryxtzd.module.position.address.contract.view.SupportCityView;
import cn.jaldetor.mryxtzd.module.position.address.manager.AppAddressManager;
import cn.jaldetor.mryxtzd.module.position.address.presenter.SupportCityPresenter;
import cn.jaldetor.mryxtzd.module.position.address.widget.headergridview.StickyHeaderGridView;

/**
 * The cities the shop delivers in, grouped by area under sticky headers; a tap makes the city the
 * app's city and returns it as the result ("city_name", "area_code").
 */
public class SupportCityActivity extends BaseMVPActivity<SupportCityPresenter> implements SupportCityView {

    private StickyHeaderGridView gridView;
    private View failedView;
    private CityListGridHeadersAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.position_activity_support_city;
    }

    @Override
    protected void onTitleBarReady(cn.jaldetor.ui.titlebar.TitleBar titleBar) {
        titleBar.setCenterTxt(getString(R.string.position_support_city_title));
    }

    @Override
    protected void initViews() {
        super.initViews();
        gridView = (StickyHeaderGridView) findViewById(R.id.gv_support_city);
        failedView = findViewById(R.id.tv_support_city_failed);
    }

    @Override
    protected void initListeners() {
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.unregisterLifecycle();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected SupportCityPresenter createPresenter() {
        return new SupportCityPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        adapter = new CityListGridHeadersAdapter(this, presenter);
        // Three cities per row. Set before the adapter, so the first row build already uses three
        // columns.
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        presenter.unregisterLifecycle();
    }

    @Override
    public void requestSupportCitiesStart() {
        // Hides an earlier failure message while a new request runs.
        failedView.setVisibility(View.GONE);
    }

    @Override
    public void requestSupportCitiesSucceed() {
        // The grid watches this adapter, so this call makes StickyHeaderGridView rebuild its rows
        // and sections from the new data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestSupportCitiesFailed() {
        failedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCitySelected(SupportCity city) {
        // The app's city is changed here, so it is updated even if the caller ignores the result.
        AppAddressManager.setCityName(city.name);
        Intent data = new Intent();
        data.putExtra("city_name", city.name);
        data.putExtra("area_code", city.areaCode);
        // RESULT_OK with "city_name" and "area_code" extras; closing by Back leaves no result.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the presenter after the activity is torn down.
        presenter.release();
    }
}
