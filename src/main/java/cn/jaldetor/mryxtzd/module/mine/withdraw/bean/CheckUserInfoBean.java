/*
 * Holds the result of the pre-withdrawal check. Its confirm flag decides whether the user goes to
 * identity verification or straight to choosing a withdrawal method. The other fields fill the
 * withdrawal screen.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.bean;

/**
 * 判断提现过程中用户是否还需要填写相应信息
 */
public class CheckUserInfoBean {

    /**
     * 是否需要身份验证，是，跳转到填写身份认证页面；
     * 否，跳转到选择提现方式
     */
    private boolean confirm;
    /**
     * 绑定的手机号
     */
    private String mobile;
    /**
     * 可提现的佣金
     */
    private float userBalance;
    /**
     * 提现协议url
     */
    private String ruleUrl;
    /**
     * Maximum withdrawal amount, kept as text as received; the presenter passes it on to the view
     * unchanged.
     */
    private String withdrawMax;
    /**
     * 提现协议描述
     */
    private String ruleList;


    public CheckUserInfoBean() {
    }

    /**
     * Sets only four fields; withdrawMax and ruleList stay null until their setters run.
     */
    public CheckUserInfoBean(boolean confirm, String mobile, float userBalance, String ruleUrl) {
        this.confirm = confirm;
        this.mobile = mobile;
        this.userBalance = userBalance;
        this.ruleUrl = ruleUrl;
    }

    /**
     * WithdrawActivityPresenter.checkUserInfo opens the identity form when this is true and the
     * withdrawal-method step when it is false.
     */
    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public float getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(float userBalance) {
        this.userBalance = userBalance;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getWithdrawMax() {
        return withdrawMax;
    }

    public void setWithdrawMax(String withdrawMax) {
        this.withdrawMax = withdrawMax;
    }

    public String getRuleList() {
        return ruleList;
    }

    public void setRuleList(String ruleList) {
        this.ruleList = ruleList;
    }

}
