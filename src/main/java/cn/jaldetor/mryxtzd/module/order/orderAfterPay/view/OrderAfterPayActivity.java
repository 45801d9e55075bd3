/*
 * Finds the views, builds the banner list and creates the presenter with the order id from the
 * intent. It then asks the presenter to load, and the presenter answers through the
 * OrderAfterPayView methods below. setCountDownInfoAndStart keeps the caption, shows the starting
 * value and hands overTime to the presenter, which then reports each value through
 * updateCountDownTime. onPause and onResume pause and resume that countdown. Tapping the error
 * text loads everything again.
 */
package cn.jaldetor.mryxtzd.module.order.orderAfterPay.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.base.ActionBarActivity;
import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.base.bean.OrderChromeInfo;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderAfterPay.adapter.AfterPayAdapter;
import cn.jaldetor.mryxtzd.module.order.orderAfterPay.presenter.OrderAfterPayPresenter;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * The page after an order was paid (extra RefundRouter.KEY_ORDER_ID): its title, then a risk
 * notice, or the delivery countdown, or the two document lines, then the prompt line and banners.
 */
@Route(path = "/order/order_after_pay")
public class OrderAfterPayActivity extends ActionBarActivity implements OrderAfterPayView {
    private OrderAfterPayPresenter presenter;
    private TextView titleText;
    private TextView riskText;
    private TextView countDownText;
    private TextView firstText;
    private TextView secondText;
    private TextView promptText;
    private TextView errorText;
    private RecyclerView bannerList;
    private AfterPayAdapter bannerAdapter;
    /**
     * The caption written before each countdown value. It is set by setCountDownInfoAndStart and
     * is never null after that call.
     */
    private String countDownCaption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_after_pay);
        setCenterTitle(getString(R.string.order_after_pay_title));
        titleText = (TextView) findViewById(R.id.tv_after_pay_title);
        riskText = (TextView) findViewById(R.id.tv_after_pay_risk);
        countDownText = (TextView) findViewById(R.id.tv_after_pay_count_down);
        firstText = (TextView) findViewById(R.id.tv_after_pay_first);
        secondText = (TextView) findViewById(R.id.tv_after_pay_second);
        promptText = (TextView) findViewById(R.id.tv_after_pay_prompt);
        errorText = (TextView) findViewById(R.id.tv_after_pay_error);
        bannerList = (RecyclerView) findViewById(R.id.rv_after_pay_banner);
        bannerAdapter = new AfterPayAdapter();
        // The adapter gets its inflater before it is attached to the list, so it has one when it
        // creates rows.
        bannerAdapter.setInflater(LayoutInflater.from(this));
        bannerList.setLayoutManager(new LinearLayoutManager(this));
        bannerList.setAdapter(bannerAdapter);

        // The order id is -1 when the intent has no such extra.
        presenter = new OrderAfterPayPresenter(this, getIntent().getIntExtra(RefundRouter.KEY_ORDER_ID, -1));
        // The error text also acts as the retry button. Each tap runs the same full load as the
        // first one.
        errorText.setOnClickListener(v -> presenter.getUiDatas());
        presenter.getUiDatas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown pauses while the page is not in front. onResume also runs right after
        // onCreate, so resumeCountDown is called on the first show as well.
        presenter.pauseCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeCountDown();
    }

    @Override
    public void updateTitleBar(String title) {
        titleText.setText(title);
    }

    @Override
    public void updateRiskNotice(String text) {
        riskText.setText(text);
        riskText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCountDownInfoAndStart(OrderChromeInfo chromeInfo, String secondDocument) {
        // A null caption becomes an empty string so that the format below never prints "null".
        countDownCaption = secondDocument == null ? "" : secondDocument;
        countDownText.setVisibility(View.VISIBLE);
        // The starting value is shown at once instead of waiting for the presenter's first tick.
        updateCountDownTime(chromeInfo.overTime);
        presenter.startCountDown(chromeInfo.overTime);
    }

    @Override
    public void updataNoticeTitle(String firstDocument, String secondDocument) {
        firstText.setText(firstDocument);
        firstText.setVisibility(View.VISIBLE);
        secondText.setText(secondDocument);
        secondText.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePromptDocument(String promptDocument) {
        promptText.setText(promptDocument);
    }

    @Override
    public void updateCountDownTime(int secondsLeft) {
        // Minutes are not capped at 59. For example, with caption "Left", 125 seconds gives "Left
        // 02:05" and 3700 seconds gives "Left 61:40".
        countDownText.setText(String.format("%s %02d:%02d", countDownCaption, secondsLeft / 60, secondsLeft % 60));
    }

    @Override
    public void hideShareContent() {
    }

    @Override
    public void showBanner(List<BannerEntity> banners) {
        // The adapter's items are replaced before the list is made visible.
        bannerAdapter.setItems(banners);
        bannerList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        bannerList.setVisibility(View.GONE);
    }

    @Override
    public void onLoadUiDataSuccess() {
        // The error text is visible only after a failed load; a later successful load hides it
        // again.
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void onLoadUiDataeFail() {
        errorText.setVisibility(View.VISIBLE);
    }
}
