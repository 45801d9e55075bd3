/*
 * Fetches the after-pay data for one order, keeps it in an OrderAfterPayModel and pushes it into
 * the OrderAfterPayView, choosing from the response which notice to show. getUiDatas starts the
 * request, and its onNext stores the bean with model.setData before any view update. The getters
 * that read model.getData() depend on that load having happened. A CountDownListener forwards each
 * countdown tick to the view while viewAttached is true, and the pause, start and resume methods
 * all drive that same listener.
 */
package cn.jaldetor.mryxtzd.module.order.orderAfterPay.presenter;

import cn.jaldetor.basiclib.net.rx.RxHelper;
import cn.jaldetor.mryxtzd.module.base.bean.OrderChromeInfo;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamAfterPay;
import cn.jaldetor.mryxtzd.module.order.myOrder.countdown.CountDownListener;
import cn.jaldetor.mryxtzd.module.order.orderAfterPay.bean.OrderAfterPayBean;
import cn.jaldetor.mryxtzd.module.order.orderAfterPay.model.OrderAfterPayModel;
import cn.jaldetor.mryxtzd.module.order.orderAfterPay.view.OrderAfterPayView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderAfterPayPresenter {
    private OrderAfterPayModel model;
    private String tag = getClass().getSimpleName();
    private OrderAfterPayView view;
    private boolean viewAttached = false;
    /**
     * Holds -1 until the constructor sets it; the value goes unchanged into the request
     * parameters.
     */
    private int orderId = -1;

    public OrderAfterPayPresenter(OrderAfterPayView view, int orderId) {
        this.view = view;
        model = new OrderAfterPayModel();
        viewAttached = true;
        this.orderId = orderId;
    }

    public void getUiDatas() {
        RequestParamAfterPay param = new RequestParamAfterPay();
        param.setOrderId(orderId);
        OrderApiManager.getOrderApi().requestOrderAfterPay(param)
                .compose(RxHelper.SCHEDULER_TRANSFORMER)
                .subscribe(new Observer<OrderAfterPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderAfterPayBean bean) {
                        model.setData(bean);
                        view.updateTitleBar(bean.title);

                        // Only one notice is chosen, in this order: a risk notice when status is
                        // HAS_RISKS, else a countdown when has_chrom_info is 1 and chrome_info has
                        // a non-zero overTime, else the two plain documents. For example, status
                        // HAS_RISKS with overTime 900 still shows the risk notice and no
                        // countdown.
                        if ("HAS_RISKS".equals(bean.status)){
                            view.updateRiskNotice(bean.prompt_document);
                        }else if (bean.has_chrom_info == 1 &&
                                bean.chrome_info != null && bean.chrome_info.overTime != 0){
                            view.setCountDownInfoAndStart(model.getData().chrome_info,bean.second_document);
                        } else{
                            view.updataNoticeTitle(bean.first_document, bean.second_document);
                        }
                        // Runs after whichever branch was taken, including the risk branch that
                        // has already passed this same prompt_document.
                        view.updatePromptDocument(bean.prompt_document);

                        // Share content is hidden after every load, whatever has_share says; the
                        // banners show when has_banner is 1.
                        view.hideShareContent();
                        if (bean.has_banner == 1 && bean.banner != null && !bean.banner.isEmpty()) {
                            view.showBanner(bean.banner);
                        } else {
                            view.hideBanner();
                        }
                        view.onLoadUiDataSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the model is not updated, so the getters keep returning the
                        // previously loaded data, if any.
                        view.onLoadUiDataeFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void pauseCountDown(){
        countDownListener.stop();
    }

    /** Counts the delivery time down from overTime seconds, a tick a second, to the view. */
    public void startCountDown(int overTime){
        countDownListener.startFrom(overTime);
    }

    /**
     * Returns -1 when the stored data has no chrome_info, otherwise its overTime, which may itself
     * be 0.
     */
    public int getCountDownTime(){
        int overTime = -1;
        if (model.getData().chrome_info != null){
            overTime = model.getData().chrome_info.overTime;
        }
        return overTime;
    }

    public void resumeCountDown(){
        countDownListener.start();
    }


    public boolean isSplitOrder(){
        return model.getData().split_order == 1 ;
    }

    public OrderChromeInfo getChromeInfo() {
        return model.getData().chrome_info;
    }

    /**
     * Each tick value is passed unchanged to updateCountDownTime, but only while viewAttached is
     * true.
     */
    private CountDownListener countDownListener = new CountDownListener() {
        @Override
        public void onCountDown(int countDown) {
            if(viewAttached) {
                view.updateCountDownTime(countDown);
            }
        }
    };

    private int stopCount = 0;
    private boolean paused = false;

    /**
     * stopCount is only stored and returned here; the presenter never changes it by itself.
     */
    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }
}
