/*
 * Vertical block that shows an order's goods, through OrderProductLayout, and four amounts: the
 * order price, expected commission, refunded commission and final commission. Each comes from a
 * CustomerOrderDetailBean. A null bean hides the whole block instead of filling it.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderDetailBean;

public class CustomerDetailPriceLayout extends LinearLayout {
    private OrderProductLayout productLayout;
    private TextView realPriceView,forecastView,refundView,endPriceView;

    public CustomerDetailPriceLayout(Context context) {
        this(context, null);
    }

    public CustomerDetailPriceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CustomerDetailPriceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Set before inflating, so the inflated children stack top to bottom.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mine_order_price_layout, this);
        productLayout=findViewById(R.id.order_price_product);
        realPriceView=findViewById(R.id.order_price_real);
        forecastView=findViewById(R.id.order_price_forcast);
        refundView=findViewById(R.id.order_price_backgoogs);
        endPriceView=findViewById(R.id.order_price_end);

    }

    public void setDeta(CustomerOrderDetailBean deta){
        // With no bean there is nothing to show, so the whole block is removed from the layout
        // with GONE.
        if (deta==null){
            setVisibility(GONE);
        }else{
            // The goods list and its count are handed to the product layout as they are; the
            // amount fields show empty text when null or empty.
            productLayout.setProductsWithCount(deta.getGoodsDetail(),deta.getGoodsCount());
            realPriceView.setText(TextUtils.isEmpty(deta.getOrderPrice())?"":deta.getOrderPrice());
            forecastView.setText(TextUtils.isEmpty(deta.getExpectCommissionPrice())?"":deta.getExpectCommissionPrice());
            refundView.setText(TextUtils.isEmpty(deta.getRefundCommissionPrice())?"":deta.getRefundCommissionPrice());
            endPriceView.setText(TextUtils.isEmpty(deta.getCommissionPrice())?"":deta.getCommissionPrice());
        }
    }

}
