/*
 * A plain data holder for one customer, filled field by field through its setters and read through
 * its getters; it shares the parent CustomerOrderBeanType with OrderBean. Only userId is a number;
 * the invite time and the totals are text as the server sends them.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.bean;

/**
 * One customer of the leader: the header row of the customer detail list and a row of the
 * customer list.
 */
public class CustomerBean extends CustomerOrderBeanType {

    private int userId;
    private String nickName;
    private String portrait;
    private String inviteTime;
    /**
     * Text, not a number: nothing here parses or adds it.
     */
    private String totalOrder;
    private String totalCommission;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }
}
