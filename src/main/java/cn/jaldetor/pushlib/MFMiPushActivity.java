package cn.jaldetor.pushlib;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Iterator;

import org.json.JSONException;

@NBSInstrumented
public class MFMiPushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the "extra" field of a JSON object string. It gives null when the text is not an
     * object, has no such field, or fails to parse.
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
     * Copies only Integer, Float, Double and String values. Booleans, longs, nested objects and
     * arrays are dropped.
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
