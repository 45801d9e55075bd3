/*
 * View contract for the mine page: the presenter calls it to report whether the mine info load
 * worked and to push user info, order counts and the service list.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.contract;

import cn.jaldetor.mryxtzd.module.mine.mine.bean.MineInfo;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.MyService;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

import java.util.List;

public interface MineContract {
    interface View extends IView {
        void getMineInfoSuccess();

        void getMineInfoFail();

        void setUserInfo(MineInfo.UserInfoBean bean);

        void setOrderInfo(MineInfo.OrderInfoBean bean);

        void setMyService(List<MyService> services);
    }
}
