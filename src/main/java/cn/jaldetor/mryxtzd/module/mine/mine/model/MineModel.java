/*
 * Loads mine info through the API, keeps the last successful result, and hands out its user and
 * order parts on request. The service menu is built locally and needs no request.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.MineInfo;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.MyService;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.List;

public class MineModel extends MVPModel {

    private MineInfo mineInfo;


    public void loadMineInfo(final IModel.ModelCallback callback) {
        requestWithLifecycle(MineApiManager.getMineApi().getMineInfo(), new ResponseCallback<MineInfo>() {
            @Override
            public void onFail(int code, String mesg) {
                callback.onFail(code, mesg);
            }

            @Override
            public void onSuccess(MineInfo data) {
                // The result is stored before callback.onSuccess, so the getters below already
                // return the new data when the presenter reacts.
                mineInfo = data;
                callback.onSuccess();
            }
        }, callback.getLifecycle());
    }

    /**
     * Needs a prior successful loadMineInfo: until then mineInfo is null and this throws
     * NullPointerException, and getOrderInfo behaves the same way.
     */
    public MineInfo.UserInfoBean getUserInfo() {
        return mineInfo.userInfo;
    }

    public MineInfo.OrderInfoBean getOrderInfo() {
        return mineInfo.orderInfo;
    }

    /**
     * Builds a new three-entry list on every call, in the order address, help, settings; the type
     * codes 1007, 1008 and 1009 are the values MineFragment.onServiceClick switches on.
     */
    public List<MyService> getMyServices() {
        List<MyService> list = new ArrayList<>();
        MyService bean = new MyService();
        bean.title = "我的地址";
        bean.icon_link = R.drawable.mine_address;
        bean.type = 1007;
        list.add(bean);
        bean = new MyService();
        bean.title = "客服与帮助";
        bean.icon_link = R.drawable.mine_server;
        bean.type = 1008;
        list.add(bean);
        bean = new MyService();
        bean.icon_link = R.drawable.mine_setting;
        bean.title = "设置";
        bean.type = 1009;
        list.add(bean);
        return list;
    }
}
