package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The user module's calls (LoginApi, data under "data", the SMS call's under "tips"): WeChat
 * login, SMS code and phone binding, invitation code, the profile with its areas and cities, and
 * the micro warehouses of a city.
 * <p>
 * The stand-in can't ask WeChat to exchange a login code for the account it was issued for, so it
 * takes the code as that account's id: a new one makes a user, a known one finds it. It sends no
 * SMS either: the code goes back in the reply's tips.
 */
final class UserEndpoints {

    /** The salt of the SMS call's signature, as the app's BindingPhoneModel holds it. */
    static final String SMS_SIGN_SALT = "<SMS_SIGN_SALT>";

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("api/recommend/login", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return login(call);
            }
        });
        backend.route("v1/auth/get-sms-code", "tips", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return sendSmsCode(call);
            }
        });
        backend.route("api/recommend/bindPhone", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return bindPhone(call);
            }
        });
        backend.route("api/recommend/bindInviteCode", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return bindInviteCode(call);
            }
        });
        backend.route("api/recommend/app/user/getUserInfo", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return profile(call.store, call.user());
            }
        });
        backend.route("api/recommend/app/user/updateUserInfo", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return updateProfile(call);
            }
        });
        backend.route("api/recommend/app/user/getWareHouseByCity", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return warehouses(call);
            }
        });
    }

    /** UserInfo of the WeChat account the code stands for; a new account gets a new user. */
    static JSONObject login(StubBackend.Call call) {
        String openid = call.text("code");
        JSONObject user = call.store.userByOpenid(openid);
        if (user == null) {
            int id = 0;
            for (JSONObject u : call.store.users()) {
                id = Math.max(id, u.getIntValue("user_id"));
            }
            id++;
            user = new JSONObject(true);
            user.put("userId", "u" + id);
            user.put("user_id", id);
            user.put("access_token", "tk-" + id);
            user.put("nickname", "微信用户" + id);
            user.put("mobile", "");
            user.put("level", "A");
            user.put("wxOpenid", openid);
            user.put("portrait", "");
            user.put("inviteCode", "XX" + id);
            user.put("addresses", new JSONArray());
            call.store.users().add(user);
        }
        return userInfo(user);
    }

    /** Checks the signature over nonce, phone and salt, then keeps a new code for the phone. */
    static String sendSmsCode(StubBackend.Call call) {
        String phone = call.text("phone_number");
        if (!phone.matches("1\\d{10}")) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "手机号格式不正确");
        }
        String expected = md5(call.text("nonce") + phone + SMS_SIGN_SALT).toUpperCase();
        if (!expected.equals(call.text("signature"))) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "签名错误");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        call.store.smsCodes().put(phone, code);
        return "验证码已发送至" + phone + "：" + code;
    }

    /** The phone becomes the user's when the SMS code last sent to it matches; the code is used up. */
    static JSONObject bindPhone(StubBackend.Call call) {
        JSONObject user = call.user();
        String phone = call.text("bindingCode");
        String smsCode = call.text("smsCode");
        if (!smsCode.equals(call.store.smsCodes().get(phone))) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "验证码错误");
        }
        call.store.smsCodes().remove(phone);
        user.put("mobile", phone);
        return userInfo(user);
    }

    /** Binds another user's invitation code; a code no user has is refused. */
    static JSONObject bindInviteCode(StubBackend.Call call) {
        JSONObject user = call.user();
        String code = call.text("inviteCode");
        if (call.store.userByInviteCode(code) == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "邀请码不存在");
        }
        user.put("inviterCode", code);
        return userInfo(user);
    }

    /** Real name, a city of the area and a warehouse of the city; anything else is refused. */
    static JSONObject updateProfile(StubBackend.Call call) {
        JSONObject user = call.user();
        String realName = call.text("realName");
        long areaId = call.number("areaId");
        String cityName = call.text("cityName");
        String wareCode = call.text("wareCode");
        JSONObject area = null;
        for (int i = 0; i < call.store.areas().size(); i++) {
            if (call.store.areas().getJSONObject(i).getLongValue("areaId") == areaId) {
                area = call.store.areas().getJSONObject(i);
            }
        }
        if (area == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "no area " + areaId);
        }
        boolean cityInArea = false;
        JSONArray cities = area.getJSONArray("cityList");
        for (int i = 0; i < cities.size(); i++) {
            cityInArea |= cityName.equals(cities.getJSONObject(i).getString("cityName"));
        }
        if (!cityInArea) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "no city " + cityName + " in area " + areaId);
        }
        JSONObject warehouse = null;
        for (int i = 0; i < call.store.warehouses().size(); i++) {
            JSONObject w = call.store.warehouses().getJSONObject(i);
            if (wareCode.equals(w.getString("wareCode")) && cityName.equals(w.getString("cityName"))) {
                warehouse = w;
            }
        }
        if (warehouse == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "no warehouse " + wareCode + " in " + cityName);
        }
        user.put("realName", realName);
        user.put("areaId", areaId);
        user.put("areaName", area.getString("areaName"));
        user.put("cityName", cityName);
        user.put("wareCode", wareCode);
        user.put("wareName", warehouse.getString("wareName"));
        return userInfo(user);
    }

    /** The warehouses of the city whose name or code contains the search text (all when empty). */
    static JSONObject warehouses(StubBackend.Call call) {
        String cityName = call.text("cityName");
        String search = call.text("searchParam", "");
        JSONArray result = new JSONArray();
        for (int i = 0; i < call.store.warehouses().size(); i++) {
            JSONObject w = call.store.warehouses().getJSONObject(i);
            if (cityName.equals(w.getString("cityName"))
                    && (w.getString("wareName").contains(search) || w.getString("wareCode").contains(search))) {
                JSONObject bean = new JSONObject(true);
                bean.put("wareName", w.getString("wareName"));
                bean.put("wareCode", w.getString("wareCode"));
                result.add(bean);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("searchResult", result);
        return data;
    }

    /** CompleteUserInfoBean: what the user has filled in, and the areas with their cities. */
    static JSONObject profile(Store store, JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.put("realName", user.getString("realName"));
        data.put("areaId", user.getIntValue("areaId"));
        data.put("areaName", user.getString("areaName"));
        data.put("cityName", user.getString("cityName"));
        data.put("wareCode", user.getString("wareCode"));
        data.put("wareName", user.getString("wareName"));
        data.put("areaList", store.areas());
        return data;
    }

    /** UserInfo as the app reads it; the has-flags follow from what the user has filled in. */
    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("user_id", user.getIntValue("user_id"));
        info.put("access_token", user.getString("access_token"));
        info.put("nick_name", user.getString("nickname"));
        info.put("portrait", user.getString("portrait"));
        info.put("invite_code", user.getString("inviteCode"));
        info.put("has_invite_code", isEmpty(user.getString("inviterCode")) ? 0 : 1);
        info.put("has_bind_phone", isEmpty(user.getString("mobile")) ? 0 : 1);
        info.put("isPerfectInfo", isEmpty(user.getString("realName")) || isEmpty(user.getString("wareCode")) ? 0 : 1);
        JSONObject rank = new JSONObject(true);
        rank.put("rank_header", user.getString("level"));
        rank.put("rank_value", user.getString("level").charAt(0) - 'A' + 1);
        info.put("rank", rank);
        return info;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
