/*
 * Renders a list of saved user addresses under a titled header. It shows at most three rows first,
 * plus a "more" row that appends the rest in place when tapped. setupView is the entry point: it
 * clears the children and hides the whole layout on a null or empty list. Otherwise it adds the
 * header, the first rows and, when needed, the more row. Taps go to the one listener set through
 * setOnItemClickListener, which is read at click time, so it can be set before or after setupView.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.position.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class HistoryAddressesLayout extends LinearLayout {

	private LayoutInflater inflater;
	private OnItemClickListener itemClickListener;

	/**
	 * Header and more rows are inflated once in initView and reused across setupView calls.
	 * removeAllViews detaches them first, so adding them again does not fail for already having a
	 * parent.
	 */
	private View headerView;
	private View moreView;

	public HistoryAddressesLayout(Context context) {
		this(context, null);
	}

	public HistoryAddressesLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistoryAddressesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(getContext());
		headerView = inflater.inflate(R.layout.position_item_select_address_header, this,
				false);
		moreView = inflater.inflate(R.layout.position_item_history_address_more, this, false);

		TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_select_address_title);
		tvTitle.setText(getResources().getString(R.string.position_my_shipping_addresses));
	}

	public void setupView(final List<UserAddress> datas) {
		removeAllViews();
		if (CollectionUtils.isEmpty(datas)) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			final int count = datas.size();
			final int maxCount = 3;
			boolean hasMore = count > maxCount;

			addView(headerView);
			// Example: with 5 addresses, indices 0 to 2 are added now and the more row later adds
			// 3 and 4. With 2 addresses, both are added and no more row appears.
			addAddressItems(datas, 0, count > maxCount ? maxCount : count, count);

			if (hasMore) {
				addView(moreView);
				// Visibility is reset here because an earlier tap on the more row left this reused
				// view GONE.
				moreView.setVisibility(VISIBLE);
				moreView.setOnClickListener(new OnClickListener() {
					@Override
						public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// The remaining rows are appended after the more row, which is then
						// hidden, so they appear directly below the first three.
						addAddressItems(datas, maxCount, count, count);
						moreView.setVisibility(GONE);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
		}
	}

	/**
	 * endX is exclusive. count is the full list size, passed through to bindAddressItem so the
	 * divider rule looks at the whole list and not just the rows added in this call.
	 */
	private void addAddressItems(List<UserAddress> datas, int startIndex, int endX, int count) {
		for (int i = startIndex; i < endX; i++) {
			UserAddress address = datas.get(i);
			View itemView = inflater.inflate(R.layout.position_item_history_address, this, false);
			bindAddressItem(itemView, address, i, count);
			addView(itemView);
		}
	}

	private void bindAddressItem(View itemView, final UserAddress address, final int position,
			int count) {
		TextView tvRealName = (TextView) itemView.findViewById(R.id.tv_address_tag);
		TextView tvReceiver = (TextView) itemView.findViewById(R.id.tv_history_addresses_receiver);
		TextView tvMobile = (TextView) itemView.findViewById(R.id.tv_history_addresses_phone);
		TextView tvAddress = (TextView) itemView.findViewById(R.id.tv_history_addresses_address);

		tvRealName.setText(address.getRealTag(false));
		tvReceiver.setText(address.name);
		tvMobile.setText(address.phone_number);
		tvAddress.setText(address.getHistoryAddress());
		// position is the index in the full list, not among the visible rows. If no listener is
		// set, the tap does nothing beyond the trace hooks.
		itemView.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (itemClickListener != null) {
					itemClickListener.onItemClick(address, position);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// Only the final address of the full list loses its divider. With 5 addresses, the third
		// row keeps its divider while the more row is showing.
		if (position == count - 1) {
			itemView.findViewById(R.id.v_history_address_divider).setVisibility(GONE);
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface OnItemClickListener {

		void onItemClick(UserAddress address, int position);

	}

}
