package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.JavaBeanDeserializer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads one card of the data panel as the class its "type" names: 1 (TYPE_CHART) a ChartBean,
 * anything else a PanelBean. Used for PanelBean both when a reply is parsed and when an
 * already parsed JSON object is turned into beans.
 */
public class PanelBeanDeserializer extends JavaBeanDeserializer {

    public PanelBeanDeserializer() {
        super(ParserConfig.getGlobalInstance(), PanelBean.class, PanelBean.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject card = parser.parseObject();
        try {
            return (T) createInstance(card, parser.getConfig());
        } catch (ReflectiveOperationException e) {
            throw new JSONException("cannot read a panel card", e);
        }
    }

    @Override
    public Object createInstance(Map<String, Object> map, ParserConfig config)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (String.valueOf(AbsPerformance.TYPE_CHART).equals(String.valueOf(map.get("type")))) {
            return new JavaBeanDeserializer(config, ChartBean.class, ChartBean.class).createInstance(map, config);
        }
        return super.createInstance(map, config);
    }
}
