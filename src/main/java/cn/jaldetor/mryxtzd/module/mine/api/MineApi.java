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

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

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
    @POST(ApiConst.URL_MINE_INFO)
    Observable<MineInfo> getMineInfo();

    /**
     * 我的账户主页面
     *
     * @return AccountPageBean 我的账户的实体类
     */
    @ResponseField(key = "data")
    @POST(ApiConst.ACCOUNT_PAGE)
    Observable<AccountPageBean> getAccountMainPage();

    /**
     * 我的统计页面
     *
     * @return DataPanelBean 我的统计的实体类
     */
    @ResponseField(key = "data")
    @POST(ApiConst.DATA_PANEL_V2)
    Observable<DataPanelBean> getDataPanel(@Body Map<String,String> map);

    /**
     * 我的粉丝列表
     *
     * @param params
     * @return MyFansRecycleBean 我的粉丝列表的实体类
     */
    @ResponseField(key = "data")
    @POST("/api/recommend/v2/fans/list")
    Observable<MyFansRecycleBean> getFansList(@Body Map<String, Object> params);

    /**
     * 已邀请的推广员列表
     *
     * @param params
     * @return InvitedPromoterRecycleBean 已邀请的推广员列表的实体类
     */
    @ResponseField(key = "data")
    @POST("/api/recommend/v2/promoters/list")
    Observable<InvitedPromoterRecycleBean> getInvitedPromoterList(@Body HashMap<String, Object> params);

    /**
     * 我的业绩页面粉丝订单列表
     *
     * @return OrderEntity 我的粉丝订单列表的实体类
     */
    @ResponseField(key = "data")
    @POST("/api/recommend/order/list")
    Observable<OrderEntity> getOrderLists(@Body Map<String, Object> params);

    /**
     * 我的业绩页面粉丝列表
     *
     * @return CustomerEntity 我的粉丝列表的实体类
     */
    @ResponseField(key = "data")
    @POST("/api/recommend/customer/list")
    Observable<CustomerEntity> getCustomerLists(@Body Map<String, Object> params);

    /**
     * 订单详情
     *
     * @return CustomerOrderDetailBean 订单详情的实体类
     */
    @ResponseField(key = "data")
    @POST("/api/recommend/order/detail")
    Observable<CustomerOrderDetailBean> getCustomerOrderDetails(@Body Map<String, Object> params);

    /**
     * 粉丝详情
     *
     * @return CustomerBean 粉丝详情的实体类
     */
    @ResponseField(key = "data")
    @POST("/api/recommend/customer/detail")
    Observable<CustomerBean> getCustomerDetail(@Body Map<String, Object> params);

    /**
     * 粉丝的订单列表
     *
     * @param params
     * @return CustomerOrderDetailRecycleBean 订单列表的实体类
     */
    @ResponseField(key = "data")
    @POST("/api/recommend/v2/order/list")
    Observable<CustomerOrderDetailRecycleBean> getCustomerOrderDetailList(@Body HashMap<String, Object> params);
}
