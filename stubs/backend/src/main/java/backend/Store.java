package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's in-memory shop: categories, products and the one user, read from the seed files
 * in /backend/ on the class path. Each server gets its own copy, so a change made through one
 * request is seen by the next and nowhere else. StubBackend holds the store's lock while an
 * endpoint runs, so endpoints read and change it without further locking.
 */
public final class Store {

    private final JSONArray categories;
    private final JSONArray products;
    private final JSONObject user;
    /** The mine pages' data (mine.json): more users, their profiles, orders, commissions, withdrawals. */
    private final JSONObject mine;
    /** The leaders' accounts, their fans and the fans' orders (leader.json). */
    private final JSONObject leader;
    /** The order part's seed: delivery groups, fees, carts, pay ways, balances (order.json). */
    private final JSONObject orderSeed;
    /** Every user's orders, newest last; each names its owner by "user_id". */
    private final JSONArray orders;
    /** Places, delivery stations and supported cities (position.json). */
    private final JSONObject position;
    /** Share pictures, app releases and hot-fix patches (ExtensionEndpoints). */
    private final JSONObject extension;
    /** Every user, the seeded one first; each has its own "access_token". */
    private final List<JSONObject> users = new ArrayList<JSONObject>();
    /** The areas with their cities, and the micro warehouses of each city (user_regions.json). */
    private final JSONObject regions;
    /** The last SMS code sent to each phone number, until it is used. */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    /** When the category list last changed, in ms; the wake call compares the app's copy with it. */
    private long categoryRefreshTime;
    /** Upload tokens issued, each with the file name it lets through. */
    private final Map<String, String> uploadTokens = new HashMap<String, String>();
    /** Files put into the bucket, by "bucket/file name". */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    Store() {
        categories = JSON.parseArray(seed("categories.json"));
        products = JSON.parseArray(seed("products.json"));
        user = JSON.parseObject(seed("user.json"));
        leader = JSON.parseObject(seed("leader.json"));
        orderSeed = JSON.parseObject(seed("order.json"));
        orders = JSON.parseArray(seed("orders.json"));
        position = JSON.parseObject(seed("position.json"));
        extension = JSON.parseObject(seed("extension.json"));
        users.add(user);
        mine = JSON.parseObject(seed("mine.json"));
        for (int i = 0; i < mine.getJSONArray("users").size(); i++) {
            users.add(mine.getJSONArray("users").getJSONObject(i));
        }
        regions = JSON.parseObject(seed("user_regions.json"));
        categoryRefreshTime = System.currentTimeMillis();
    }

    private static String seed(String name) {
        InputStream in = Store.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IllegalStateException("seed file /backend/" + name + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + name, e);
        }
    }

    public JSONArray categories() {
        return categories;
    }

    /** The category with this internalId, or null. */
    public JSONObject category(String internalId) {
        for (int i = 0; i < categories.size(); i++) {
            JSONObject c = categories.getJSONObject(i);
            if (c.getString("internalId").equals(internalId)) {
                return c;
            }
        }
        return null;
    }

    /** The shelf of a category in seed order: every product for the home category, else its own. */
    public List<JSONObject> shelf(JSONObject category) {
        boolean home = category.getIntValue("isHome") == 1;
        String id = category.getString("internalId");
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (int i = 0; i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (home || p.getJSONArray("categories").contains(id)) {
                result.add(p);
            }
        }
        return result;
    }

    /** The product with this sku, or null. */
    public JSONObject product(String sku) {
        for (int i = 0; i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (p.getString("sku").equals(sku)) {
                return p;
            }
        }
        return null;
    }

    public JSONObject orderSeed() {
        return orderSeed;
    }

    public JSONObject user() {
        return user;
    }

    public List<JSONObject> users() {
        return users;
    }

    /** The user with this access token, or null. */
    public JSONObject userByToken(String token) {
        for (JSONObject u : users) {
            if (token.equals(u.getString("access_token"))) {
                return u;
            }
        }
        return null;
    }

    public JSONObject mine() {
        return mine;
    }

    /** "leaders" (balance, withdrawMax), "fans" (leader_id) and "orders" (user_id of the fan). */
    public JSONObject leader() {
        return leader;
    }

    /** The user signed in with this WeChat account, or null. */
    public JSONObject userByOpenid(String openid) {
        for (JSONObject u : users) {
            if (openid.equals(u.getString("wxOpenid"))) {
                return u;
            }
        }
        return null;
    }

    /** The user whose own invitation code this is, or null. */
    public JSONObject userByInviteCode(String inviteCode) {
        for (JSONObject u : users) {
            if (inviteCode.equals(u.getString("inviteCode"))) {
                return u;
            }
        }
        return null;
    }

    public JSONArray areas() {
        return regions.getJSONArray("areas");
    }

    public JSONArray warehouses() {
        return regions.getJSONArray("warehouses");
    }

    public Map<String, String> smsCodes() {
        return smsCodes;
    }

    public JSONObject position() {
        return position;
    }

    public long categoryRefreshTime() {
        return categoryRefreshTime;
    }

    public Map<String, String> uploadTokens() {
        return uploadTokens;
    }

    public Map<String, byte[]> uploads() {
        return uploads;
    }

    public JSONArray orders() {
        return orders;
    }

    public JSONObject extension() {
        return extension;
    }
}
