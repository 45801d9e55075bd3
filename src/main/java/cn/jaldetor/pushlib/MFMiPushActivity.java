/*
 * Opens the app page named by a tapped push notification. The message body is parsed as JSON and
 * its "extra" string is parsed again. Its plain values become a Bundle whose "route" entry picks
 * the ARouter destination. The activity closes whether or not navigation happened.
 */
package cn.jaldetor.pushlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Iterator;

import org.android.agoo.common.AgooConstants;
import org.json.JSONException;

@NBSInstrumented
public class MFMiPushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The clicked message's "extra" becomes the extras of the page its "route" names; the page
     * opens and this one closes.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // Null when the body is not a JSON object, cannot be parsed or has no "extra", in which
        // case nothing is opened.
        String extra = getExtra(intent.getStringExtra(AgooConstants.MESSAGE_BODY));
        if (extra != null) {
            try {
                Bundle bundle = jsonStrToBundle(extra);
                String route = bundle.getString("route");
                // The route key stays in the bundle, so the target page receives it along with the
                // other extras.
                if (!TextUtils.isEmpty(route)) {
                    ARouter.getInstance().build(route).with(bundle).navigation(this);
                }
            } catch (JSONException e) {
                // A malformed extra skips navigation but still reaches finish below.
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Uses fastjson for the outer body and returns the "extra" field as a string; parse errors are
     * printed and yield null.
     */
    public String getExtra(String msgString) {
        String extra = null;
        try {
            Object rawObj = JSONObject.parse(msgString);
            if (rawObj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) rawObj;
                extra = jsonObject.getString("extra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Only Integer, Float, Double and String values are copied; anything else, such as booleans,
     * longs, arrays or nested objects, is dropped. Example: {"route":"/a/b","id":5,"flag":true}
     * gives route "/a/b" and id 5, and flag is lost.
     */
    public Bundle jsonStrToBundle(String jsonString) throws
            JSONException {
        Bundle bundle = new Bundle();
        org.json.JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
        Iterator iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            Object value = jsonObject.get(key);
            if (null == value) {
                continue;
            }
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            }
        }
        return bundle;
    }
}
