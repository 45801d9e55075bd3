/*
 * Shows the user's saved addresses in a list, reading the addresses, page type and selected id
 * from UserAddressPresenter on each call. getView fills a row's text and then sets the hint, the
 * visibility of the default checkbox and its checked state from the page type (0, 1 or 2) and from
 * the address's availability and transport flags. Binding also feeds back into the presenter:
 * drawing the row whose id matches the selected id stores that address through setSelectedAddress.
 * Two click listeners capture the row position. The edit button opens the edit screen in
 * EDIT_MODE, and the row body selects the address; both recheck the list bounds when tapped.
 */
package cn.jaldetor.mryxtzd.module.position.address.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.position.R;
import cn.jaldetor.mryxtzd.module.position.address.presenter.UserAddressPresenter;
import cn.jaldetor.mryxtzd.module.position.address.view.EditAddressFragment;
import cn.jaldetor.mryxtzd.module.position.address.view.UserAddressActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class UserAddressAdapter extends BaseAdapter {

    private final String className = getClass().getSimpleName();

    private Activity activity;
    private LayoutInflater inflater;

    private String invalidHint;
    private String transportFalseHint;

    private UserAddressPresenter presenter;

    public UserAddressAdapter(Activity activity, UserAddressPresenter presenter) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.presenter = presenter;
        // Both hint strings are looked up once here, not on every bind.
        invalidHint = activity.getResources().getString(R.string.position_invalid_address_hint);
        transportFalseHint = activity.getResources().getString(R.string.position_transport_false_address_hint);
    }

    @Override
    public int getCount() {
        // The count comes from getAddressCount, but rows read from getUserAddresses, so the two
        // must agree or getView can index past the list.
        return presenter.getAddressCount();
    }

    @Override
    public Object getItem(int position) {
        return presenter.getUserAddresses().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Views are inflated and looked up once, then reused through the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.position_item_user_address, parent, false);
            holder = new ViewHolder();
            holder.addressContent = convertView.findViewById(R.id.rl_address_content);
            holder.defaultCheckBox = (CheckBox) convertView.findViewById(R.id.cb_address_default);
            holder.receiverView = (TextView) convertView.findViewById(R.id.tv_address_receiver);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_address_tel);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_address_tag);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_address_detail);
            holder.editView = convertView.findViewById(R.id.fl_edit_address);
            holder.invalidHintView = (TextView) convertView.findViewById(R.id.tv_address_invalid_hint);
            holder.divider = convertView.findViewById(R.id.v_user_address_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserAddress address = (UserAddress) presenter.getUserAddresses().get(position);
        holder.defaultCheckBox.setChecked(address.defaultAddress);
        holder.receiverView.setText(address.name);
        holder.telView.setText(address.phone_number);
        holder.tagView.setText(address.getRealTag());
        holder.detailView.setText(address.getDetailAddress());
        holder.editView.setOnClickListener(new OnEditClickListener(position));

        // Branch order decides which hint wins. Page 2 never shows a hint. An unavailable address
        // shows the invalid hint even when it also lacks transport. A non-transport address gets
        // the transport hint only on page 0. INVISIBLE keeps the checkbox's space in the layout.
        if (presenter.getPageType() == 2) {
            holder.invalidHintView.setVisibility(View.GONE);
        } else if (!address.isAvailable()) {
            holder.invalidHintView.setVisibility(View.VISIBLE);
            holder.invalidHintView.setText(invalidHint);
            holder.defaultCheckBox.setVisibility(View.INVISIBLE);
        } else if (!address.transport && presenter.getPageType() == 0) {
            holder.invalidHintView.setVisibility(View.VISIBLE);
            holder.invalidHintView.setText(transportFalseHint);
            holder.defaultCheckBox.setVisibility(View.INVISIBLE);
            holder.addressContent.setOnClickListener(null);
        } else {
            holder.invalidHintView.setVisibility(View.GONE);
        }

        // This runs after the hint logic. Pages 1 and 2 hide the checkbox with GONE, overriding
        // any INVISIBLE set above. On other pages an available, deliverable address sets it
        // VISIBLE again, which a recycled row needs if it was hidden for an earlier address.
        if (presenter.getPageType() == 1 || presenter.getPageType() == 2) {
            holder.defaultCheckBox.setVisibility(View.GONE);
        } else if (address.isAvailable() && address.transport) {
            holder.defaultCheckBox.setVisibility(View.VISIBLE);
        }

        // The checkbox reflects the presenter's selected id, and binding the matching row also
        // hands that address back to the presenter, so the selected address object is refreshed
        // whenever that row is drawn.
        if (address.id == presenter.getSelectedAddressId()) {
            holder.defaultCheckBox.setChecked(true);
            presenter.setSelectedAddress(address);
        } else {
            holder.defaultCheckBox.setChecked(false);
        }

        // Only the last row drops its divider; with 3 addresses, position 2 hides it and positions
        // 0 and 1 show it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Every row gets a fresh select listener, and the listener itself decides whether the
        // address can be picked.
        holder.addressContent.setOnClickListener(new OnSelectAddressClickListener(position));

        return convertView;
    }

    public class ViewHolder {
        public View addressContent;
        public CheckBox defaultCheckBox;

        public TextView receiverView;
        public TextView telView;
        public TextView tagView;
        public TextView detailView;
        public View editView;
        public TextView invalidHintView;
        public View divider;
    }

    @NBSInstrumented
    public class OnEditClickListener implements View.OnClickListener {

        private int position;

        public OnEditClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The position was captured at bind time, so the tap does nothing if the list is now
            // empty or has shrunk below that index.
            if(CollectionUtils.isEmpty(presenter.getUserAddresses()) || position >= presenter.getUserAddresses().size()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            UserAddress address = (UserAddress) presenter.getUserAddresses().get(position);
            // Opens the edit screen for the address found at this index when the tap happens.
            UserAddressActivity.skipToEditAddressActivity(activity, EditAddressFragment.EDIT_MODE, address);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    public class OnSelectAddressClickListener implements View.OnClickListener {

        private int position;

        public OnSelectAddressClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if(CollectionUtils.isEmpty(presenter.getUserAddresses()) || position >= presenter.getUserAddresses().size()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // On pages 1 and 2 this listener never selects anything, whatever the address.
            UserAddress address = (UserAddress) presenter.getUserAddresses().get(position);
            // only deliverable, valid addresses can be picked in selection mode
            if (address.isAvailable() && address.transport && presenter.getPageType() == 0) {
                presenter.selectAddress(address);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
