/*
 * Hosts the address picker screen: a current-location row, saved addresses and nearby results. It
 * turns the user's pick into a SelectAddressResult sent to the host activity. On view creation it
 * wires the three layouts to itself and builds a presenter that feeds data back through the
 * SelectAddressView methods. It then starts an address load and asks for fine location permission.
 * Permission grants drive locating: onGranted starts a run or selects the first nearby result,
 * depending on whether refresh was tapped and on the location row's state. The presenter is
 * released on destroy.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;
import cn.jaldetor.basiclib.utils.permission.PermissionHelper;
import cn.jaldetor.mryxtzd.module.base.base.BaseFragment;
import cn.jaldetor.mryxtzd.module.base.bean.TencentSearchData;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.position.R;
import cn.jaldetor.mryxtzd.module.position.address.bean.SelectAddressResult;
import cn.jaldetor.mryxtzd.module.position.address.manager.AppAddressManager;
import cn.jaldetor.mryxtzd.module.position.address.presenter.SelectsAddressPresenter;
import cn.jaldetor.mryxtzd.module.position.address.store.AddressStoreHolder;

import java.util.List;

public class SelectsAddressFragment extends BaseFragment implements PermissionCallback,
		HistoryAddressesLayout.OnItemClickListener, LocationLayout.OnLocationClickListener, LocationLayout
		.OnReflushLocationListener, NearByAddressesLayout.OnItemClickListener, SelectAddressView {

	private HistoryAddressesLayout historyAddressesLayout;
	private NearByAddressesLayout nearByAddressesLayout;
	private LocationLayout locationLayout;

	private SelectsAddressPresenter presenter;

	private AddressSelectListener addressSelectListener;

	private PermissionHelper permissionHelper;

	/**
	 * Set when the refresh icon is tapped, so the next grant forces a new locating run instead of
	 * reusing an existing fix.
	 */
	private boolean waitingForLocation = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Selections reach the host only when the attached context implements
		// AddressSelectListener. Otherwise notifyAddressSelected drops them without notice.
		if (context != null && context instanceof AddressSelectListener) {
			addressSelectListener = (AddressSelectListener) context;
		}
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.position_fragment_select_address, null, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (view != null) {
			// Views are bound before the presenter is built, because presenter callbacks write
			// into these layouts. The permission request comes last so onGranted can use both.
			initViews(view);
			initPresenter();
			requestLocationPermission();
		}
	}

	private void requestLocationPermission() {
		// One helper is created lazily and reused for every later permission request from row or
		// refresh taps.
		if (permissionHelper == null) {
			permissionHelper = new PermissionHelper();
		}
		permissionHelper.requestPermission(this, this, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	private void initViews(View view) {
		locationLayout = (LocationLayout) view.findViewById(R.id.cv_location);
		historyAddressesLayout = (HistoryAddressesLayout) view.findViewById(R.id.cv_history_addresses);
		nearByAddressesLayout = (NearByAddressesLayout) view.findViewById(R.id.cv_near_by_addresses);

		historyAddressesLayout.setOnItemClickListener(this);
		nearByAddressesLayout.setOnItemClickListener(this);
		locationLayout.setOnLocationClickListener(this);
		locationLayout.setOnReflushLocationListener(this);
	}

	private void initPresenter() {
		// If the view is created again, the old presenter is unregistered and released first, so
		// it does not stay on the bus beside the new one.
		if (presenter != null) {
			presenter.unregisterBus();
			presenter.release();
		}
		presenter = new SelectsAddressPresenter(this);
		presenter.registerBus();
		presenter.markLocationEnabled();
		AddressStoreHolder.getInstance().loadAddresses(true, 1);
	}

	@Override
	public void showHistoryAddresses(List<UserAddress> userAddresses) {
		if (isActivityAlive()) {
			historyAddressesLayout.setupView(userAddresses);
		}
	}

	@Override
	public void showNearByAddresses(List<TencentSearchData> nearByAddresses) {
		if (isActivityAlive()) {
			nearByAddressesLayout.setupView(nearByAddresses);
		}
	}

	@Override
	public void clearNearByAddresses() {
		nearByAddressesLayout.removeAllViews();
	}

	@Override
	public void showLocation(String address) {
		if (isActivityAlive()) {
			locationLayout.showLocation(address);
		}
	}

	@Override
	public void showLocationFailed() {
		locationLayout.showFailed();
	}

	@Override
	public void hideLoading() {
		// Locating ended without a place (timeout or no fix): leave the reading state.
		if (locationLayout.isReading()) {
			showLocationFailed();
		}
	}

	@Override
	public void showLocating() {
		locationLayout.showReading();
	}

	@Override
	public void onItemClick(UserAddress address, int position) {
		// The address is stored in the app-wide manager before selectHistoryAddress runs, so it
		// stays stored even when that method sends no result.
		AppAddressManager.getInstance().setUserAddress(address);
		selectHistoryAddress(address);
	}

	@Override
	public void onItemClick(TencentSearchData data, int position) {
		// A nearby pick is not a saved address, so the stored user address is cleared before the
		// result is built.
		AppAddressManager.getInstance().setUserAddress((UserAddress) null);
		selectNearByAddress(data);
	}

	public void selectNearByAddress(TencentSearchData data) {
		SelectAddressResult result = new SelectAddressResult();
		result.mRegionCode = data.ad_info.adcode;
		result.mCityName = data.ad_info.city;
		result.mAreaName = data.title;
		result.mLatitude = String.valueOf(data.location.lat);
		result.mLongitude = String.valueOf(data.location.lng);

		// Both pick paths pass the same source value, 16, to notifyAddressSelected.
		notifyAddressSelected(result, 16);
	}

	/**
	 * Tapping the location row re-requests permission instead of locating directly, and onGranted
	 * then decides what happens.
	 */
	@Override public void ensureProgressDialog() {
		requestLocationPermission();
	}

	private void selectHistoryAddress(UserAddress address) {
		// A saved address with empty lat_lng, with a null getLatAndLng result, or that is not
		// available sends no result, so the tap only updates the stored address.
		if (StringUtils.isEmpty(address.lat_lng)) {
			return;
		}

		final UserAddress.LatAndLng latAndLng = address.getLatAndLng();
		if (latAndLng != null && address.isAvailable()) {
			SelectAddressResult result = new SelectAddressResult();
			result.mRegionCode = address.area_code;
			result.mCityName = address.city;
			result.mAreaName = address.address_1;
			result.mLatitude = latAndLng.lat;
			result.mLongitude = latAndLng.lng;

			notifyAddressSelected(result, 16);
		}
	}

	public void notifyAddressSelected(SelectAddressResult address,int from) {
		if (addressSelectListener != null) {
			addressSelectListener.onAddressSelected(address,from);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.unregisterBus();
		presenter.release();
	}

	@Override
	public void onCancel(String permission) {
		// A denied permission puts the location row into its failed state. The refresh icon stays
		// visible there, so the user can try again.
		showLocationFailed();
	}

	@Override
	public void onGranted() {
		// Example: after a refresh tap the flag is set, so the grant clears it and starts locating
		// unless a read is already running. After a row tap with a fix shown, the first nearby
		// result is selected, or failure is shown if there are none. In the default or failed
		// state, locating starts.
		presenter.setAutoLocate(false);
		if (waitingForLocation) {
			waitingForLocation = false;
			if (!locationLayout.isReading()) {
				presenter.startLocating();
			}
		} else if (!locationLayout.isReading()) {
			if (locationLayout.isLocated()) {
				List<TencentSearchData> datas = presenter.getSearchResults();
				if (!CollectionUtils.isEmpty(datas)) {
					selectNearByAddress(datas.get(0));
				} else {
					showLocationFailed();
				}
			} else {
				presenter.startLocating();
			}
		}
	}

	@Override
	public void onReflushLocation() {
		// The flag is set before the request so it is already in place when onGranted runs.
		waitingForLocation = true;
		requestLocationPermission();
	}
}
