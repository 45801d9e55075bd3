/*
 * Lists nearby search results under a titled header, one tappable row per result, and hides itself
 * when the list is null or empty. Each setupView call clears and rebuilds every row, reusing the
 * header inflated once in initView. Each row shows the result's title and reports taps, with the
 * result and its index, to the listener set by setOnItemClickListener.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.TencentSearchData;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.position.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class NearByAddressesLayout extends LinearLayout {

	private LayoutInflater inflater;
	private OnItemClickListener itemClickListener;

	private View headerView;

	public NearByAddressesLayout(Context context) {
		this(context, null);
	}

	public NearByAddressesLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NearByAddressesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(getContext());
		headerView = inflater.inflate(R.layout.position_item_select_address_header, this, false);

		TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_select_address_title);
		tvTitle.setText(getResources().getString(R.string.position_near_by_address));
	}

	public void setupView(List<TencentSearchData> datas) {
		removeAllViews();
		if (CollectionUtils.isEmpty(datas)) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);

			addView(headerView);
			addNearByItems(datas, 0);
		}
	}

	private void addNearByItems(List<TencentSearchData> datas, int position) {
		// size is read once before the loop. setupView always passes 0 as the start index, so
		// every result gets a row.
		for (int i = position, size = datas.size(); i < size; i++) {
			TencentSearchData data = datas.get(i);
			View itemView = inflater.inflate(R.layout.position_item_near_by_address, this, false);
			bindNearByItem(itemView, data, i, size);
			addView(itemView);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private void bindNearByItem(final View itemView, final TencentSearchData data, final int position, int count) {
		TextView tvName = (TextView) itemView.findViewById(R.id.tv_near_by_address_name);
		tvName.setText(data.title);
		// position is the index in the full list, matching the index passed to the listener.
		itemView.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				itemClickListener.onItemClick(data, position);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// Only the last row hides its divider. With 5 results, index 4 has none and indices 0 to 3
		// show one.
		if (position == count - 1) {
			itemView.findViewById(R.id.v_nearby_address_divider).setVisibility(GONE);
		} else {
			itemView.findViewById(R.id.v_nearby_address_divider).setVisibility(VISIBLE);
		}
	}

	public interface OnItemClickListener {

		void onItemClick(TencentSearchData data, int position);

	}

}
