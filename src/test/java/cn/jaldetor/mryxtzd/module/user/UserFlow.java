package cn.jaldetor.mryxtzd.module.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.mryxtzd.module.user.manager.SPUserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;

import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Test helpers for the user module's screens. */
final class UserFlow {

    private UserFlow() {
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity started by anyone in the app, or null. */
    static Intent nextStarted(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    static String startedClass(Intent intent) {
        assertNotNull("no activity started", intent);
        return intent.getComponent().getClassName();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A new user of a new WeChat account, signed in on the stand-in backend; its login reply is
     * saved as the app's login saves it.
     */
    static UserInfo newUser(Application app) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String body = "{\"code\":\"wx-" + UUID.randomUUID() + "\"}";
        Request request = new Request.Builder().url(System.getProperty(ApiHost.SETTING) + "api/recommend/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        String reply = client.newCall(request).execute().body().string();
        UserInfo info = JSON.parseObject(reply).getObject("data", UserInfo.class);
        new SPUserManager(app).saveUserInfo(info);
        return info;
    }

    static JSONObject json(String text) {
        return JSON.parseObject(text);
    }
}
