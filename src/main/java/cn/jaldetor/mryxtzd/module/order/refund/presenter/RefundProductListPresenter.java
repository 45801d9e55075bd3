/*
 * Loads the refund item list for the view's order page by page and keeps it in one
 * RefundItemDetailsRes that the view can read. refresh asks for page 0 and loadMore for the page
 * after the last one loaded; both go through requestRefundData, which sends the request and passes
 * the raw JSON string to handleRefundResponse. That method parses the reply, merges it into the
 * held list through updateData and tells the view to show data, an empty state or an error. A
 * RefundEvent received through the event bus starts a new refresh.
 */
package cn.jaldetor.mryxtzd.module.order.refund.presenter;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.mryxtzd.module.base.base.BasePresenter;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamRefundItemDetails;
import cn.jaldetor.mryxtzd.module.order.refund.bean.RefundItemDetailsRes;
import cn.jaldetor.mryxtzd.module.order.refund.event.RefundEvent;
import cn.jaldetor.mryxtzd.module.order.refund.view.RefundProductView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.Subscribe;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RefundProductListPresenter extends BasePresenter {
    private static final String TAG = "RefundProductListPresenter";

    private RefundProductView refundView;
    private RefundItemDetailsRes refundItemDetails;

    public RefundProductListPresenter(RefundProductView refundView) {
        this.refundView = refundView;
        // Starts empty at page 0 of 0 pages, so canLoadMore is false until a response arrives.
        refundItemDetails = new RefundItemDetailsRes();
    }

    public RefundItemDetailsRes getRefundItemDetails() {
        return refundItemDetails;
    }

    /** Drops the loaded items (in place: the list's adapter holds the same list). */
    public void reset() {
        if (refundItemDetails.getItems() != null) {
            refundItemDetails.getItems().clear();
        }
    }

    public boolean canLoadMore() {
        return refundItemDetails.canLoadMore();
    }

    /**
     * Passes false as the second argument, so no loading indicator is shown and an empty page ends
     * in showEmpty.
     */
    public void refresh() {
        requestRefundData("0", false);
    }

    /**
     * Asks for one page past the stored page_no, so page_no 1 requests page 2, and passes true,
     * which shows the loading indicator and always reports the page as loaded.
     */
    public void loadMore() {
        int nextPage = refundItemDetails.getPage_no() + 1;
        requestRefundData(String.valueOf(nextPage), true);
    }

    public void requestRefundData(final String page, final boolean isRefresh) {
        // The page number goes through ApiClient.addParam rather than the request parameter
        // object, which carries only the order id.
        ApiClient.addParam("page", page);
        if (isRefresh) {
            refundView.showLoading(isRefresh);
        }
        LogUtils.info(TAG, "refreshData...orderId:" + refundView.getOrderId());
        RequestParamRefundItemDetails requestParamRefundItemDetails = new RequestParamRefundItemDetails();
        requestParamRefundItemDetails.setOrderId(refundView.getOrderId());
        // With an order id the item details of that order are requested; with none, the refund
        // service details are requested instead, and both replies are handled the same way.
        if (!StringUtils.isEmpty(refundView.getOrderId())) {
            OrderApiManager.getOrderApi().requestRefundItemDetails(requestParamRefundItemDetails)
                    .compose(RxSchedulers.schedulerTransformer)
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            onResponse(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure of the request itself ends in showError with no message.
                            refundView.showError(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void onResponse(String response) {
                            handleRefundResponse(response, isRefresh);
                        }
                    });
        } else {
            OrderApiManager.getOrderApi().requestRefundServiceDetails()
                    .compose(RxSchedulers.schedulerTransformer)
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            onResponse(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            refundView.showError(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void onResponse(String response) {
                            handleRefundResponse(response, isRefresh);
                        }
                    });
        }

    }

    private void handleRefundResponse(String response, boolean isRefresh) {
        if (StringUtils.isEmpty(response)) {
            refundView.showError(null);
            LogUtils.warn(TAG, "res data empty");
            return;
        }


        try {
            ApiResult apiResult = ApiCallback.parseResult(response);
            // A nonzero code counts as a failure: its message goes both to the view and to a
            // toast.
            if (apiResult.code != 0) {
                refundView.showError(apiResult.message);
                ScreenUtils.showToast(apiResult.message);
                return;
            }
            JSONObject jsonRes = JSON.parseObject(response);
            // Items come from the data object, while the paging numbers are read from the top
            // level of the reply and set over whatever data held; a missing data object throws and
            // is caught below.
            RefundItemDetailsRes detailsRes = JSON.parseObject(jsonRes.getJSONObject("data").toJSONString(), RefundItemDetailsRes.class);
            detailsRes.setCounts(jsonRes.getIntValue("counts"));
            detailsRes.setPages(jsonRes.getIntValue("pages"));
            detailsRes.setPage_no(jsonRes.getIntValue("page_no"));
            detailsRes.setPage_size(jsonRes.getIntValue("page_size"));
            if (detailsRes == null) {
                refundView.showError(null);
                return;
            }
            // The flag decides the reporting: when true the merged page is always reported as
            // loaded, and when false an empty page is still merged, so paging state updates, but
            // the view shows its empty state.
            if (isRefresh) {
                refundItemDetails.updateData(detailsRes);
                refundView.onDataLoaded(detailsRes, true);
                return;
            }
            if (detailsRes.getItems() != null && detailsRes.getItems().size() > 0) {
                refundItemDetails.updateData(detailsRes);
                refundView.onDataLoaded(detailsRes, false);
            } else {
                refundItemDetails.updateData(detailsRes);
                refundView.showEmpty();
            }
        } catch (Exception e) {
            refundView.showError(null);
            LogUtils.error(TAG, e);
        }
    }

    @Subscribe
    public void onHandleEvent(RefundEvent event) {
        // Any non-null RefundEvent reloads the list from page 0.
        if (event != null) {
            refresh();
        }
    }
}
