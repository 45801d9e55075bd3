/*
 * Keeps the signed-in user's id, nickname, portrait, invite code, rank header and access token in
 * the key-value store named "user_sp" and reads them back. Each field is kept under its own key,
 * so the token and rank header can also be saved and read one at a time. clear() wipes every key
 * at once.
 */
package cn.jaldetor.mryxtzd.module.user.manager;

import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.utils.SpStore;
import cn.jaldetor.mryxtzd.module.base.utils.SpStoreProvider;

public class SPUserManager {

    private SPUserManager(){
    }

    /**
     * Opened once in the public constructor; every method reads and writes through it.
     */
    private SpStore spStore;

    public SPUserManager(Context context){
        spStore = SpStoreProvider.get(context ,"user_sp");
    }

    /**
     * userInfo and its rank must be non-null; a null rank throws after the id, nickname, portrait
     * and invite code are already written.
     */
    public void saveUserInfo(UserInfo userInfo){
        spStore.putInt("user_id", userInfo.user_id);
        spStore.putString("nick_name",userInfo.nick_name);
        spStore.putString("portrait",userInfo.portrait);
        spStore.putString("invite_code",userInfo.invite_code);
        spStore.putString("rank_header",userInfo.rank.rank_header);
        spStore.putString("access_token",userInfo.access_token);
    }

    public void saveAccessToken(String access_token){
        spStore.putString("access_token",access_token);
    }

    public void saveRankHeader(String rank_header){
        spStore.putString("rank_header",rank_header);
    }

    public String getRankHeader(){
        return spStore.getString("rank_header");
    }

    /**
     * Fills the id, token, nickname, portrait and invite code; rank is left as the new UserInfo
     * leaves it, so use getRankHeader for that.
     */
    public UserInfo getUserInfo(){
        UserInfo userInfo = new UserInfo();
        userInfo.access_token  = spStore.getString("access_token");
        userInfo.nick_name  = spStore.getString("nick_name");
        userInfo.portrait  = spStore.getString("portrait");
        userInfo.invite_code  = spStore.getString("invite_code");
        userInfo.user_id  = spStore.getInt("user_id");
        return userInfo;
    }

    public String getAccessToken(){
        return spStore.getString("access_token");
    }

    public int getUserId(){
        return spStore.getInt("user_id");
    }

    // Integer.MIN_VALUE marks that no user id is stored
    public boolean isLoggedIn(){
        return spStore.getInt("user_id")!=Integer.MIN_VALUE;
    }

    /**
     * Any stored value other than "A" in any case counts as not A, including when no header has
     * been stored.
     */
    public boolean isRankNotA() {
        return !"A".equalsIgnoreCase(spStore.getString("rank_header"));
    }

    public void clear() {
        spStore.clear();
    }
}
