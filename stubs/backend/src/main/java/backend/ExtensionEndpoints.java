package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The extension's calls (data under "data"): a product's share goods (pictures, poster, text), and
 * the upgrade check, answered from the app version sent against the seeded releases and hot-fix
 * patches (extension.json). The files those name are served at download/&lt;file&gt;.
 */
final class ExtensionEndpoints {

    static final String DOWNLOAD_PATH = "download/";

    static final int UP_TYPE_NOTHING = 0;
    static final int UP_TYPE_FORCE = 1;
    static final int UP_TYPE_SUGGEST = 2;
    static final int UP_TYPE_HOTFIX = 3;

    private ExtensionEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("api/recommend/share/goods", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return shareGoods(call);
            }
        });
        backend.route("api/recommend/system/versionUpgrade", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return upgrade(call);
            }
        });
    }

    /**
     * The product's pictures (its share entry's list, else its own picture), the poster (the
     * first picture; none without pictures) and a text of name, subtitle and price.
     */
    static JSONObject shareGoods(StubBackend.Call call) {
        String sku = call.text("sku");
        JSONObject product = call.store.product(sku);
        if (product == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "no product with sku " + sku);
        }
        JSONObject entry = call.store.extension().getJSONObject("share").getJSONObject(sku);
        List<String> ids = new ArrayList<String>();
        if (entry != null) {
            ids.addAll(entry.getJSONArray("pictures").toJavaList(String.class));
        } else if (product.getString("color") != null) {
            ids.add(sku);
        }
        List<String> pictures = new ArrayList<String>();
        for (String id : ids) {
            pictures.add(call.imageUrl(id));
        }
        JSONObject goods = new JSONObject(true);
        goods.put("goodsImgs", pictures);
        goods.put("posterImg", pictures.isEmpty() ? "" : pictures.get(0));
        goods.put("shareText", String.format(Locale.ROOT, "%s %s ¥%d.%02d", product.getString("name"),
                product.getString("subtitle"), product.getIntValue("price") / 100, product.getIntValue("price") % 100));
        return goods;
    }

    /**
     * A release newer than the version sent: force when one of the newer ones is forced, else
     * suggest, to the newest. None newer: the hot-fix patch seeded for this version, if any.
     */
    static JSONObject upgrade(StubBackend.Call call) {
        String version = call.text("version");
        JSONObject extension = call.store.extension();
        JSONObject answer = new JSONObject(true);
        answer.put("upgradeType", UP_TYPE_NOTHING);
        answer.put("upgradeVersion", version);
        JSONObject newest = null;
        boolean force = false;
        JSONArray releases = extension.getJSONArray("releases");
        for (int i = 0; i < releases.size(); i++) {
            JSONObject release = releases.getJSONObject(i);
            if (compare(release.getString("version"), version) > 0) {
                force |= release.getBooleanValue("force");
                if (newest == null || compare(release.getString("version"), newest.getString("version")) > 0) {
                    newest = release;
                }
            }
        }
        if (newest != null) {
            answer.put("upgradeType", force ? UP_TYPE_FORCE : UP_TYPE_SUGGEST);
            put(answer, newest.getString("version"), newest, call);
            return answer;
        }
        JSONArray hotfixes = extension.getJSONArray("hotfixes");
        for (int i = 0; i < hotfixes.size(); i++) {
            JSONObject patch = hotfixes.getJSONObject(i);
            if (compare(patch.getString("appVersion"), version) == 0) {
                answer.put("upgradeType", UP_TYPE_HOTFIX);
                put(answer, patch.getString("patchVersion"), patch, call);
            }
        }
        return answer;
    }

    private static void put(JSONObject answer, String target, JSONObject entry, StubBackend.Call call) {
        answer.put("targetVersion", target);
        answer.put("targetUrl", call.base + DOWNLOAD_PATH + entry.getString("file"));
        answer.put("targetDesc", entry.getString("desc"));
    }

    /** Compares dotted version numbers part by part ("1.0.1" > "1.0"); 400 when not numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[i]);
        } catch (NumberFormatException e) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "not a version: " + String.join(".", parts));
        }
    }

    /** GET download/&lt;file&gt;: a release or patch file the seed names (its bytes say which); else 404. */
    static void serveDownload(HttpExchange exchange, String path, Store store) throws IOException {
        String file = path.substring(DOWNLOAD_PATH.length());
        for (String kind : new String[]{"releases", "hotfixes"}) {
            JSONArray entries = store.extension().getJSONArray(kind);
            for (int i = 0; i < entries.size(); i++) {
                if (file.equals(entries.getJSONObject(i).getString("file"))) {
                    StubBackend.send(exchange, 200, "application/vnd.android.package-archive",
                            (kind + " " + entries.getJSONObject(i).toJSONString()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        StubBackend.send(exchange, 404, "text/plain;charset=UTF-8", ("no file " + file).getBytes(StandardCharsets.UTF_8));
    }
}
