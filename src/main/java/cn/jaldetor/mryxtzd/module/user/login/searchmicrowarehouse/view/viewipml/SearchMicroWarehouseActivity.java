/*
 * Runs a search as soon as the presenter is ready, with the city from the intent and an empty
 * keyword. It runs again on each tap of the search button with the trimmed text. Results replace
 * the adapter's list, and failures show the message as a toast. The adapter's selection callback,
 * setSelectResult, ends the screen with RESULT_OK and the warehouse's name and code, which
 * CompleteUserInfoActivity reads in onActivityResult.
 */
package cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.view.viewipml;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.mryxtzd.module.user.R;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.adapter.SearchMicroWarehouseAdapter;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean.WareHouseRecycleBean;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.presenter.SearchMicroWarehousePresenter;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.view.contract.SearchMicroWarehouseView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * Searches the micro warehouses of a city (EXTRA_CITY_NAME) by name or code; a tapped one is
 * returned to the caller as the result (RESULT_WARE_NAME, RESULT_WARE_CODE).
 */
@Route(path = "/user/search_micro_warehouse")
public class SearchMicroWarehouseActivity extends MVPActivity<SearchMicroWarehousePresenter>
        implements SearchMicroWarehouseView, SearchMicroWarehouseAdapter.OnSelectResultListener, View.OnClickListener {

    /**
     * Extra keys shared with callers: CompleteUserInfoActivity passes the city in under the first
     * and reads the pick back under the other two.
     */
    public static final String EXTRA_CITY_NAME = "cityName";
    public static final String RESULT_WARE_NAME = "wareName";
    public static final String RESULT_WARE_CODE = "wareCode";

    private EditText searchView;
    private SearchMicroWarehouseAdapter adapter;
    /**
     * Read once in initData and passed unchanged to every search; it is null when the caller gave
     * no city.
     */
    private String cityName;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_search_micro_warehouse;
    }

    @Override
    protected void initViews() {
        searchView = (EditText) findViewById(R.id.et_search);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_warehouse);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchMicroWarehouseAdapter(this);
        adapter.setListener(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cityName = getIntent().getStringExtra(EXTRA_CITY_NAME);
    }

    @Override
    protected SearchMicroWarehousePresenter createPresenter() {
        return new SearchMicroWarehousePresenter(this);
    }

    @Override
    protected void initPresenterData() {
        // First load, before the user has typed anything, so the keyword is empty.
        presenter.searchWareHouses(cityName, "");
    }

    @Override
    public void onClick(View v) {
        // Only the search button is registered, so every click here is a search; surrounding
        // spaces are trimmed from the keyword.
        presenter.searchWareHouses(cityName, searchView.getText().toString().trim());
    }

    @Override
    public void showRequestSearchMicroWarehouseSucess(List<WareHouseRecycleBean> wareHouses) {
        // The whole list is replaced, so a new search never appends to the previous results.
        adapter.setWareHouses(wareHouses);
    }

    @Override
    public void showRequestSearchMicroWarehouseFail(int code, String message) {
        showToast(message);
    }

    @Override
    public void showRequestSearchMicroWarehouseComplete() {
        hideLoading();
    }

    @Override
    public void setSelectResult(String wareName, String wareCode) {
        Intent result = new Intent();
        result.putExtra(RESULT_WARE_NAME, wareName);
        result.putExtra(RESULT_WARE_CODE, wareCode);
        // The caller takes the pick only when the result is RESULT_OK and it carries data; finish
        // then returns control to it.
        setResult(RESULT_OK, result);
        finish();
    }
}
