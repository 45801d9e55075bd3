/*
 * Shows a header and a location row driven by a small state machine: default, reading, located or
 * failed. Callers switch states through showDefault, showReading, showLocation and showFailed.
 * Each of these sets the state, the label texts and the progress icon, and starts or stops the
 * icon's rotation. isReading and isLocated expose the state so callers can avoid starting a second
 * locating run. Taps on the whole row and on the progress icon go to two separate listeners.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.position.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class LocationLayout extends LinearLayout {

	private LayoutInflater inflater;
	private View locationView;
	private TextView currentLocationView;
	private TextView stateView;
	private ImageView progressView;

	/**
	 * 0 means default or failed, 1 means reading, 2 means a location is shown. Failure shares 0
	 * with default, so after showFailed both isReading and isLocated return false.
	 */
	private int state;

	private Animation rotateAnimation;

	public LocationLayout(Context context) {
		this(context, null);
	}

	public LocationLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LocationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(getContext());
		// The header is attached directly. The location row is inflated detached so its child
		// views can be looked up, then it is added below the header.
		inflater.inflate(R.layout.position_item_select_address_header, this, true);
		locationView = inflater.inflate(R.layout.position_include_select_address_location, this, false);
		currentLocationView = (TextView) locationView.findViewById(R.id.tv_current_location);
		stateView = (TextView) locationView.findViewById(R.id.tv_location_state);
		progressView = (ImageView) locationView.findViewById(R.id.iv_location_progress);
		addView(locationView);

		// A linear interpolator keeps the rotation at constant speed instead of easing in and out
		// on each cycle.
		rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.position_anim_location);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);

		// Construction ends in the default state, so the progress icon stays hidden until the
		// first call to showReading.
		showDefault();
	}

	public void showDefault() {
		state = 0;
		stateView.setText(getResources().getString(R.string.position_location));
		currentLocationView.setText("");
		progressView.setVisibility(GONE);
	}

	public void showReading() {
		state = 1;
		stateView.setText(getResources().getString(R.string.position_reading_location));
		currentLocationView.setText("");
		progressView.setVisibility(VISIBLE);
		startLocatingAnimation();
	}

	public void showLocation(String address) {
		state = 2;
		currentLocationView.setText(address);
		stateView.setText(getResources().getString(R.string.position_current_location));
		// After a fix, and likewise after a failure, the icon stays visible but stops rotating,
		// because the same icon is the tap target for refreshing.
		progressView.setVisibility(VISIBLE);
		stopLocatingAnimation();
	}

	public void showFailed() {
		state = 0;
		currentLocationView.setText("");
		stateView.setText(getResources().getString(R.string.position_location_failed));
		progressView.setVisibility(VISIBLE);
		stopLocatingAnimation();
	}

	/**
	 * Each call replaces the previous row click handler. A null listener still installs a handler,
	 * but that handler does nothing.
	 */
	public void setOnLocationClickListener(final OnLocationClickListener listener) {
		locationView.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null) {
					listener.ensureProgressDialog();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	public void setOnReflushLocationListener(final OnReflushLocationListener listener) {
		// Refresh taps are attached to the progress icon only, so they are possible only while the
		// icon is visible, which excludes the default state.
		progressView.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null) {
					listener.onReflushLocation();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	public void startLocatingAnimation() {
		if (rotateAnimation != null) {
			// Clearing first means a repeated showReading restarts the rotation from the start.
			progressView.clearAnimation();
			progressView.startAnimation(rotateAnimation);
		}
	}

	public void stopLocatingAnimation() {
		progressView.clearAnimation();
	}

	public boolean isReading() {
		return state == 1;
	}

	public boolean isLocated() {
		return state == 2;
	}

	public interface OnLocationClickListener {

		public void ensureProgressDialog();

	}

	public interface OnReflushLocationListener {

		void onReflushLocation();
	}

}
