/*
 * Mutable holder of the profile values an update carries: real name, area id and name, city name,
 * and micro-warehouse code and name. Each field has a plain getter and setter pair, and nothing
 * here checks or links the values.
 */
package cn.jaldetor.mryxtzd.module.user.login.bean;

/**
 * Body of the update-user-info call, sent as JSON; a field left unset is not sent.
 */
public class UpdateInfoRequestParam {
    private String realName;
    /**
     * A primitive, so it reads 0 until setAreaId is called, while every String field starts as
     * null.
     */
    private int areaId;
    private String areaName;
    private String cityName;
    /**
     * wareCode and wareName are separate fields, so a caller that sets one should set the other to
     * match.
     */
    private String wareCode;
    private String wareName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getWareCode() {
        return wareCode;
    }

    public void setWareCode(String wareCode) {
        this.wareCode = wareCode;
    }

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }
}
