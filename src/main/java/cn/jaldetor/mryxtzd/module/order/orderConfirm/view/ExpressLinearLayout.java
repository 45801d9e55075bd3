/*
 * Shows the delivery part of an order: the dispatcher's name and call button, the receiver's name,
 * phone and address, and the newest logistics trace. onFinishInflate caches the child views.
 * bindExpressInfo, setData(UserAddress) and setData(List<Logistic>) each show or hide only their
 * own section, so after inflation they can be called in any order. Tapping the trace row stores
 * the logistics list in AddressStore and opens the time-axis route through ARouter. Tapping the
 * call button shows a call dialog or dials the dispatcher directly.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.RewardExpressInfo;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.mryxtzd.module.order.store.AddressStore;

import com.alibaba.android.arouter.launcher.ARouter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ExpressLinearLayout extends LinearLayout {

    private TextView consigneeName;
    private LinearLayout receiverInfoLayout;
    private TextView receiverNameTell;
    private TextView receiverAddress;
    private LinearLayout dispatcherInfoLayout;
    private RelativeLayout traceInfoLayout;
    private TextView traceContent;
    private TextView traceTime;
    private TextView callDispatcher;


    public ExpressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressLinearLayout(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        consigneeName = ((TextView) findViewById(R.id.tv_consignee_name));
        receiverInfoLayout = ((LinearLayout) findViewById(R.id.ll_receiver_info));
        receiverNameTell = ((TextView) findViewById(R.id.tv_receiver_name_tell));
        receiverAddress = ((TextView) findViewById(R.id.tv_receiver_address));
        dispatcherInfoLayout = ((LinearLayout) findViewById(R.id.ll_dispatcher_info));
        traceInfoLayout  = ((RelativeLayout) findViewById(R.id.rl_trance_info));
        traceContent = ((TextView) findViewById(R.id.tv_trance_content));
        traceTime = ((TextView) findViewById(R.id.tv_trance_time));
        callDispatcher  = ((TextView) findViewById(R.id.tv_call_dispatcher));
    }

    /**
     * Only the dispatcher name text is recolored; a null style is ignored.
     */
    public void setStyle(ColorStyle style) {
        if(style != null) {
            Resources r = getResources();
            consigneeName.setTextColor(r.getColor(style.colorRes));
        }
    }

    /**
     * When info is null or has no postman name, the dispatcher section is hidden and the method
     * returns before any click listener is set.
     */
    public void bindExpressInfo(final RewardExpressInfo info, String phase){
        // 异常情况，配送员信息为空
        if(info == null || TextUtils.isEmpty(info.getPostmanName())) {
            dispatcherInfoLayout.setVisibility(View.GONE);
            return;
        }
        dispatcherInfoLayout.setVisibility(View.VISIBLE);
        consigneeName.setText("配送员: " + info.getPostmanName());
        if(!TextUtils.isEmpty(info.getTipPostman())) {
        }

        // The call button is shown only when the phone is non-empty and the phase is exactly
        // "DECLINED" or "FINISHED". For example, a phone with phase "FINISHED" shows it, while the
        // same phone with any other phase hides it.
        if(!TextUtils.isEmpty(info.getPostmanPhone()) && (phase.equals("DECLINED") || phase.equals("FINISHED"))) {
            callDispatcher.setVisibility(View.VISIBLE);
        }else {
            callDispatcher.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden, and it reads the phone from
        // info again at click time.
        callDispatcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click body is bracketed by the enter and exit calls; any early return added
                // inside must still reach onClickEventExit.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String phone = info.getPostmanPhone();
                if(!TextUtils.isEmpty(phone)) {
                    // Inside a FragmentActivity a call dialog is shown through
                    // CollectionUtils.showCallDialog, with the phone passed both as shown text and
                    // as number; any other context calls CollectionUtils.callPhone directly.
                    if(getContext() instanceof FragmentActivity) {
                        CollectionUtils.showCallDialog((FragmentActivity) getContext(),"联系配送员",phone,phone);
                    }else {
                        CollectionUtils.callPhone(getContext(), phone);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * A null address hides the receiver section and returns; otherwise the section is made visible
     * before it is filled.
     */
    public void setData(UserAddress address) {
        if(address != null) {
            receiverInfoLayout.setVisibility(View.VISIBLE);
        }else {
            receiverInfoLayout.setVisibility(View.GONE);
            return;
        }
        if (address != null) {
            // Province, city, area and address_detail are joined by two spaces and empty parts are
            // skipped.
            StringBuilder add = new StringBuilder();
            if (!StringUtils.isEmpty(address.province)) {
                add.append(address.province);
            }
            if (!StringUtils.isEmpty(address.city)) {
                add.append("  ").append(address.city);
            }
            if (!StringUtils.isEmpty(address.area)) {
                add.append("  ").append(address.area);
            }

            if (!StringUtils.isEmpty(address.address_detail)) {
                add.append("  ").append(address.address_detail);
            }

            receiverAddress.setText(add.toString());
            //set name tell
            StringBuilder nt = new StringBuilder();
            if(!StringUtils.isEmpty(address.name)) {
                nt.append(address.name);
            }
            // Name and phone are joined with two spaces. A name alone gives just the name, while a
            // phone alone gives two leading spaces and then the phone; the address string above
            // gets leading spaces the same way when the province is empty.
            if(!StringUtils.isEmpty(address.phone_number)) {
                nt.append("  ").append(address.phone_number);
            }
            receiverNameTell.setText(nt.toString());
        }
    }

    /**
     * A null or empty list hides the trace section and returns. Otherwise only the first element's
     * message and time are shown in the row.
     */
    public void setData(final List<Logistic> logistics){
        if(logistics == null || logistics.size() <= 0) {
            traceInfoLayout.setVisibility(View.GONE);
            return;
        }

        traceInfoLayout.setVisibility(View.VISIBLE);
        // On click, the whole list is saved (only if it is an ArrayList) and the timeline opens.
        traceInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(logistics instanceof ArrayList) {
                    AddressStore.saveLogistics((ArrayList)logistics);
                }
                // The route string must match the path registered for the timeline page;
                // getContext() is passed so ARouter starts it from this view's context.
                ARouter.getInstance().build("/order/logistical_time_axis").navigation(getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Logistic logistic = logistics.get(0);
        traceContent.setText(logistic.message);
        traceTime.setText(logistic.time);

    }

    /**
     * Holds a color resource id, which setStyle reads to recolor the dispatcher name.
     */
    public static class ColorStyle{
        public int colorRes;
    }
}
