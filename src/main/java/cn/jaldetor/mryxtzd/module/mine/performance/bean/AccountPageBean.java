/*
 * Holds the account page's data as plain fields with getters and setters: profile and rank
 * strings, invite details, today's counts, balance and income, a withdraw flag with its message,
 * and JumpBannerBean entries for invite banners, member rights and tools. JumpBannerBean describes
 * one tappable entry with an icon, title, link and jump type, and isJumpNative treats jump type 0
 * as a native route. AccountInfoModel and AccountPageModel fill an empty or missing tools list
 * with one default settings entry before handing the bean on.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.io.Serializable;
import java.util.List;

public class AccountPageBean {
    private String portrait;
    private String nickName;
    private String rankName;
    private String proclamation;
    private String inviteCode;
    private String inviteUserName;
    private String rankHeader;
    /**
     * Counts are plain ints, so any count missing from the response reads as 0 rather than null.
     */
    private int todayInviteCount;
    private boolean userWithdraw; // 是否可以提现
    private String userWithdrawMsg;
    private int todayUserOrderCount;
    private int todayRecallNum;
    private int todayCrowdGroup;
    private int userCount;
    /**
     * Money values are kept as strings, exactly as parsed; callers must parse them before doing
     * any arithmetic, and any of them may be null.
     */
    private String userBalance;
    private String todayIncome;
    private String addUpIncome;

    private int secondUserCount;

    private String codeUrl;

    /**
     * The list getters hand back the stored list itself with no copy, so changes made through a
     * getter change this bean.
     */
    private List<JumpBannerBean> inviteBanner;
    /**
     * A single entry rather than a list, and null when the response leaves it out.
     */
    private JumpBannerBean memberRight;
    /**
     * May be null after parsing; both account models replace a null or empty list with one holding
     * a settings entry of jump type 0.
     */
    private List<JumpBannerBean> toolsList;


    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getProclamation() {
        return proclamation;
    }

    public void setProclamation(String proclamation) {
        this.proclamation = proclamation;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteUserName() {
        return inviteUserName;
    }

    public void setInviteUserName(String inviteUserName) {
        this.inviteUserName = inviteUserName;
    }

    public String getRankHeader() {
        return rankHeader;
    }

    public void setRankHeader(String rankHeader) {
        this.rankHeader = rankHeader;
    }

    public int getTodayInviteCount() {
        return todayInviteCount;
    }

    public void setTodayInviteCount(int todayInviteCount) {
        this.todayInviteCount = todayInviteCount;
    }

    public int getTodayUserOrderCount() {
        return todayUserOrderCount;
    }

    public void setTodayUserOrderCount(int todayUserOrderCount) {
        this.todayUserOrderCount = todayUserOrderCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }


    public JumpBannerBean getMemberRight() {
        return memberRight;
    }

    public void setMemberRight(JumpBannerBean memberRight) {
        this.memberRight = memberRight;
    }

    public List<JumpBannerBean> getInviteBanner() {
        return inviteBanner;
    }

    public void setInviteBanner(List<JumpBannerBean> inviteBanner) {
        this.inviteBanner = inviteBanner;
    }

    public List<JumpBannerBean> getToolsList() {
        return toolsList;
    }

    public void setToolsList(List<JumpBannerBean> toolsList) {
        this.toolsList = toolsList;
    }


    public int getSecondUserCount() {
        return secondUserCount;
    }

    public void setSecondUserCount(int secondUserCount) {
        this.secondUserCount = secondUserCount;
    }

    /**
     * Reads false unless set, because a boolean field starts false.
     */
    public boolean isUserWithdraw() {
        return userWithdraw;
    }

    public void setUserWithdraw(boolean userWithdraw) {
        this.userWithdraw = userWithdraw;
    }

    public String getUserWithdrawMsg() {
        return userWithdrawMsg;
    }

    public void setUserWithdrawMsg(String userWithdrawMsg) {
        this.userWithdrawMsg = userWithdrawMsg;
    }

    public int getTodayCrowdGroup() {
        return todayCrowdGroup;
    }

    public void setTodayCrowdGroup(int todayCrowdGroup) {
        this.todayCrowdGroup = todayCrowdGroup;
    }

    public int getTodayRecallNum() {
        return todayRecallNum;
    }

    public void setTodayRecallNum(int todayRecallNum) {
        this.todayRecallNum = todayRecallNum;
    }

    public String getAddUpIncome() {
        return addUpIncome;
    }

    public void setAddUpIncome(String addUpIncome) {
        this.addUpIncome = addUpIncome;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    /**
     * Serializable, so an entry can be written with Java serialization; all of its fields are
     * Strings and one int.
     */
    public static class JumpBannerBean implements Serializable {
        private String codeIcon; // 图标
        private String linkUrl; // 链接地址
        private String codeTitle; // 标题
        private int jumpType; // 跳转类型

        public String getCodeIcon() {
            return codeIcon;
        }

        public void setCodeIcon(String codeIcon) {
            this.codeIcon = codeIcon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getCodeTitle() {
            return codeTitle;
        }

        public void setCodeTitle(String codeTitle) {
            this.codeTitle = codeTitle;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        /**
         * Only jumpType 0 counts as native, and any other value, negative or unknown, returns
         * false. Because an int field starts at 0, an entry whose jump type was never set also
         * counts as native.
         */
        public boolean isJumpNative() {
            return jumpType == 0;
        }
    }

}
