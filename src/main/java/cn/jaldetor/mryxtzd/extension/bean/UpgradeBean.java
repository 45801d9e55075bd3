/*
 * Holds upgrade details as a plain mutable bean, with getters and setters and no logic of its own.
 * The UP_TYPE constants name the integer codes meant for upgradeType.
 */
package cn.jaldetor.mryxtzd.extension.bean;

public class UpgradeBean {

    /**
     * No setter checks values against these codes, so any int can be stored in upgradeType.
     */
    public static final int UP_TYPE_NOTHING = 0; //不弹出
    public static final int UP_TYPE_FORCE = 1; //强制升级
    public static final int UP_TYPE_SUGGEST = 2; //建议升级
    public static final int UP_TYPE_HOTFIX = 3; //补丁

    /**
     * Reads as 0, the same as UP_TYPE_NOTHING, until setUpgradeType runs, because int fields start
     * at zero.
     */
    private int upgradeType;//0-不弹出  1-强升 2-建议升级
    /**
     * Each String field stays null until its setter is called.
     */
    private String upgradeVersion;
    private String targetVersion;
    private String targetUrl;
    private String targetDesc;

    /**
     * Both default to zero, and this class defines no named codes or units for them.
     */
    private int popType;
    private int popTime;


    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public void setTargetDesc(String targetDesc) {
        this.targetDesc = targetDesc;
    }

    public int getPopType() {
        return popType;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }

    public int getPopTime() {
        return popTime;
    }

    public void setPopTime(int popTime) {
        this.popTime = popTime;
    }
}
