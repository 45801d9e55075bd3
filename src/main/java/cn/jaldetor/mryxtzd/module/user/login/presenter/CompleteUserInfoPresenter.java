/*
 * Handles completing the user's profile: it fetches the profile bean, exposes its area list and a
 * chosen area's cities, and sends the chosen name, area, city and warehouse back as an update.
 * Area and city lookups read the model's cached bean, so they return null until fetchUserInfo has
 * succeeded.
 */
package cn.jaldetor.mryxtzd.module.user.login.presenter;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.user.login.contract.CompleteUserInfoView;
import cn.jaldetor.mryxtzd.module.user.login.bean.CompleteUserInfoBean;
import cn.jaldetor.mryxtzd.module.user.login.bean.UpdateInfoRequestParam;
import cn.jaldetor.mryxtzd.module.user.login.model.CompleteUserInfoModel;

import java.util.List;

public class CompleteUserInfoPresenter extends MVPPresenter<CompleteUserInfoView.Callback> {

    CompleteUserInfoModel model = new CompleteUserInfoModel();

    public CompleteUserInfoPresenter(CompleteUserInfoView.Callback view) {
        super(view);
    }


    /**
     * 获取用户个人信息
     */
    public void fetchUserInfo() {
        model.fetchUserInfo(new LifecycleHolder() {
            @Override public void onSuccess() {
                // The model stored the bean before this callback fired, so the view gets the fresh
                // value.
                getView().onGetUserInfoSuccess(model.getUserInfoBean());
            }

            @Override public void onFail(int code, String message) {
                getView().onGetUserInfoFailed(message);
            }

            @Override public void onComplete() {
            }
        });
    }

    /**
     * 更新用户信息
     * @param realName 用户真实姓名
     * @param areaId 用户选择的区域id
     * @param areaName 用户选择的区域名
     * @param cityName 用户选择的城市名
     * @param wareCode 用户选择的仓库id
     * @param wareName 用户选择的仓库名
     */
    public void updateUserInfo(String realName, int areaId, String areaName, String cityName, String wareCode, String wareName){
        model.updateUserInfo2(new LifecycleHolder() {
            @Override public void onSuccess() {
                getView().onUpdateSuccess();
            }
            @Override public void onFail(int code, String message) {
                getView().onUpdateFailed(message);
            }
            @Override public void onComplete() {
            }
        }, buildUpdateParam(realName, areaId, areaName, cityName, wareCode, wareName));
    }


    /**
     * 构建完善信息参数
     * @param realName 用户真实姓名
     * @param areaId 用户选择的区域id
     * @param areaName 用户选择的区域名
     * @param cityName 用户选择的城市名
     * @param wareCode 用户选择的仓库id
     * @param wareName 用户选择的仓库名
     * @return 请求参数
     */
    private UpdateInfoRequestParam buildUpdateParam(String realName, int areaId, String areaName, String cityName, String wareCode, String wareName){
        UpdateInfoRequestParam param = new UpdateInfoRequestParam();
        // An empty or null name is left unset in the body instead of being sent blank; every other
        // field is always set, even when null.
        if (!EmptyUtils.isEmpty(realName)) {
            param.setRealName(realName);
        }
        param.setAreaId(areaId);
        param.setAreaName(areaName);
        param.setCityName(cityName);
        param.setWareCode(wareCode);
        param.setWareName(wareName);
        return param;
    }
    
    /**
     * 获取地区列表
     * @return 地区列表
     */
    public List<CompleteUserInfoBean.Area> getAreaList(){
        // Passes the model's result straight through; null before a successful fetch.
        return model.getAreaList();
    }

    /**
     * 获取城市列表
     * @param arealndex area index in area list
     * @return 城市列表
     */
    public List<CompleteUserInfoBean.City> getCityList2(int arealndex) {
        // Returns null in three cases: no area list yet or an empty one, an index outside 0 to
        // size minus 1, or a null entry at that index. With three areas, index 2 gives the third
        // area's cities and index 3 gives null.
        List<CompleteUserInfoBean.Area> areaList = getAreaList();
        if (EmptyUtils.isEmpty(areaList)) {
            return null;
        }

        if (arealndex < 0 || arealndex >= areaList.size()) {
            return null;
        }

        CompleteUserInfoBean.Area ares = areaList.get(arealndex);
        if (ares == null) {
            return null;
        }

        // Whatever the area holds is returned as is, including null.
        return ares.getCityList();

    }

}
