/*
 * On start it asks the presenter for the stored profile and fills the form from it. Area, city and
 * warehouse form a chain. Picking an area clears the city and warehouse, and picking a city clears
 * the warehouse. A city is refused when the presenter gives no city list for the current area
 * index, and a warehouse is refused until a city name is set. Area and city are picked in
 * BottomSelectDialog from the presenter's lists, and the warehouse comes back from the search
 * screen through onActivityResult. Submit sends the fields to presenter.updateUserInfo; success
 * opens the main screen and closes this one, and failure shows a toast.
 */
package cn.jaldetor.mryxtzd.module.user.login.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.mryxtzd.module.user.R;
import cn.jaldetor.mryxtzd.module.user.login.bean.CompleteUserInfoBean;
import cn.jaldetor.mryxtzd.module.user.login.contract.CompleteUserInfoView;
import cn.jaldetor.mryxtzd.module.user.login.presenter.CompleteUserInfoPresenter;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.view.viewipml.SearchMicroWarehouseActivity;
import cn.jaldetor.mryxtzd.module.user.login.widget.BottomSelectDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * The last step of signing in: real name, area and city (picked on BottomSelectDialog's wheel)
 * and a micro warehouse of that city (picked on the search screen). Saved, it opens the main
 * screen.
 */
@Route(path = "/user/complete_info")
public class CompleteUserInfoActivity extends MVPActivity<CompleteUserInfoPresenter>
        implements CompleteUserInfoView.Callback, View.OnClickListener {

    /**
     * Request code of the warehouse search; onActivityResult accepts a result only under this
     * code.
     */
    static final int REQUEST_WAREHOUSE = 1;

    private EditText realNameView;
    private TextView areaView;
    private TextView cityView;
    private TextView warehouseView;

    /**
     * Position of the chosen area in the presenter's area list, which getCityList2 takes as its
     * key; -1 until an area is picked or loaded.
     */
    private int areaIndex = -1;
    /**
     * The values submitted. areaId stays 0 and the Strings stay null until they are picked or
     * loaded.
     */
    private int areaId;
    private String areaName;
    private String cityName;
    private String wareCode;
    private String wareName;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_complete_info;
    }

    @Override
    protected void initViews() {
        realNameView = (EditText) findViewById(R.id.et_real_name);
        areaView = (TextView) findViewById(R.id.tv_area);
        cityView = (TextView) findViewById(R.id.tv_city);
        warehouseView = (TextView) findViewById(R.id.tv_warehouse);
    }

    @Override
    protected void initListeners() {
        areaView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        warehouseView.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected CompleteUserInfoPresenter createPresenter() {
        return new CompleteUserInfoPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        presenter.fetchUserInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_area) {
            select(presenter.getAreaList(), getString(R.string.user_choose_area), new BottomSelectDialog.OnSelectedListener() {
                @Override
                public void onSelected(int position, String itemName, int itemId) {
                    // The dialog position is kept as the city-lookup index, while the id and name
                    // go to the update.
                    areaIndex = position;
                    areaId = itemId;
                    areaName = itemName;
                    areaView.setText(itemName);
                    // A city or warehouse of the old area no longer fits, so both are cleared.
                    showCity(null);
                    showWarehouse(null, null);
                }
            });
        } else if (id == R.id.tv_city) {
            // A null list stops the picker here and asks for an area first.
            List<CompleteUserInfoBean.City> cities = presenter.getCityList2(areaIndex);
            if (cities == null) {
                showToast(getString(R.string.user_choose_area_first));
                return;
            }
            select(cities, getString(R.string.user_choose_city), new BottomSelectDialog.OnSelectedListener() {
                @Override
                public void onSelected(int position, String itemName, int itemId) {
                    // Only the city name is kept; its position and id are not used later.
                    showCity(itemName);
                    showWarehouse(null, null);
                }
            });
        } else if (id == R.id.tv_warehouse) {
            // The warehouse search is scoped to a city, so one is needed first; TextUtils.isEmpty
            // treats null and an empty name alike.
            if (TextUtils.isEmpty(cityName)) {
                showToast(getString(R.string.user_choose_city_first));
                return;
            }
            // Started for a result under REQUEST_WAREHOUSE; the chosen warehouse comes back in
            // onActivityResult.
            ARouter.getInstance().build("/user/search_micro_warehouse")
                    .withString(SearchMicroWarehouseActivity.EXTRA_CITY_NAME, cityName)
                    .navigation(this, REQUEST_WAREHOUSE);
        } else if (id == R.id.tv_submit) {
            // Fields go unchecked here: an unpicked city or warehouse is sent as null, and an
            // unpicked area id as 0.
            presenter.updateUserInfo(realNameView.getText().toString().trim(), areaId, areaName, cityName, wareCode, wareName);
        }
    }

    /**
     * show only commits a fragment transaction, and executePendingTransactions runs it at once, so
     * the dialog is attached before setData hands it the items and title.
     */
    private void select(List<?> items, String title, BottomSelectDialog.OnSelectedListener listener) {
        BottomSelectDialog dialog = BottomSelectDialog.newInstance();
        dialog.setOnSelectedListener(listener);
        dialog.show(getSupportFragmentManager(), "select");
        getSupportFragmentManager().executePendingTransactions();
        dialog.setData(items, title);
    }

    /**
     * Keeps the field and its label in step; null clears both.
     */
    private void showCity(String name) {
        cityName = name;
        cityView.setText(name);
    }

    /**
     * Name and code change together here, so a new name never sits beside an old code.
     */
    private void showWarehouse(String name, String code) {
        wareName = name;
        wareCode = code;
        warehouseView.setText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, which is not RESULT_OK, or a missing intent leaves the current
        // warehouse as it was.
        if (requestCode == REQUEST_WAREHOUSE && resultCode == RESULT_OK && data != null) {
            showWarehouse(data.getStringExtra(SearchMicroWarehouseActivity.RESULT_WARE_NAME),
                    data.getStringExtra(SearchMicroWarehouseActivity.RESULT_WARE_CODE));
        }
    }

    @Override
    public void onGetUserInfoSuccess(CompleteUserInfoBean userInfoBean) {
        realNameView.setText(userInfoBean.realName);
        List<CompleteUserInfoBean.Area> areas = userInfoBean.getAreaList();
        // Finds the stored area in the fresh list to recover its index for getCityList2. For
        // example, a stored areaId of 12 that matches the third area sets areaIndex to 2. With no
        // match, the area, city and warehouse are not filled in.
        for (int i = 0; areas != null && i < areas.size(); i++) {
            if (areas.get(i).areaId == userInfoBean.areaId) {
                areaIndex = i;
                areaId = userInfoBean.areaId;
                areaName = userInfoBean.areaName;
                areaView.setText(areaName);
                showCity(userInfoBean.cityName);
                showWarehouse(userInfoBean.wareName, userInfoBean.wareCode);
            }
        }
    }

    @Override
    public void onGetUserInfoFailed(String message) {
        showToast(message);
    }

    @Override
    public void onUpdateSuccess() {
        // Goes to the main screen directly rather than through LoginStep, and finish removes this
        // form from the back stack.
        ARouter.getInstance().build("/main/").navigation(this);
        finish();
    }

    @Override
    public void onUpdateFailed(String message) {
        showToast(message);
    }
}
