/*
 * Shows the result of a finished withdrawal: the icon, title and remark from the WithdrawBean
 * passed to newInstance. A close button finishes the host activity. It runs without a presenter,
 * since createPresenter returns null.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WithdrawSuccessFragment extends BaseMVPFragment implements View.OnClickListener {

    private TextView closeView;
    private WithdrawBean withdrawBean;
    private ImageView iconView;
    private TextView titleView;
    private TextView remarkView;

    @Override
    protected void initViews(View view) {
        closeView.setOnClickListener(this);
    }

    /**
     * Looks up the views. initViews attaches the close listener and needs closeView to be set here
     * first.
     */
    @Override
    protected void initListeners(View view) {
        closeView = (TextView) view.findViewById(R.id.tv_close_withdraw);
        iconView = (ImageView) view.findViewById(R.id.iv_withdraw_success_icon);
        titleView = (TextView) view.findViewById(R.id.tv_withdraw_success_title);
        remarkView = (TextView) view.findViewById(R.id.tv_withdraw_success_remark);
    }

    @Override
    protected void disposeAll() {
        // The bean must have been put into the arguments by newInstance. If it is missing, the
        // first getter call fails.
        withdrawBean = (WithdrawBean) getArguments().get("withdrawBean");
        ImageLoader.with(getActivity()).load(withdrawBean.getIconUrl()).into(iconView);
        titleView.setText(withdrawBean.getTitle());
        remarkView.setText(withdrawBean.getRemark());
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_withdraw_sucess_fragment;
    }

    /**
     * Stores the bean as a Parcelable under "withdrawBean", the key disposeAll reads back.
     */
    public static WithdrawSuccessFragment newInstance(WithdrawBean withdrawBean) {
        Bundle bundle = new Bundle();
        WithdrawSuccessFragment fragment = new WithdrawSuccessFragment();
        bundle.putParcelable("withdrawBean", withdrawBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_close_withdraw) {
            // Finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
