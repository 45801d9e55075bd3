package cn.jaldetor.mryxtzd.module.order.myOrder.presenter;

import cn.jaldetor.mryxtzd.module.base.base.BasePresenter;
import cn.jaldetor.mryxtzd.module.base.bean.MyOrder;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiConst;
import cn.jaldetor.mryxtzd.module.order.myOrder.countdown.CountDownListener;
import cn.jaldetor.mryxtzd.module.order.myOrder.view.MyOrderView;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.OrderRefreshEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * One status tab of my orders: loads the list page by page from OrderApiConst.ORDER_LIST
 * ({status, page} → data {orders, total}), runs the countdowns of the loaded orders, and asks the
 * page to load again when an order changed elsewhere (OrderRefreshEvent).
 */
public class OrderListPresenter extends BasePresenter {
    private final MyOrderView view;
    private final List<MyOrder> orders = new ArrayList<>();
    private int orderStatus = MyOrder.OrderStatusParam.ALL;
    private int totalOrderCount;
    /** Pages loaded so far; the next page asked for is this one. */
    private int loadedPages;
    private boolean listLoaded;
    private boolean active;
    private boolean released;
    /** The longest countdown of the loaded orders; ticks report the seconds gone since it began. */
    private int countdownMax;
    /** The last remaining seconds reported by the running countdown. */
    private int countdownRemain;

    private final CountDownListener countDown = new CountDownListener() {
        @Override
        public void onCountDown(int remain) {
            countdownRemain = remain;
            if (active) {
                view.onCountdownTick(countdownMax - remain);
            }
        }
    };

    public OrderListPresenter(MyOrderView view) {
        this.view = view;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void loadOrders(int page) {
        loadPage(page);
    }

    /**
     * Page 0 replaces the list; a later page is added to it.
     */
    public void loadPage(final int page) {
        JSONObject params = new JSONObject();
        params.put("status", orderStatus);
        params.put("page", page);
        ApiClient.post(this, OrderApiConst.ORDER_LIST, null, params, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                JSONObject reply = JSON.parseObject(body);
                if (reply.getIntValue("code") != 0 || reply.getJSONObject("data") == null) {
                    failed(page);
                    return;
                }
                JSONObject data = reply.getJSONObject("data");
                List<MyOrder> pageOrders = JSON.parseArray(data.getString("orders"), MyOrder.class);
                if (page == 0) {
                    orders.clear();
                } else {
                    keepElapsed();
                }
                if (pageOrders != null) {
                    orders.addAll(pageOrders);
                }
                totalOrderCount = data.getIntValue("total");
                loadedPages = page + 1;
                listLoaded = true;
                if (page > 0) {
                    view.onLoadMoreComplete();
                }
                if (orders.isEmpty()) {
                    view.onOrdersEmpty();
                } else {
                    view.onOrdersLoaded(orders.size(), totalOrderCount);
                }
                restartCountdown();
            }

            @Override
            public void onFail(int httpStatus) {
                failed(page);
            }

            @Override
            public void onError(Request request, Exception e) {
                failed(page);
            }
        });
    }

    private void failed(int page) {
        if (page == 0) {
            view.onOrdersError();
        } else {
            view.onOperationFailed();
        }
    }

    /** The next page, with the list's loading footer. */
    public void requestMoreOrders() {
        view.onLoadMoreStart();
        loadPage(loadedPages);
    }

    /** Goes on where the list stopped: the next page once loaded, else the first page again. */
    public void reloadOrders() {
        if (listLoaded) {
            requestMoreOrders();
        } else {
            loadPage(0);
        }
    }

    private void keepElapsed() {
        int elapsed = countdownMax - countdownRemain;
        for (MyOrder order : orders) {
            if (order.isCountDownOrder()) {
                order.chromeInfo.overTime = Math.max(0, order.chromeInfo.overTime - elapsed);
            }
        }
    }

    private void restartCountdown() {
        countdownMax = 0;
        for (MyOrder order : orders) {
            if (order.isCountDownOrder()) {
                countdownMax = Math.max(countdownMax, order.chromeInfo.overTime);
            }
        }
        countdownRemain = countdownMax;
        countDown.startFrom(countdownMax);
    }

    @Subscribe
    public void onHandleEvent(OrderRefreshEvent event) {
        if (!released) {
            view.onOrdersRefreshed();
        }
    }

    public List<MyOrder> getOrders() {
        return orders;
    }

    public int getOrderCount() {
        return orders.size();
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public boolean isListLoaded() {
        return listLoaded;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /** Countdown ticks reach the page only while it is active. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void release() {
        released = true;
        countDown.stop();
        ApiClient.unregisterLifecycle(this);
        destroy();
    }
}
