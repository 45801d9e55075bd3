/*
 * Shows one delivery group on the order confirm page: an arrive-time header, a horizontal strip of
 * product images and a total-count row. onFinishInflate finds the child views and attaches a
 * horizontal layout manager and a product adapter, so setData may run only after inflation.
 * setData binds a ShoppingCartPrepare.Products, sets the arrive-time text and whether it is
 * clickable, sums the quantities, rewires the click handlers and loads failed then successful
 * products into the adapter. Taps are forwarded through two listener interfaces, and each callback
 * carries the caller-set keyCode that identifies this group.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.adapter.OrderProductAdapter;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ShoppingCartPrepare;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class OrderProductGroupLayout extends LinearLayout {
    private TextView arriveTimeTypeView;
    private TextView arriveTimeTextView;
    private View arriveTimeArrow;
    private View noArriveTimeHint;
    private RecyclerView productsRecycler;
    private View productCountsContainer;
    private TextView productCountsView;
    private View arriveTimeContainer;

    /**
     * Public and also set through the setters; it is read at click time, so it can be assigned
     * before or after setData.
     */
    public OnArriveTimeClickListener arriveTimeClickListener;
    public OnSkipToProductListListener skipToProductListListener;

    private OrderProductAdapter adapter = null;
    /**
     * Kept so the next setData can remove it before adding a new one, so repeated binds never
     * stack scroll listeners.
     */
    private RecyclerView.OnScrollListener productsScrollListener = null;
    /**
     * Set by the caller and passed as the first argument of both listener callbacks; getKeyCode is
     * read at click time, so the latest value is used.
     */
    private int keyCode;

    public OrderProductGroupLayout(Context context) {
        super(context);
    }

    public OrderProductGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderProductGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        arriveTimeTypeView = (TextView) findViewById(R.id.tv_arrive_time_type);
        arriveTimeTextView = (TextView) findViewById(R.id.tv_arrive_time_text);
        arriveTimeArrow = findViewById(R.id.iv_arrive_time_arrow);
        noArriveTimeHint = findViewById(R.id.iv_no_arrive_time_hint);
        arriveTimeContainer = findViewById(R.id.ll_arrive_time_container);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the product images out in a single scrolling row.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        productsRecycler = (RecyclerView) findViewById(R.id.rv_order_products);
        productsRecycler.setLayoutManager(llm);
        productCountsContainer = findViewById(R.id.ll_order_product_group_counts);
        productCountsView = (TextView) findViewById(R.id.tv_order_product_counts);

        adapter = new OrderProductAdapter(getContext());
        productsRecycler.setAdapter(adapter);
    }

    public void setData(final ShoppingCartPrepare.Products products) {

        // The group is hidden when both lists are null or empty, and nothing else is bound then;
        // a group with products is shown again.
        if (null == products
                || (CollectionUtils.isEmpty(products.success) && CollectionUtils.isEmpty(products.failed))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        arriveTimeTypeView.setText(products.arriveTimeType);
        // When the group has no arrive-time text, the selected time from otdResult is used. This
        // happens only when otdResult, its time and the time's value are all present; otherwise
        // the empty text is shown.
        String arriveTimeText = products.arriveTimeText;
        if (StringUtils.isEmpty(arriveTimeText)) {
            if (products.otdResult != null
                    && products.otdResult.time != null
                    && !StringUtils.isEmpty(products.otdResult.time.value)) {
                arriveTimeText = products.otdResult.getFullTime();
            }
        }
        // setArriveTimeText also hides the no-arrive-time hint, so any hint has to be re-enabled
        // after this call.
        setArriveTimeText(arriveTimeText);
        // timeSelect 1 makes the header red, shows the arrow and sets it clickable. Any other
        // value greys it, hides the arrow and clears the listener, so a handler from an earlier
        // bind does not stay on the header.
        if (products.timeSelect == 1) {
            arriveTimeArrow.setVisibility(VISIBLE);
            arriveTimeTextView.setTextColor(getResources().getColor(R.color.red_ff));
            arriveTimeContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The callback fires only when a listener is set and the otd options list is
                    // non-empty; hasShippingExtraFee 1 becomes true and any other value false.
                    if (null != arriveTimeClickListener
                            && !CollectionUtils.isEmpty(products.otd)) {
                        arriveTimeClickListener.onArriveTimeClick(getKeyCode(),
                                products.otd,
                                products.otdResult,
                                products.nationwide,
                                products.hasShippingExtraFee == 1);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            arriveTimeArrow.setVisibility(GONE);
            arriveTimeTextView.setTextColor(getResources().getColor(R.color.order_color_969696));
            arriveTimeContainer.setOnClickListener(null); //重置
        }

        // Sums the quantities of both lists and skips null entries. For success quantities 2 and 1
        // and one failed item of quantity 3, the count is 6.
        int successCount = 0;
        if (!CollectionUtils.isEmpty(products.success)) {
            for (OrderProduct op : products.success) {
                if (null != op) {
                    successCount += op.getQuantity();
                }
            }
        }
        if (!CollectionUtils.isEmpty(products.failed)) {
            for (OrderProduct op : products.failed) {
                if (null != op) {
                    successCount += op.getQuantity();
                }
            }
        }
        // The count row opens the product list with isShowDownPrice false, while a product tap in
        // the adapter opens it with true.
        productCountsContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                skipToProductList(products, false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Replaced on every setData so the handler refers to the products of the latest bind.
        adapter.setClickListener(new OrderProductAdapter.ProductClickListener() {
            @Override
            public void onProductClick() {
                skipToProductList(products, true);
            }
        });

        if (null != productsScrollListener) {
            productsRecycler.removeOnScrollListener(productsScrollListener);
        }
        productsScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        productsRecycler.addOnScrollListener(productsScrollListener);

        String format = getResources().getString(R.string.order_product_counts_format);
        // The format string from resources receives the total as a string argument.
        productCountsView.setText(String.format(format, String.valueOf(successCount)));

        bindProducts(products);

    }

    /**
     * Does nothing when no listener is set. The JSON strings are passed through unchanged.
     */
    private void skipToProductList(ShoppingCartPrepare.Products products, boolean isShowDownPrice) {
        if (null != skipToProductListListener) {
            skipToProductListListener.onSkipToProductListClick(getKeyCode(),
                    products.arriveTimeType,
                    products.successProductJson,
                    products.failedProductJson,
                    isShowDownPrice);
        }
    }

    /**
     * Always hides the no-arrive-time hint first, so callers that need the hint call
     * setNoArriveTimeHint(true) afterwards.
     */
    public void setArriveTimeText(String text) {
        setNoArriveTimeHint(false);
        arriveTimeTextView.setText(text);
    }

    public void setOnArriveTimeClickListener(OnArriveTimeClickListener listener) {
        this.arriveTimeClickListener = listener;
    }

    public void setOnSkipToProductListListener(OnSkipToProductListListener listener) {
        this.skipToProductListListener = listener;
    }

    public void setNoArriveTimeHint(boolean enable) {
        noArriveTimeHint.setVisibility(enable ? VISIBLE : GONE);
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }


    public interface OnArriveTimeClickListener {
        void onArriveTimeClick(int productKeyCode,
                               List<ShoppingCartPrepare.Otd> otd,
                               ShoppingCartPrepare.OtdResult otdResult,
                               int nationwide,
                               boolean test);
    }

    public interface OnSkipToProductListListener {
        void onSkipToProductListClick(int productKeyCode,
                                      String arriveTimeType,
                                      String selectedTimeProductsJson,
                                      String failedProductJson,
                                      boolean isShowDownPrice);
    }

    /**
     * Expects a non-null products object; setData checks for null before calling. Failed products
     * come before successful ones, and the adapter gets a new list on every call, so null or empty
     * lists just add nothing.
     */
    public void bindProducts(ShoppingCartPrepare.Products products) {
        List<OrderProduct> tempProducts = new ArrayList<>();
        if (!CollectionUtils.isEmpty(products.failed)) {
            tempProducts.addAll(products.failed);
        }
        if (!CollectionUtils.isEmpty(products.success)) {
            tempProducts.addAll(products.success);
        }
        adapter.setProducts(tempProducts);
    }
}
