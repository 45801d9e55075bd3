/*
 * Shows the mine page: avatar, nickname, inviter, invite code with a copy button, order counts and
 * a service menu. In disposeAll, a connected device asks the presenter for fresh info, while an
 * offline one shows the user cached by the service at /user/service_data; the service menu is
 * shown in both cases. On success the presenter pushes user and order info back, on failure the
 * page falls back to the cache, and an RxEvent of type 100 triggers a reload. Service entries are
 * routed by type code, order menu items open the order list, and the copy button writes to the
 * clipboard.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.event.RxEvent;
import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.base.support.dialog.DialogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.NetworkUtils;
import cn.jaldetor.mryxtzd.module.base.widget.RoundedImageView;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.MineInfo;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.MyService;
import cn.jaldetor.mryxtzd.module.mine.mine.contract.MineContract;
import cn.jaldetor.mryxtzd.module.mine.mine.presenter.MinePresenter;
import cn.jaldetor.mryxtzd.module.mine.mine.widget.MineServer;
import cn.jaldetor.mryxtzd.module.mine.performance.widget.MineOrderLayout;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的页面
 */
@NBSInstrumented
@Route(path = "/mine/mine")
public class MineFragment extends BaseMVPFragment implements View.OnClickListener,MineContract.View,MineServer.ServiceClickListener,MineOrderLayout.OnOrderItemClickListener {

    private MineOrderLayout orderLayout;
    private MineServer mineServer;
    private RoundedImageView avatar;
    private TextView nickName;
    private TextView referrer;
    private TextView invitationCode;
    private TextView copyButton;
    private LinearLayout copyLayout;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * Holds the last bean passed to setUserInfo; it stays null when only cached data has been
     * shown, so the copy button does nothing in that case.
     */
    private MineInfo.UserInfoBean userInfo;

    @Override
    protected IPresenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override; the casts to MinePresenter
        // below rely on it returning one.
        return newPresenter();
    }

    public static MineFragment newInstance() {
        // The arguments are an empty Bundle, and nothing in this class reads them.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // These calls use fields assigned in initListeners, so that method must have run first or
        // they throw NullPointerException.
        mineServer.setItemClickListener(this);
        orderLayout.setOnMenuItemClickListener(this);
        copyButton.setOnClickListener(this);
        // Only events of type 100 do anything here: each one reruns the mine info request, which
        // refreshes user and order info on success.
        addDisposable(RxBus.getInstance().subscribe(RxEvent.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                RxEvent e = (RxEvent) o;
                switch (e.type) {
                    case 100:
                        ((MinePresenter) presenter).loadMineInfo();
                        break;
                    default:
                        break;
                }
            }
        }));
    }

    @Override
    protected void initListeners(View view) {
        // Looks up the views and the clipboard service; getActivity must be non-null at this
        // point.
        orderLayout = view.findViewById(R.id.mine_order);
        mineServer = view.findViewById(R.id.mine_server);
        avatar = view.findViewById(R.id.iv_head_image);
        nickName = view.findViewById(R.id.tv_nick_name);
        referrer = view.findViewById(R.id.tv_referrer);
        invitationCode = view.findViewById(R.id.tv_invitation_code);
        copyButton = view.findViewById(R.id.tv_copy);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        copyLayout = view.findViewById(R.id.ll_copy);
    }

    @Override
    protected void disposeAll() {
        // When connected, the page fetches from the server and lets the success or failure
        // callback fill the views. When offline, it shows the cached user at once and sets no
        // order counts.
        if(NetworkUtils.isConnected(getActivity())){
            ((MinePresenter) presenter).loadMineInfo();
        }else {
            showLocalUserInfo();
        }

        ((MinePresenter) presenter).showMyServices();
    }

    protected MinePresenter newPresenter() {
        return new MinePresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    public void onServiceClick(MyService bean) {
        // The type comes from MineModel.getMyServices: 1007 opens the address list, 1008 shows a
        // hotline dialog, 1009 opens settings, and any other value does nothing.
        switch (bean.type){
            case 1007:
                ARouter.getInstance().build("/position/my_address")
                        .withInt("cur_address_id", -1)
                        .withInt("from", 1)
                        .navigation();
                break;
            case 1008:
                // The close button only records the tap trace and runs no action of its own.
                View.OnClickListener btn_left = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                };
                View.OnClickListener btn_right = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Dials the same number shown in the dialog message.
                        CollectionUtils.dial(getActivity(),"55501000");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                };
                DialogUtils.showDialog(getActivity(), "", "客服热线，55501000", getActivity().getString(R.string.base_diallog_close), btn_left, getString(R.string.base_diallog_ok), btn_right, null, null, true, false);
                break;
            case 1009:
                ARouter.getInstance().build("/mine/setting").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        //通过ARouter来跳转到订单列表
        ARouter.getInstance().build("/order/order_list").withInt("key_order_list_pos", pos).navigation();
    }

    @Override
    public void getMineInfoSuccess() {
        ((MinePresenter) presenter).showUserInfo();
        ((MinePresenter) presenter).showOrderInfo();
    }

    @Override
    public void getMineInfoFail() {
        // 网络请求失败时展示本地缓存的用户信息
        showLocalUserInfo();
    }

    /**
     * Reads the cached user from the service at /user/service_data and leaves the views untouched
     * if the service or the cached user is null. Unlike setUserInfo, it shows the invite code with
     * no prefix, leaves the referrer line alone and does not set userInfo.
     */
    private void showLocalUserInfo(){
        IUserDelateService iUserDelateService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        if(iUserDelateService!=null){
            UserInfo cacheUser = iUserDelateService.getUserInfo();
            if(cacheUser!=null){
                ImageLoader.with(getActivity()).load(cacheUser.portrait).placeholder(R.drawable.icon_logo).error(R.drawable.icon_logo).into(avatar);
                if(EmptyUtils.isEmpty(cacheUser.nick_name)){
                    nickName.setVisibility(View.GONE);
                }else {
                    nickName.setVisibility(View.VISIBLE);
                    nickName.setText(cacheUser.nick_name);
                }
                if(EmptyUtils.isEmpty(cacheUser.invite_code)){
                    copyLayout.setVisibility(View.GONE);
                }else {
                    copyLayout.setVisibility(View.VISIBLE);
                    invitationCode.setText(cacheUser.invite_code);
                }
            }
        }
    }


    @Override
    public void setUserInfo(MineInfo.UserInfoBean bean) {

        // A null bean leaves every view as it was and keeps the previous userInfo.
        if(bean!=null){
            this.userInfo=bean;
            ImageLoader.with(getActivity()).load(bean.portrait).placeholder(R.drawable.icon_logo).error(R.drawable.icon_logo).into(avatar);
            // Each line is hidden when its text is empty and shown otherwise, so a refresh can
            // hide a line that was shown before.
            if(EmptyUtils.isEmpty(bean.nickName)){
                nickName.setVisibility(View.GONE);
            }else {
                nickName.setVisibility(View.VISIBLE);
                nickName.setText(bean.nickName);
            }
            if(EmptyUtils.isEmpty(bean.inviteUserName)){
                referrer.setVisibility(View.GONE);
            }else {
                referrer.setVisibility(View.VISIBLE);
                referrer.setText("邀请人: "+bean.inviteUserName);

            }
            if(EmptyUtils.isEmpty(bean.inviteCode)){
                copyLayout.setVisibility(View.GONE);
            }else {
                copyLayout.setVisibility(View.VISIBLE);
                // Example: invite code ABC is shown as "邀请码: ABC", while the copy button copies
                // only ABC.
                invitationCode.setText("邀请码: "+bean.inviteCode);
            }
        }

    }

    @Override
    public void setOrderInfo(MineInfo.OrderInfoBean bean) {
        // A null bean keeps the previous counts.
        if(bean!=null){
            orderLayout.setCounts(bean.pendingCount,bean.paidCount,bean.shippedCount);
        }
    }

    @Override
    public void setMyService(List<MyService> list) {
        mineServer.setData(list);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the handler, so any early return added later must
        // still reach onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // All three checks must hold: the copy view was tapped, server user info has been set, and
        // it has a non-empty invite code.
        if (v.getId() == R.id.tv_copy && userInfo != null && !EmptyUtils.isEmpty(userInfo.inviteCode)) {
            // Copies the bare code, not the prefixed text shown in invitationCode.
            clipData = ClipData.newPlainText("text",userInfo.inviteCode);
            clipboardManager.setPrimaryClip(clipData);
            showToast("复制成功");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
