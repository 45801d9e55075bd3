/*
 * Builds a product list from two JSON strings in the intent. OrderProductProvider parses both,
 * placing the successful products first and the failed ones after them, marked inactive. A
 * RecyclerView with a divider then shows them through OrderProductListAdapter. The title is the
 * arriveTimeType extra, or a fixed string when that extra is null or empty.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.jaldetor.mryxtzd.module.base.base.ActionBarActivity;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.productList.adapter.OrderProductListAdapter;
import cn.jaldetor.mryxtzd.module.order.productList.divider.DividerItemDecoration;
import cn.jaldetor.mryxtzd.module.order.productList.model.OrderProductProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The products of a placed order (extras: successProducts and failedProducts as JSON,
 * arriveTimeType), as a list.
 */
@Route(path = "/order/order_detail_productList")
public class ProductListActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_product_list);
        String title = getIntent().getStringExtra("arriveTimeType");
        setCenterTitle(title == null || title.isEmpty() ? getString(R.string.order_product_list_title) : title);
        OrderProductProvider provider = new OrderProductProvider(getIntent().getStringExtra("successProducts"),
                getIntent().getStringExtra("failedProducts"));
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_order_product_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, null));
        // The adapter receives this class's simple name, which differs from the one
        // OrderProductListActivity passes with otherwise identical setup.
        list.setAdapter(new OrderProductListAdapter(this, provider, getClass().getSimpleName()));
    }
}
