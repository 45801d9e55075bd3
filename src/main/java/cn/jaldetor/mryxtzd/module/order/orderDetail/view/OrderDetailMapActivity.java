/*
 * Shows a map for one order's delivery and is opened for a result through skipTo. It reads the
 * order id from the intent and hands it, with the map view, to OrderMapPresenter. Each lifecycle
 * step is forwarded to that presenter. When hideMapCallBack is called, the screen returns a holdup
 * flag to its caller and closes.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.map.MFMapView;
import cn.jaldetor.mryxtzd.module.base.base.BaseFragmentActivity;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderDetail.presenter.OrderMapPresenter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
/**
 *配送地图界面
 */
public class OrderDetailMapActivity extends BaseFragmentActivity implements OrderMapPresenter.MapCallback {

    public static final String EXTRAL_IS_HOLDUP_ORDER = "EXTRAL_IS_HOLDUP_ORDER";
    public static final String ORDER_ID = "order_id";
    /**
     * This value is both the request code in skipTo and the result code in hideMapCallBack, so the
     * caller must compare resultCode with it rather than with RESULT_OK.
     */
    public static final int REFRESH_ORDEDR_DETAIL_CODE = 258;

    private MFMapView mapView;
    private ImageView cancelButton;
    private View backButton;
    private OrderMapPresenter mapPresenter;

    private int orderId = 0;


    /**
     * *活动外跳入口
     *
     * @param orderId
     */
    public static void skipTo(Activity activity, int orderId) {
        Intent intent = new Intent(activity, OrderDetailMapActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        activity.startActivityForResult(intent, REFRESH_ORDEDR_DETAIL_CODE);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_detail_map);
        // The base screen's title bar is hidden; this layout supplies its own back view, which is
        // wired below.
        titleBar.setVisibility(View.GONE);
        mapView = (MFMapView) findViewById(R.id.mapview);
        // The map view gets the saved state through its own onCreate; its later lifecycle calls go
        // through the presenter.
        mapView.onCreate(savedInstanceState);

        cancelButton = (ImageView) findViewById(R.id.iv_map_cancle);
        backButton = findViewById(R.id.ll_title_bar_left_back);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        initData();
    }

    private void initData() {

        if (getIntent().hasExtra(ORDER_ID)) {
            // Without the extra, the id stays 0 and the presenter still starts with that value.
            orderId = getIntent().getIntExtra(ORDER_ID, 0);
        }
        LogUtils.debug(tag, "order_id:" + orderId);
        mapPresenter = new OrderMapPresenter(mapView,orderId,false);
        mapPresenter.setCallback(this);
        mapPresenter.start();

    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket all click handling, and both buttons simply go
        // back.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_map_cancle) {
            onBackPressed();
        } else if (id == R.id.ll_title_bar_left_back) {
            onBackPressed();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook calls the presenter before super; the presenter exists from onCreate
        // onward, so these calls find it set.
        mapPresenter.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapPresenter.onDestroy();
        super.onDestroy();

    }

    public void onShowMapView() {

    }

    /**
     * Puts the holdup flag under EXTRAL_IS_HOLDUP_ORDER and finishes, so the caller's
     * onActivityResult sees it with 258 as both request and result code.
     */
    public void hideMapCallBack(boolean isHoldupOrder) {
        Intent intent = new Intent();
        intent.putExtra(EXTRAL_IS_HOLDUP_ORDER, isHoldupOrder);
        this.setResult(REFRESH_ORDEDR_DETAIL_CODE, intent);
        finish();
    }
}
