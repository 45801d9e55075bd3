package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.os.Bundle;
import android.widget.ListView;

import cn.jaldetor.mryxtzd.module.base.base.BaseFragmentActivity;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderDetail.adapter.LogisticalAdapter;
import cn.jaldetor.mryxtzd.module.order.store.AddressStore;

/**
 * The logistics timeline (route /order/logistical_time_axis): every step of the trace the order
 * detail showed last (store.AddressStore), newest first, with the photos taken at a step.
 */
public class OrderLogisticalTimeAxisActivity extends BaseFragmentActivity {
    private LogisticalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_logistical_time_axis);
        setCenterTitle(getString(R.string.order_logistics_title));
        ListView list = (ListView) findViewById(R.id.lv_logistical_time_axis);
        adapter = new LogisticalAdapter(this);
        adapter.setLogistics(AddressStore.getLogistics());
        list.setAdapter(adapter);
    }

    public LogisticalAdapter getAdapter() {
        return adapter;
    }
}
