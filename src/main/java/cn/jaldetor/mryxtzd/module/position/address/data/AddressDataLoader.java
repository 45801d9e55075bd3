package cn.jaldetor.mryxtzd.module.position.address.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Reads the area-code table: a JSON object of code → [name, parent code] (parent "1" for a
 * province), e.g. {"110000": ["北京市", "1"], "110100": ["北京市", "110000"]}.
 */
public class AddressDataLoader {

    /** The table in code order; null when dataSource is empty. */
    public TreeMap<String, JSONArray> load(String dataSource) throws JSONException {
        if (dataSource == null || dataSource.isEmpty()) {
            return null;
        }
        JSONObject table = new JSONObject(dataSource);
        TreeMap<String, JSONArray> result = new TreeMap<>();
        Iterator<String> codes = table.keys();
        while (codes.hasNext()) {
            String code = codes.next();
            result.put(code, table.getJSONArray(code));
        }
        return result;
    }
}
