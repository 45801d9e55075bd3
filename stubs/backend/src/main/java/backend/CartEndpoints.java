package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's cart (ShoppingCartApi, data under "data"): the sync call that loads it and
 * applies one operation (refresh, quantity change, select, unselect), and the add call. A cart
 * line is {sku, quantity, checked}; a line whose product has no stock left is invalid: shown, not
 * counted, not ordered. Groups, fees and member prices come from order.json and the products.
 */
final class CartEndpoints {

    /** Adding more than the stock allows. */
    static final int OVER_STOCK = 409;

    private CartEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("co/cart/sync", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return sync(call);
            }
        });
        backend.route("co/cart/add", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return add(call);
            }
        });
    }

    /** The user's cart lines, made on first use from the seed (or empty). */
    static JSONArray cart(StubBackend.Call call) {
        JSONObject user = call.user();
        JSONArray cart = user.getJSONArray("cart");
        if (cart == null) {
            JSONArray seeded = call.store.orderSeed().getJSONObject("carts").getJSONArray(user.getString("user_id"));
            cart = new JSONArray();
            if (seeded != null) {
                for (int i = 0; i < seeded.size(); i++) {
                    cart.add(new JSONObject(seeded.getJSONObject(i)));
                }
            }
            user.put("cart", cart);
        }
        return cart;
    }

    static JSONObject line(JSONArray cart, String sku) {
        for (int i = 0; i < cart.size(); i++) {
            if (cart.getJSONObject(i).getString("sku").equals(sku)) {
                return cart.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject product(StubBackend.Call call, String sku) {
        JSONObject product = call.store.product(sku);
        if (product == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "no such product: " + sku);
        }
        return product;
    }

    /** The lines sent under "skus", each with a sku and a number quantity. */
    static List<JSONObject> sentLines(StubBackend.Call call) {
        Object skus = call.params.get("skus");
        if (!(skus instanceof JSONArray)) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "missing field skus");
        }
        List<JSONObject> lines = new ArrayList<JSONObject>();
        for (Object o : (JSONArray) skus) {
            if (!(o instanceof JSONObject) || ((JSONObject) o).getString("sku") == null
                    || !(((JSONObject) o).get("quantity") instanceof Number)) {
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "each of skus needs sku and quantity: " + o);
            }
            lines.add((JSONObject) o);
        }
        return lines;
    }

    static JSONObject sync(StubBackend.Call call) {
        JSONArray cart = cart(call);
        String operation = call.text("operation");
        if (!"refresh".equals(operation)) {
            List<JSONObject> sent = sentLines(call);
            for (JSONObject s : sent) {
                product(call, s.getString("sku"));
                if (line(cart, s.getString("sku")) == null) {
                    throw new StubBackend.Fail(StubBackend.BAD_FIELD, "not in the cart: " + s.getString("sku"));
                }
            }
            for (JSONObject s : sent) {
                JSONObject line = line(cart, s.getString("sku"));
                if ("quantity".equals(operation)) {
                    int stock = product(call, line.getString("sku")).getIntValue("stock");
                    int quantity = line.getIntValue("quantity") + s.getIntValue("quantity");
                    if (quantity <= 0) {
                        cart.remove(line);
                    } else {
                        line.put("quantity", Math.min(quantity, Math.max(stock, 1)));
                    }
                } else if ("select".equals(operation) || "unselect".equals(operation)) {
                    line.put("checked", "select".equals(operation));
                } else {
                    throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown operation " + operation);
                }
            }
        }
        return view(call, cart);
    }

    static JSONObject add(StubBackend.Call call) {
        JSONArray cart = cart(call);
        List<JSONObject> sent = sentLines(call);
        for (JSONObject s : sent) {
            JSONObject product = product(call, s.getString("sku"));
            int n = s.getIntValue("quantity");
            if (n <= 0) {
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "quantity must be positive: " + n);
            }
            JSONObject line = line(cart, s.getString("sku"));
            int held = line == null ? 0 : line.getIntValue("quantity");
            int stock = product.getIntValue("stock");
            if (held + n > stock) {
                throw new StubBackend.Fail(OVER_STOCK, "最多只能购买" + stock + "件");
            }
        }
        for (JSONObject s : sent) {
            JSONObject line = line(cart, s.getString("sku"));
            if (line == null) {
                line = new JSONObject(true);
                line.put("sku", s.getString("sku"));
                line.put("quantity", 0);
                cart.add(line);
            }
            line.put("quantity", line.getIntValue("quantity") + s.getIntValue("quantity"));
            line.put("checked", true);
        }
        JSONObject data = new JSONObject(true);
        data.put("quantity", pieces(call, cart));
        data.put("outOfLimit", "");
        return data;
    }

    static boolean valid(StubBackend.Call call, JSONObject line) {
        return product(call, line.getString("sku")).getIntValue("stock") > 0;
    }

    /** Pieces of the valid lines: the badge's number. */
    static int pieces(StubBackend.Call call, JSONArray cart) {
        int n = 0;
        for (int i = 0; i < cart.size(); i++) {
            if (valid(call, cart.getJSONObject(i))) {
                n += cart.getJSONObject(i).getIntValue("quantity");
            }
        }
        return n;
    }

    /** The delivery group of a product: the first in order.json that names one of its categories. */
    static JSONObject group(StubBackend.Call call, JSONObject product) {
        JSONArray types = call.store.orderSeed().getJSONArray("deliveryTypes");
        for (int i = 0; i < types.size(); i++) {
            JSONObject t = types.getJSONObject(i);
            for (Object c : product.getJSONArray("categories")) {
                if (t.getJSONArray("categories").contains(c)) {
                    return t;
                }
            }
        }
        return types.getJSONObject(types.size() - 1);
    }

    /** What one piece costs the user: the member price where there is one. */
    static int unitPrice(JSONObject product) {
        return product.getIntValue("vipPrice") > 0 ? product.getIntValue("vipPrice") : product.getIntValue("price");
    }

    static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen).divide(java.math.BigDecimal.valueOf(100)).toPlainString();
    }

    /** Totals of the given lines: goods (list price), member discount, delivery fee, to pay. */
    static long[] totals(StubBackend.Call call, List<JSONObject> lines) {
        long goods = 0;
        long discount = 0;
        for (JSONObject line : lines) {
            JSONObject p = product(call, line.getString("sku"));
            int q = line.getIntValue("quantity");
            goods += (long) p.getIntValue("price") * q;
            discount += (long) (p.getIntValue("price") - unitPrice(p)) * q;
        }
        JSONObject seed = call.store.orderSeed();
        long fee = lines.isEmpty() || goods - discount >= seed.getIntValue("freeDeliveryFrom") ? 0 : seed.getIntValue("deliveryFee");
        return new long[]{goods, discount, fee, goods - discount + fee};
    }

    /** The checked lines that can be bought. */
    static List<JSONObject> checkedValid(StubBackend.Call call, JSONArray cart) {
        List<JSONObject> lines = new ArrayList<JSONObject>();
        for (int i = 0; i < cart.size(); i++) {
            JSONObject line = cart.getJSONObject(i);
            if (line.getBooleanValue("checked") && valid(call, line)) {
                lines.add(line);
            }
        }
        return lines;
    }

    static JSONObject priceRow(String title, String subTitle, String amountText) {
        JSONObject row = new JSONObject(true);
        row.put("title", title);
        row.put("subTitle", subTitle);
        row.put("amountText", amountText);
        return row;
    }

    /** ShoppingCartBean: the cart grouped by delivery type, with the checked lines' totals. */
    static JSONObject view(StubBackend.Call call, JSONArray cart) {
        JSONObject seed = call.store.orderSeed();
        JSONArray groups = new JSONArray();
        boolean allChecked = false;
        boolean hasInvalid = false;
        JSONArray types = seed.getJSONArray("deliveryTypes");
        for (int t = 0; t < types.size(); t++) {
            JSONObject type = types.getJSONObject(t);
            JSONArray items = new JSONArray();
            boolean groupChecked = true;
            boolean groupHasValid = false;
            for (int i = 0; i < cart.size(); i++) {
                JSONObject line = cart.getJSONObject(i);
                JSONObject p = product(call, line.getString("sku"));
                if (group(call, p) != type) {
                    continue;
                }
                boolean valid = valid(call, line);
                JSONObject item = new JSONObject(true);
                item.put("sku", p.getString("sku"));
                item.put("name", p.getString("name"));
                item.put("subtitle", p.getString("subtitle"));
                item.put("image", call.imageUrl(p.getString("sku")));
                item.put("quantity", line.getIntValue("quantity"));
                item.put("stock", p.getIntValue("stock"));
                item.put("checked", valid && line.getBooleanValue("checked"));
                item.put("valid", valid);
                item.put("earnMoney", p.getIntValue("earnMoney"));
                JSONObject pricePro = new JSONObject(true);
                if (p.getIntValue("vipPrice") > 0) {
                    JSONObject vip = new JSONObject(true);
                    vip.put("name", seed.getString("vipName"));
                    vip.put("price", p.getIntValue("vipPrice"));
                    pricePro.put("vip", vip);
                }
                JSONObject noVip = new JSONObject(true);
                noVip.put("price", p.getIntValue("price"));
                pricePro.put("noVip", noVip);
                item.put("pricePro", pricePro);
                items.add(item);
                if (valid) {
                    groupHasValid = true;
                    groupChecked &= line.getBooleanValue("checked");
                } else {
                    hasInvalid = true;
                }
            }
            if (items.isEmpty()) {
                continue;
            }
            JSONObject group = new JSONObject(true);
            group.put("transType", type.getIntValue("transType"));
            group.put("transTitle", type.getString("title"));
            group.put("tips", type.getString("tips"));
            group.put("checked", groupHasValid && groupChecked);
            group.put("productItems", items);
            groups.add(group);
        }
        List<JSONObject> checked = checkedValid(call, cart);
        int validLines = 0;
        for (int i = 0; i < cart.size(); i++) {
            if (valid(call, cart.getJSONObject(i))) {
                validLines++;
            }
        }
        allChecked = validLines > 0 && checked.size() == validLines;
        long[] totals = totals(call, checked);
        JSONArray display = new JSONArray();
        display.add(priceRow("商品金额", "", "¥" + yuan(totals[0])));
        display.add(priceRow("会员优惠", "", "-¥" + yuan(totals[1])));
        display.add(priceRow("配送费", "满" + yuan(seed.getIntValue("freeDeliveryFrom")) + "元免配送费", "¥" + yuan(totals[2])));
        JSONObject priceArea = new JSONObject(true);
        priceArea.put("displayList", display);
        priceArea.put("payPriceStruct", priceRow("合计", "", "¥" + yuan(totals[3])));
        priceArea.put("needPayPriceStruct", priceRow("合计:", totals[1] > 0 ? "已优惠¥" + yuan(totals[1]) : "",
                "¥" + yuan(totals[3])));
        priceArea.put("needPay", totals[3]);
        JSONObject data = new JSONObject(true);
        data.put("quantity", pieces(call, cart));
        data.put("checked", allChecked);
        data.put("hasInValid", hasInvalid);
        data.put("transList", groups);
        data.put("priceArea", priceArea);
        return data;
    }
}
