/*
 * Turns a JSON array of cell objects into a List of BaseCellBean subclasses. deserialze parses the
 * array, beanOf picks a class from each object's cellType, and fastjson binds the object into that
 * class. A value that is not an array gives null. Null entries and unmapped types are dropped, so
 * the list can be shorter than the array.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a shelf page's cells: each cell becomes the bean of its cellType (BaseCellBean is
 * abstract). A cell of a type no bean stands for is left out.
 */
public class CellListDeserializer implements ObjectDeserializer {

    /**
     * Six cellType constants map to a class. Any other value gives null, and that includes a
     * missing cellType, which getIntValue reads as 0, unless one constant is 0.
     */
    static Class<? extends BaseCellBean> beanOf(int cellType) {
        switch (cellType) {
            case BaseCellBean.TYPE_BANNER:
                return BannerListBean.class;
            case BaseCellBean.TYPE_TITLE:
                return TitleBean.class;
            case BaseCellBean.TYPE_NORMAL_PRODUCT:
                return NormalProductBean.class;
            case BaseCellBean.TYPE_SECOND_BANNER:
                return SecondBannerBean.class;
            case BaseCellBean.TYPE_DOUBLE_PRODUCT:
                return DoubleProductBean.class;
            case BaseCellBean.TYPE_ADVERT_PRODUCT:
                return AdvertProductBean.class;
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        Object parsed = parser.parse();
        if (!(parsed instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) parsed;
        List<BaseCellBean> cells = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject cell = array.getJSONObject(i);
            if (cell == null) {
                continue;
            }
            Class<? extends BaseCellBean> bean = beanOf(cell.getIntValue("cellType"));
            if (bean != null) {
                cells.add(cell.toJavaObject(bean));
            }
        }
        // The cast is unchecked, so the field being filled must accept a List.
        return (T) cells;
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACKET;
    }
}
