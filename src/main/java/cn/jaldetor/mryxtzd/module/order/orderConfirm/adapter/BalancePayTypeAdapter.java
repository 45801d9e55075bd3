/*
 * Lists the balance payment options on the order confirm page and tracks which ones the user has
 * switched on, in a map keyed by each option's balanceType. setPayTypes loads the options and,
 * only when the map is still empty, seeds each entry through initBalanceSelection, so earlier
 * choices survive a reload. Each row's BalancePayLayout reads the map to draw itself. A tap on a
 * row's option updates the map, reports the new selected total to the AmountListener, and then
 * forwards the tap. The other methods derive totals and conflicts from the same map and option
 * list.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.BaseListAdapter;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PayTypeInfo;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.widget.BalancePayLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalancePayTypeAdapter extends BaseListAdapter {
    private LayoutInflater inflater;
    private List<PayTypeInfo> payTypes = new ArrayList<>();
    /**
     * Options that share a balanceType share one entry, so they are selected or cleared together.
     */
    private Map<String, Boolean> selectedMap;
    private BalancePayLayout.BalancePayItemClickListener payClickListener;
    private AmountListener amountListener;
    private BalancePayLayout.ICanBalancePayWayChanged canChangedListener;

    public BalancePayTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        selectedMap = new HashMap<>();
    }

    public PayTypeInfo getPayType(int index) {
        return payTypes.get(index);
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int position) {
        final PayTypeViewHolder holder;
        if (convertView == null) {
            holder = new PayTypeViewHolder();
            convertView = inflater.inflate(R.layout.order_layout_balance_pay, parent, false);
            holder.payLayout = (BalancePayLayout) convertView.findViewById(R.id.ll_mryx_pay_container);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }
        PayTypeInfo data = getPayType(position);
        // The click listener is replaced on every bind so that its callbacks use this holder,
        // whose layout may show a different option after recycling.
        holder.payLayout.bind(data, selectedMap);
        holder.payLayout.setICanBalancePayWayChanged(canChangedListener);
        holder.payLayout.setBalancePayItemClickListener(new BalancePayLayout.BalancePayItemClickListener() {
            @Override
            public void onBalancePayContentClick(PayTypeInfo payTypeInfo) {
                if (payClickListener != null) {
                    payClickListener.onBalancePayContentClick(payTypeInfo);
                }
            }

            @Override
            public void onBalancePayOptionsClick(PayTypeInfo payTypeInfo) {
                // The map is updated first, so both the amount reported next and the state the
                // outside listener sees include this tap.
                setBalancePaySelected(holder, payTypeInfo);
                notifyAmountChanged();
                if (payClickListener != null) {
                    payClickListener.onBalancePayOptionsClick(payTypeInfo);
                }
            }
        });
        return convertView;
    }

    public void initBalanceSelection(PayTypeInfo info){
        if (info != null) {
            if(getCount() == 1){
                // Only a storageValue option with a balance above 0 starts selected; every other
                // type starts off. getCount reads payTypes, which setPayTypes fills before calling
                // this, so when there is a single option, giftCard is also stored as false.
                selectedMap.put(info.balanceType, "storageValue".equals(info.balanceType) && info.mryxpayBalance > 0);
                selectedMap.put("giftCard", false);
            } else{
                selectedMap.put(info.balanceType, "storageValue".equals(info.balanceType) && info.mryxpayBalance > 0);
            }
        }
    }

    public void setBalancePaySelected(PayTypeViewHolder holder, PayTypeInfo payTypeInfo) {
        if (payTypeInfo != null) {
            // Stored as selected only if the row's checkbox is checked and the option's balance is
            // positive; checking an option with balance 0 still stores false.
            selectedMap.put(payTypeInfo.balanceType, holder.payLayout.isBalanceChecked() && payTypeInfo.mryxpayBalance > 0);
            LogUtils.log("OrderConfirm", "putBalancePayWaySelected " + JSON.toJSONString(selectedMap));
        }
    }

    /**
     * Sums the balances of the selected options; for example, storageValue 500 selected and
     * giftCard 300 unselected gives 500.
     */
    public int getSelectedTotal(){
        int selectedTotal = 0;
        for (PayTypeInfo payTypeInfo : payTypes) {
            Boolean selected = selectedMap.get(payTypeInfo.balanceType);
            if (selected != null && selected) {
                selectedTotal += payTypeInfo.mryxpayBalance;
            }
        }
        return selectedTotal;
    }

    // Stops at the first pay type whose balance covers the amount
    public boolean isBalanceEnough(int originalPayAmount){
        int enoughCount = 0;
        for (PayTypeInfo payTypeInfo : payTypes) {
            if (payTypeInfo.mryxpayBalance >= originalPayAmount) {
                enoughCount = 1;
                break;
            }
        }
        return enoughCount > 0;
    }


    /**
     * Does nothing when no click listener is set. Otherwise it reports the last selected option in
     * list order, or null if none is selected, along with the sum of all selected balances.
     */
    public void resolveMutualBalancePay(){
        if (payClickListener != null){
            PayTypeInfo finalPayType = null;
            int balanceSum = 0;
            for (PayTypeInfo payType : payTypes) {
                Boolean selected = selectedMap.get(payType.balanceType);
                if (selected != null && selected){
                    finalPayType = payType;
                    balanceSum += payType.mryxpayBalance;
                }
            }

            LogUtils.log("OrderConfirm", "onMutualBalancePayWayFinished " + JSON.toJSONString(selectedMap));
            payClickListener.onBalancePayOptionsClick(finalPayType);
            amountListener.onAmountChanged(balanceSum);
        }
    }


    /**
     * True when two or more options are selected, or when exactly one is selected, it is not
     * storageValue, and its balance equals the sum over all options. For example, giftCard 300
     * selected with storageValue 0 gives 300 == 300 and returns true; with storageValue 500
     * instead, 300 != 800 and it returns false.
     */
    public boolean isMutualConflict(){
        int selectedCount = 0; //账户余额 余额卡互斥  且只选其一时为 1
        PayTypeInfo finalPayType = null;
        int balanceSum = 0;
        for (PayTypeInfo payType : payTypes) {
            Boolean selected = selectedMap.get(payType.balanceType);
            if (selected != null && selected) {
                finalPayType = payType;
                selectedCount ++;
            }
            if (payType != null){
                balanceSum += payType.mryxpayBalance;
            }
        }

        return (selectedCount == 1 && finalPayType != null && finalPayType.mryxpayBalance == balanceSum && !"storageValue".equals(finalPayType.balanceType))
                ||  selectedCount > 1;
    }


    private void notifyAmountChanged() {
        if (amountListener != null) {
            int selectTotal = 0;
            for (PayTypeInfo payType : payTypes) {
                // Options without a balanceType are skipped here, unlike in getSelectedTotal.
                if (!StringUtils.isEmpty(payType.balanceType)) {
                    Boolean selected = selectedMap.get(payType.balanceType);
                    if (selected != null && selected) {
                        selectTotal += payType.mryxpayBalance;
                    }
                }
            }
            amountListener.onAmountChanged(selectTotal);
            LogUtils.log("OrderConfirmPresenter", JSON.toJSONString(selectedMap));
        }
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    public void setAmountListener(AmountListener amountListener) {
        this.amountListener = amountListener;
    }

    public void setBalancePayItemClickListener(BalancePayLayout.BalancePayItemClickListener listener) {
        this.payClickListener = listener;
    }

    public void setCanChangedListener(BalancePayLayout.ICanBalancePayWayChanged canChangedListener) {
        this.canChangedListener = canChangedListener;
    }

    /**
     * Returns the live map, so any change a caller makes alters the selection this adapter uses.
     */
    public Map<String, Boolean> getSelectedMap() {
        return selectedMap;
    }


    public void setPayTypes(List<PayTypeInfo> data) {
        payTypes.clear();
        if (!CollectionUtils.isEmpty(data)) {
            payTypes.addAll(data);
            // Seeding only an empty map keeps the user's selections across reloads; an empty new
            // list clears the map, so the next non-empty list seeds it again.
            if(selectedMap.isEmpty()) {
                for (PayTypeInfo payTypeInfo : data) {
                    initBalanceSelection(payTypeInfo);
                    Boolean selected = selectedMap.get(payTypeInfo.balanceType);
                }
            }
            LogUtils.log("OrderConfirm","init pay types " + JSON.toJSONString(selectedMap));
        }else{
            selectedMap.clear();
        }
        LogUtils.log("OrderConfirm"," pay types set Data " + JSON.toJSONString(selectedMap));
        notifyDataSetChanged();
    }

    public interface AmountListener {
        void onAmountChanged(int amount);
    }

    public class PayTypeViewHolder {
        public BalancePayLayout payLayout;
    }
}
