package cn.jaldetor.mryxtzd.module.position.address.view;

import android.os.Bundle;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.base.ActionBarActivity;
import cn.jaldetor.mryxtzd.module.base.event.LocationChangeEvent;
import cn.jaldetor.mryxtzd.module.position.R;
import cn.jaldetor.mryxtzd.module.position.address.bean.SelectAddressResult;
import cn.jaldetor.mryxtzd.module.position.address.manager.AppAddressManager;

/**
 * Picks the delivery address of the home page: hosts SelectsAddressFragment; the chosen place
 * becomes the app's address, its station is asked for again (a NightDeliveryEvent follows) and
 * the home page hears of the change.
 */
public class SelectsHomeAddressActivity extends ActionBarActivity implements AddressSelectListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_activity_select_address);
        setCenterTitle(getString(R.string.position_select_address_title));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_select_address_container, new SelectsAddressFragment()).commit();
        }
    }

    @Override
    public void onAddressSelected(SelectAddressResult result, int from) {
        AppAddressManager.storeAddress(result.mRegionCode, result.mCityName, result.mAreaName, result.mLatitude, result.mLongitude);
        AppAddressManager.getInstance().requestChromeInfo();
        RxBus.getInstance().post(new LocationChangeEvent(from, 1, result.mCityName, result.mAreaName));
        finish();
    }
}
