/*
 * Reads its mode and address from the arguments and, when editing, fills the fields from that
 * address. Tapping the area opens ChangeAddressDialog with an area table read from a raw resource;
 * the dialog's choice comes back through onAddressSelected into province, city and region. submit
 * checks the fields in a fixed order and stops at the first failure. It then posts to the add
 * endpoint, or to the edit endpoint with the id. On success the shared address list is reloaded
 * and the activity finishes; otherwise the server's message, the failure code or the exception
 * message is shown as a notice.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.base.BaseFragment;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.mryxtzd.module.position.R;
import cn.jaldetor.mryxtzd.module.position.address.bean.Address;
import cn.jaldetor.mryxtzd.module.position.address.store.AddressStoreHolder;
import cn.jaldetor.mryxtzd.module.position.address.widget.ChangeAddressDialog;
import cn.jaldetor.mryxtzd.module.position.address.widget.InputLayout;
import cn.jaldetor.mryxtzd.module.position.address.widget.toastview.AddressSubmnitNoticeToast;
import cn.jaldetor.mryxtzd.module.position.api.ApiConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Request;

/**
 * Adds an address (ADD_MODE) or edits the one passed (EDIT_MODE): receiver, phone, area from the
 * province/city/district wheels, place, detail, tag and default flag. An empty or wrong field is
 * named in a notice and nothing is sent; a saved address refreshes the address list and closes
 * the form.
 */
public class EditAddressFragment extends BaseFragment implements ChangeAddressDialog.OnAddressSelectedListener {
    /**
     * Keys and values that UserAddressActivity puts into the intent and EditAddressActivity
     * forwards as arguments.
     */
    public static final String KEY_MODE = "mode";
    public static final String KEY_ADDRESS = "address";
    public static final int ADD_MODE = 0;
    public static final int EDIT_MODE = 1;

    private int mode;
    private UserAddress address;

    private EditText nameView;
    private EditText phoneView;
    private TextView areaView;
    private EditText placeView;
    private EditText detailView;
    private UserAddressTagLayout tagLayout;
    private CheckBox defaultView;
    private AddressSubmnitNoticeToast noticeToast;

    /**
     * Set only by the wheel dialog. A non-null region means an area was picked in this session,
     * and submit then sends it instead of the stored one.
     */
    private Address province;
    private Address city;
    private Address region;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.position_fragment_edit_address, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the form is in add mode with no address.
        mode = args == null ? ADD_MODE : args.getInt(KEY_MODE, ADD_MODE);
        address = args == null ? null : (UserAddress) args.getSerializable(KEY_ADDRESS);

        nameView = (EditText) view.findViewById(R.id.et_edit_address_name);
        phoneView = (EditText) view.findViewById(R.id.et_edit_address_phone);
        areaView = (TextView) view.findViewById(R.id.tv_edit_address_area);
        // The place input sits inside an InputLayout and is found by that widget's own input id.
        placeView = (EditText) ((InputLayout) view.findViewById(R.id.il_edit_address_place)).findViewById(R.id.et_search_input);
        detailView = (EditText) view.findViewById(R.id.et_edit_address_detail);
        tagLayout = (UserAddressTagLayout) view.findViewById(R.id.ut_edit_address_tag);
        defaultView = (CheckBox) view.findViewById(R.id.cb_edit_address_default);
        noticeToast = new AddressSubmnitNoticeToast(getContext());

        // Edit mode without an address leaves the form empty, and submit then uses the add
        // endpoint, because it also checks for the address.
        if (mode == EDIT_MODE && address != null) {
            nameView.setText(address.name);
            phoneView.setText(address.phone_number);
            areaView.setText(join(address.province, address.city, address.area));
            placeView.setText(address.address_1);
            detailView.setText(address.address_detail);
            tagLayout.setCurrentTag(address.tag);
            defaultView.setChecked(address.defaultAddress);
        }
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the area table and the address being edited, which is null when
                // adding.
                ChangeAddressDialog dialog = new ChangeAddressDialog(getContext(), readAreaCodes(), address);
                dialog.setAddressListener(EditAddressFragment.this);
                dialog.show();
            }
        });
        view.findViewById(R.id.tv_edit_address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onAddressSelected(Address province, Address city, Address region) {
        this.province = province;
        this.city = city;
        this.region = region;
        areaView.setText(join(province == null ? null : province.name, city == null ? null : city.name,
                region == null ? null : region.name));
    }

    private String readAreaCodes() {
        InputStream in = getResources().openRawResource(R.raw.position_area_codes);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the raw resource in 4096-byte chunks until read returns -1 at the end of the
            // stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8. If reading fails, the dialog gets null instead of a
            // table.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private void submit() {
        String name = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        String place = placeView.getText().toString().trim();
        String detail = detailView.getText().toString().trim();
        // An area counts as set when one was picked now, or when an edited address already has a
        // non-empty area_code. So adding always needs a pick, but editing does not.
        boolean hasArea = region != null || (mode == EDIT_MODE && address != null && address.area_code != null
                && !address.area_code.isEmpty());
        // Checks run in the order name, phone, area, place, detail. Only the first failure is
        // shown, and nothing is sent.
        if (name.isEmpty()) {
            noticeToast.showNotice(getString(R.string.position_notice_name));
            return;
        }
        // The whole phone must be 1 followed by ten digits: 11 digits such as 13812345678 pass,
        // while 10 digits or a leading 2 fail.
        if (!phone.matches("1\\d{10}")) {
            noticeToast.showNotice(getString(R.string.position_notice_phone));
            return;
        }
        if (!hasArea) {
            noticeToast.showNotice(getString(R.string.position_notice_area));
            return;
        }
        if (place.isEmpty()) {
            noticeToast.showNotice(getString(R.string.position_notice_place));
            return;
        }
        if (detail.isEmpty()) {
            noticeToast.showNotice(getString(R.string.position_notice_detail));
            return;
        }
        Map<String, Object> params = ApiClient.buildParams("name", name, "phone_number", phone,
                "address_1", place, "address_detail", detail, "tag", tagLayout.getCurrentAddressTag(),
                "defaultAddress", defaultView.isChecked());
        if (region != null) {
            params.put("province", province.name);
            params.put("city", city.name);
            params.put("area", region.name);
            params.put("area_code", region.code);
        } else {
            params.put("province", address.province);
            params.put("city", address.city);
            params.put("area", address.area);
            params.put("area_code", address.area_code);
        }
        String url = ApiConst.USER_ADDRESS_ADD;
        if (mode == EDIT_MODE && address != null) {
            params.put("id", address.id);
            url = ApiConst.USER_ADDRESS_EDIT;
        }
        ApiClient.request(this, url, null, params, new ApiCallback() {
            @Override
            public void onResponse(String response) {
                ApiResult result = parseResult(response);
                if (result.code == 0) {
                    // refresh is true, so AddressStoreHolder replaces its cached list and posts
                    // the new one. The list page then shows the saved change.
                    AddressStoreHolder.getInstance().loadAddresses(true, 1);
                    // The reply can arrive after the fragment has left its activity, so it
                    // finishes only a live one.
                    if (isActivityAlive()) {
                        getActivity().finish();
                    }
                } else {
                    noticeToast.showNotice(result.message);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                // The notice shows only the numeric failure code.
                noticeToast.showNotice(String.valueOf(errorCode));
            }

            @Override
            public void onError(Request request, Exception e) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                noticeToast.showNotice(String.valueOf(e.getMessage()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the request calls made with this fragment as their first argument.
        ApiClient.unregisterLifecycle(this);
    }

    /**
     * Joins the non-empty parts with single spaces, skipping null and empty ones: ("A", null, "",
     * "B") gives "A B", and all empty gives "".
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
