/*
 * Shows a three-wheel province, city and region picker in a dialog, filled from address data that
 * AddressDataLoader loads for dataSource. parseAddresses files every entry under its parent code:
 * a parent of "1" marks a province, a parent ending in "0000" marks a city, and any other parent
 * marks a region. The change listener on each wheel rebuilds the lower wheels' adapters from those
 * groups and keeps selectedProvince, selectedCity and selectedRegion in step with the wheels. The
 * sure button passes the three selections to OnAddressSelectedListener and closes the dialog. When
 * a UserAddress with a province is given, onCreate moves the wheels to it by name and then clicks
 * sure itself.
 */
package cn.jaldetor.mryxtzd.module.position.address.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.adapters.AbstractWheelAdapter;
import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget.OnWheelChangedListener;
import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget.OnWheelScrollListener;
import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget.WheelView;
import cn.jaldetor.mryxtzd.module.position.R;
import cn.jaldetor.mryxtzd.module.position.address.bean.Address;
import cn.jaldetor.mryxtzd.module.position.address.data.AddressDataLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

@NBSInstrumented
public class ChangeAddressDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Kept for building each AddressWheelAdapter, since new adapters are created whenever a higher
     * wheel changes.
     */
    private Context context;

    /**
     * Handed unchanged to AddressDataLoader.load in loadAddresses.
     */
    private String dataSource;
    /**
     * Read only at the end of onCreate, to restore the wheels by name; it may be null.
     */
    private UserAddress userAddress;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView regionWheel;
    private View layoutRoot; // 背景布局
    private View layoutChild; // 子布局，禁止点击dismiss
    private TextView sureButton;
    private TextView cancelButton;
    private AddressWheelAdapter provinceAdapter;
    private AddressWheelAdapter cityAdapter;
    private AddressWheelAdapter regionAdapter;

    /**
     * Passed to every adapter as the centered and normal text sizes; updateTextSizes uses the same
     * values as the literals 16 and 14.
     */
    private int selectedTextSize = 16;
    private int normalTextSize = 14;

    /**
     * Set to the first item of each wheel at the end of onCreate and then kept current by the
     * change listeners; a selection becomes null when the list above it has no children.
     */
    private Address selectedProvince;
    private Address selectedCity;
    private Address selectedRegion;

    private OnAddressSelectedListener addressListener;

    /**
     * Keys are compared numerically through compareCodes; only the key "1" is ever put, and it
     * holds all provinces.
     */
    private TreeMap<String, List<Address>> provinceGroups = new TreeMap<>(
            new Comparator<String>() {

                @Override
                public int compare(String code1, String code2) {
                    return compareCodes(code1, code2);
                }
            });
    /**
     * Maps a province code to its cities, in the order the entries were parsed.
     */
    private TreeMap<String, List<Address>> cityGroups = new TreeMap<>(new Comparator<String>() {

        @Override
        public int compare(String code1, String code2) {
            return compareCodes(code1, code2);
        }
    });
    /**
     * Maps a city code to its regions, meaning entries whose parent is neither "1" nor ends in
     * "0000".
     */
    private TreeMap<String, List<Address>> regionGroups = new TreeMap<>(new Comparator<String>() {

        @Override
        public int compare(String code1, String code2) {
            return compareCodes(code1, code2);
        }
    });

    /**
     * The lists currently shown by each wheel; the lookups replace them with the same list objects
     * stored in the group maps.
     */
    private List<Address> provinces = new ArrayList<>();
    private List<Address> cities = new ArrayList<>();
    private List<Address> regions = new ArrayList<>();

    /**
     * Compares codes as integers, so "9" sorts before "10", whereas a plain string comparison
     * would put it after. An empty or null code sorts after a non-empty one, and two empty codes
     * compare equal. A non-numeric code makes Integer.valueOf throw NumberFormatException.
     */
    private int compareCodes(String code1, String code2) {
        if (!StringUtils.isEmpty(code1) && !StringUtils.isEmpty(code2)) {
            return Integer.valueOf(code1).compareTo(Integer.valueOf(code2));
        } else {
            if (StringUtils.isEmpty(code1) && !StringUtils.isEmpty(code2)) {
                return 1;
            } else if (!StringUtils.isEmpty(code1) && StringUtils.isEmpty(code2)) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Only stores the arguments; the views and data are built in onCreate.
     */
    public ChangeAddressDialog(Context context, String dataSource, UserAddress userAddress) {
        super(context, R.style.style_dialog_transparent_bg);
        this.context = context;
        this.dataSource = dataSource;
        this.userAddress = userAddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_dialog_change_address);
        provinceWheel = (WheelView) findViewById(R.id.wv_address_province);
        cityWheel = (WheelView) findViewById(R.id.wv_address_city);
        regionWheel = (WheelView) findViewById(R.id.wv_address_region);
        layoutRoot = findViewById(R.id.ly_myinfo_changeaddress);
        layoutChild = findViewById(R.id.ly_myinfo_changeaddress_child);
        sureButton = (TextView) findViewById(R.id.btn_address_sure);
        cancelButton = (TextView) findViewById(R.id.btn_address_cancel);

        layoutRoot.setOnClickListener(this);
        layoutChild.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The groups must be filled before any wheel is built. The wheels then start at the first
        // province, that province's first city and that city's first region, each found by using
        // the parent's code as the key.
        loadAddresses();
        provinces = provinceGroups.get("1");
        provinceAdapter = new AddressWheelAdapter(context, provinces, 0, selectedTextSize,
                normalTextSize);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(0);

        cities = cityGroups.get(provinces.get(0).code);
        cityAdapter = new AddressWheelAdapter(context, cities, 0, selectedTextSize,
                normalTextSize);
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);

        regions = regionGroups.get(cities.get(0).code);
        // getDefaultRegionIndex gives 0, so the region wheel starts at its top item, in line with
        // selectedRegion below.
        regionAdapter = new AddressWheelAdapter(context, regions, getDefaultRegionIndex(),
                selectedTextSize, normalTextSize);
        regionWheel.setVisibleItems(5);
        regionWheel.setViewAdapter(regionAdapter);
        regionWheel.setCurrentItem(getDefaultRegionIndex());

        // When the province changes, the city and region adapters are rebuilt and both wheels are
        // reset to 0 before the selected fields are updated. A province with no cities leaves
        // regions null, which the adapter turns into an empty list, and then selectedCity and
        // selectedRegion both become null.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The new province's name enlarges every item view with equal text and shrinks the
                // rest.
                String currentProvinceContent = (String) provinceAdapter.getItemText(
                        wheel.getCurrentItem());
                updateTextSizes(currentProvinceContent, provinceAdapter);
                cities = cityGroups.get(provinces.get(newValue).code);
                cityAdapter = new AddressWheelAdapter(context, cities, 0, selectedTextSize,
                        normalTextSize);
                cityWheel.setVisibleItems(5);
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0);

                regions = CollectionUtils.isEmpty(cities) ? null
                        : regionGroups.get(cities.get(0).code);
                regionAdapter = new AddressWheelAdapter(context, regions, 0, selectedTextSize,
                        normalTextSize);
                regionWheel.setVisibleItems(5);
                regionWheel.setViewAdapter(regionAdapter);
                regionWheel.setCurrentItem(0);
                selectedProvince = provinces.get(newValue);
                if (!CollectionUtils.isEmpty(cities)) {
                    selectedCity = cities.get(0);
                } else {
                    selectedCity = null;
                }
                if (!CollectionUtils.isEmpty(regions)) {
                    selectedRegion = regions.get(0);
                } else {
                    selectedRegion = null;
                }
            }
        });

        // After scrolling stops, the text sizes are applied again for the item now at the current
        // position.
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentProvinceContent = (String) provinceAdapter.getItemText(
                        wheel.getCurrentItem());
                updateTextSizes(currentProvinceContent, provinceAdapter);
            }
        });

        // When the city changes, its regions are looked up by the city's code, the region wheel is
        // reset to 0, and selectedRegion follows the first region, or becomes null when there are
        // none.
        cityWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentCityContent = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(currentCityContent, cityAdapter);
                regions = regionGroups.get(cities.get(newValue).code);
                regionAdapter = new AddressWheelAdapter(context, regions, 0, selectedTextSize,
                        normalTextSize);
                regionWheel.setVisibleItems(5);
                regionWheel.setViewAdapter(regionAdapter);
                regionWheel.setCurrentItem(0);
                selectedCity = cities.get(newValue);
                if (!CollectionUtils.isEmpty(regions)) {
                    selectedRegion = regions.get(0);
                } else {
                    selectedRegion = null;
                }
            }
        });

        cityWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentCityContent = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(currentCityContent, cityAdapter);
            }
        });

        // The region wheel has no wheel below it, so it only updates the text sizes and
        // selectedRegion.
        regionWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentAreaContent = (String) regionAdapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(currentAreaContent, regionAdapter);
                selectedRegion = regions.get(newValue);
            }
        });

        regionWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentAreaContent = (String) regionAdapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(currentAreaContent, regionAdapter);
            }
        });

        // These match the wheels' starting positions, so a sure click with no scrolling reports
        // the first province, city and region.
        selectedProvince = provinces.get(0);
        selectedCity = cities.get(0);
        selectedRegion = regions.get(0);
        // The change listeners are registered above, so moving the wheels here is meant to run
        // them and refresh the lists and selected fields. The city search walks cities, which
        // holds the restored province's cities only after the province listener has run, and the
        // region search likewise walks the restored city's regions. No loop breaks, so a repeated
        // name ends on its last match.
        if (null != userAddress) {
            String province = userAddress.province;
            String city = userAddress.city;

            if (!TextUtils.isEmpty(province)) {
                for (int i = 0; i < provinces.size(); i++) {
                    if (province.equals(provinces.get(i).name)) {
                        provinceWheel.setCurrentItem(i);
                    }
                }
                if (!TextUtils.isEmpty(city)) {
                    for (int i = 0; i < cities.size(); i++) {
                        if (city.equals(cities.get(i).name)) {
                            cityWheel.setCurrentItem(i);
                        }
                    }
                }
                // regions can be null after the province listener has switched to a province
                // without cities, so the search is skipped then.
                if (!TextUtils.isEmpty(userAddress.area) && regions != null) {
                    for (int i = 0; i < regions.size(); i++) {
                        if (userAddress.area.equals(regions.get(i).name)) {
                            regionWheel.setCurrentItem(i);
                        }
                    }
                }
                // This click reports the restored selection to addressListener, and onClick then
                // dismisses the dialog right after it is created.
                sureButton.performClick();
            }
        }
    }

    /**
     * Starting index for the region wheel; it is read twice in onCreate, for the adapter and for
     * the wheel.
     */
    public int getDefaultRegionIndex() {
        return 0;
    }

    /**
     * A JSONException is printed and swallowed, so the groups keep whatever was parsed before the
     * failure.
     */
    private void loadAddresses() {
        try {
            AddressDataLoader adressLoader = new AddressDataLoader();
            TreeMap<String, JSONArray> addressMap = adressLoader.load(dataSource);
            if (addressMap != null)
                parseAddresses(addressMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value array holds the name at index 0 and the parent code at index 1. For example, an
     * entry whose parent is "110000" is filed as a city under that key, while one whose parent is
     * "110100" is filed as a region. The "1" test runs first, so provinces never reach the suffix
     * test. The local provinces list shadows the field and is published under key "1" at the end.
     */
    private void parseAddresses(TreeMap<String, JSONArray> addressMap) throws JSONException {
        Set<Map.Entry<String, JSONArray>> all = addressMap.entrySet();
        List<Address> provinces = new ArrayList<>();
        for (Map.Entry<String, JSONArray> entry : all) {
            JSONArray addressArray = entry.getValue();

            Address address = new Address();
            address.code = entry.getKey();
            address.name = addressArray.get(0).toString();
            address.parentCode = addressArray.get(1).toString();
            if (address.parentCode.equals("1")) {
                provinces.add(address);
            } else if (address.parentCode.endsWith("0000")) {
                // Fetches the existing list for this parent or registers a new one, so siblings
                // accumulate in the order the map is iterated.
                List<Address> children = new ArrayList<>();
                if (cityGroups.containsKey(address.parentCode)) {
                    children = cityGroups.get(address.parentCode);
                } else {
                    cityGroups.put(address.parentCode, children);
                }
                children.add(address);
            } else {
                List<Address> children = new ArrayList<>();
                if (regionGroups.containsKey(address.parentCode)) {
                    children = regionGroups.get(address.parentCode);
                } else {
                    regionGroups.put(address.parentCode, children);
                }
                children.add(address);
            }
        }

        provinceGroups.put("1", provinces);
    }

    /**
     * Every item view from the adapter whose text equals txt gets size 16 and all others get 14,
     * so items with the same name are all enlarged together.
     */
    public void updateTextSizes(String txt, AddressWheelAdapter adapter) {
        ArrayList<View> itemsText = adapter.getItemViews();
        int itemCount = itemsText.size();
        for (int i = 0; i < itemCount; i++) {
            TextView itemText = (TextView) itemsText.get(i);
            if (txt.equals(itemText.getText().toString())) {
                itemText.setTextSize(16);
            } else {
                itemText.setTextSize(14);
            }
        }
    }

    public void setAddressListener(OnAddressSelectedListener addressListener) {
        this.addressListener = addressListener;
    }

    /**
     * Any of the three arguments can be null when a province has no cities or a city has no
     * regions.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(Address province, Address city, Address region);
    }

    /**
     * Adapts a list of Address to the wheel, showing each name in the R.id.tempValue text view of
     * the item layout; a null list becomes an empty one with a count of 0.
     */
    private class AddressWheelAdapter extends AbstractWheelAdapter {

        List<Address> addresses;

        protected AddressWheelAdapter(Context context, List<Address> items, int current,
                                      int currentTextSize, int normalTextSize) {
            super(context, R.layout.position_item_support_address, 0, current, currentTextSize,
                    normalTextSize);
            addresses = items == null ? new ArrayList<Address>() : items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return addresses.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Gives an empty string for index 0 of an empty list, which lets the change listeners
            // cast getItemText(0) to String after switching to an empty group.
            return (index == 0 && getItemsCount() == 0)
                    || index > getItemsCount() ? "" : addresses.get(index).name;
        }
    }

    /**
     * Sure reports the selection and then dismisses, cancel only reaches the shared dismiss, a tap
     * on the inner panel returns early so the dialog stays open, and any other registered view,
     * here the background layoutRoot, dismisses.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == sureButton) {
            if (addressListener != null) {
                addressListener.onAddressSelected(selectedProvince, selectedCity, selectedRegion);
            }
        } else if (view == cancelButton) {
            // 取消时只关闭对话框
        } else if (view == layoutChild) {
            // The exit call is made before the early return to keep it paired with the enter call
            // above.
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            dismiss();
        }
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
