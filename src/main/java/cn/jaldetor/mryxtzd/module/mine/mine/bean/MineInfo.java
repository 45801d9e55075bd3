/*
 * Data for the mine page, made of user profile fields and order counts by state, loaded by
 * MineModel and read by MinePresenter and MineFragment.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.bean;

public class MineInfo {

    public UserInfoBean userInfo;

    public OrderInfoBean orderInfo;

    public static class UserInfoBean {

        public String nickName;

        public String portrait;

        public String inviteCode;

        public String inviteUserName;
        //补充手机号提示语
        public String bindPhoneTips;


    }

    public static class OrderInfoBean {

        public int pendingCount;

        public int paidCount;

        public int shippedCount;

    }
}
