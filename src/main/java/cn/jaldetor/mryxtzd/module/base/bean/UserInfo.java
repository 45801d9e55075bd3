/*
 * Serializable user profile whose integer flags for completed info, phone binding and invite code
 * become booleans by comparing each with 1 from the nested constant interfaces.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import java.io.Serializable;

public class UserInfo implements Serializable{
    public String nick_name;
    public String portrait;
    public String access_token;
    public int user_id;
    public int has_invite_code;
    public String invite_code;
    public RankBean rank;
    public int has_bind_phone;
    /**
     * 是否完善状态
     */
    public int isPerfectInfo;//1：已完善   0：没有完善

    /**
     * Only the value 1 counts as done; 0 or any other number gives false.
     */
    public boolean hasCompletedInfo() {
        return isPerfectInfo == CompleteState.DONE;
    }

    public boolean hasBindPhone() {
        return has_bind_phone == HasPhoneState.HAS_BIND_PHONE;
    }

    public boolean hasCode() {
        return has_invite_code == HasCodeState.HAS_INVITE_CODE;
    }


    public interface CompleteState {
        int DONE = 1;
        int TO_BE_DONE = 0;
    }

    public interface HasPhoneState {
        int HAS_BIND_PHONE = 1;
        int HAS_NOT_BIND_PHONE = 0;
    }

    public interface HasCodeState {
        int HAS_INVITE_CODE = 1;
        int HAS_NOT_INVITE_CODE = 0;
    }

    /**
     * Rank data also implements Serializable, so a serialized UserInfo can carry its rank.
     */
    public static class RankBean implements Serializable
    {
        public int rank_value;
        public String rank_header;

    }
}
