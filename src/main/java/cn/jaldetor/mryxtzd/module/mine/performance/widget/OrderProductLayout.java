/*
 * Shows an order's products as a horizontal image list with a count label. init inflates the
 * layout and sets a horizontal LinearLayoutManager and an OrderProductAdapter on the RecyclerView.
 * setProductsWithCount then switches visibility, fills the label and passes the list to the
 * adapter. setCountClickTarget makes taps on the label, and the adapter's delegate view, lead to
 * one target view.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.OrderProductAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.GoodsDetailBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class OrderProductLayout extends LinearLayout {
    private TextView countText;
    private RecyclerView productList;
    private OrderProductAdapter adapter = null;
    private View countGroup;

    /**
     * The shorter constructors chain here with null attrs and a 0 style, so init runs once per
     * instance.
     */
    public OrderProductLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OrderProductLayout(Context context) {
        this(context, null);
    }

    public OrderProductLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        inflate(context, R.layout.mine_product_img_hor_list, this);
        countText = (TextView) findViewById(R.id.tv_order_product_counts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productList = (RecyclerView) findViewById(R.id.rv_order_products);
        countGroup = findViewById(R.id.ll_order_product_group_counts);
        productList.setLayoutManager(linearLayoutManager);
        // The adapter starts with no goods; they arrive later through setProducts.
        adapter = new OrderProductAdapter(getContext());
        productList.setAdapter(adapter);
    }

    /**
     * Gives target to the adapter and makes a tap on the count text call target.performClick(), so
     * that tap runs whatever click handling target has.
     */
    public void setCountClickTarget(final View target) {
        adapter.setDelegateView(target);
        countText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                target.performClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * A null or empty list sets this layout to GONE; a list with products shows it again.
     */
    public void setProductsWithCount(List<GoodsDetailBean> products, String countText) {
        if (CollectionUtils.isEmpty(products)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // A null or empty count string is set as empty text.
            this.countText.setText(TextUtils.isEmpty(countText) ? "" : countText);
            setProducts(products);
        }
    }

    /**
     * Updates only the adapter's goods; unlike setProductsWithCount, it leaves visibility and the
     * count label unchanged.
     */
    public void setProducts(List<GoodsDetailBean> products) {
        adapter.setGoods(products);
    }
}
