package cn.jaldetor.mryxtzd.module.mine.api;

import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.InvitedPromoterRecycleBean;
import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.MyFansRecycleBean;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.MineInfo;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerEntity;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.DataPanelBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.OrderEntity;

import io.reactivex.q;

import java.util.HashMap;
import java.util.Map;

import retrofit2.a.a;
import retrofit2.a.o;

/**
 * 我的 retrofit接口
 */

public interface MineApi {

    /**
     * 获取我的信息
     *
     * @return MineInfo 我的信息实体类
     */
    @ResponseField(key = "data")
    @o(a = ApiConst.URL_MINE_INFO)
    q<MineInfo> getMineInfo();

    /**
     * 我的账户主页面
     *
     * @return AccountPageBean 我的账户的实体类
     */
    @ResponseField(key = "data")
    @o(a = ApiConst.ACCOUNT_PAGE)
    q<AccountPageBean> getAccountMainPage();

    /**
     * 我的统计页面
     *
     * @return DataPanelBean 我的统计的实体类
     */
    @ResponseField(key = "data")
    @o(a = ApiConst.DATA_PANEL_V2)
    q<DataPanelBean> getDataPanel(@a Map<String,String> map);

    /**
     * 我的粉丝列表
     *
     * @param params
     * @return MyFansRecycleBean 我的粉丝列表的实体类
     */
    @ResponseField(key = "data")
    @o(a = "/api/recommend/v2/fans/list")
    q<MyFansRecycleBean> getFansList(@a Map<String, Object> params);

    /**
     * 已邀请的推广员列表
     *
     * @param params
     * @return InvitedPromoterRecycleBean 已邀请的推广员列表的实体类
     */
    @ResponseField(key = "data")
    @o(a = "/api/recommend/v2/promoters/list")
    q<InvitedPromoterRecycleBean> getInvitedPromoterList(@a HashMap<String, Object> params);

    /**
     * 我的业绩页面粉丝订单列表
     *
     * @return OrderEntity 我的粉丝订单列表的实体类
     */
    @ResponseField(key = "data")
    @o(a = "/api/recommend/order/list")
    q<OrderEntity> getOrderLists(@a Map<String, Object> params);

    /**
     * 我的业绩页面粉丝列表
     *
     * @return CustomerEntity 我的粉丝列表的实体类
     */
    @ResponseField(key = "data")
    @o(a = "/api/recommend/customer/list")
    q<CustomerEntity> getCustomerLists(@a Map<String, Object> params);

    /**
     * 订单详情
     *
     * @return CustomerOrderDetailBean 订单详情的实体类
     */
    @ResponseField(key = "data")
    @o(a = "/api/recommend/order/detail")
    q<CustomerOrderDetailBean> getCustomerOrderDetails(@a Map<String, Object> params);

    /**
     * 粉丝详情
     *
     * @return CustomerBean 粉丝详情的实体类
     */
    @ResponseField(key = "data")
    @o(a = "/api/recommend/customer/detail")
    q<CustomerBean> getCustomerDetail(@a Map<String, Object> params);

    /**
     * 粉丝的订单列表
     *
     * @param params
     * @return CustomerOrderDetailRecycleBean 订单列表的实体类
     */
    @ResponseField(key = "data")
    @o(a = "/api/recommend/v2/order/list")
    q<CustomerOrderDetailRecycleBean> getCustomerOrderDetailList(@a HashMap<String, Object> params);
}
