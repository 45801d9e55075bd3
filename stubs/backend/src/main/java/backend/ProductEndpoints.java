package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The product detail page's calls (ProductApi, data under "data"): a product's detail, its
 * promotions and vouchers, claiming a voucher (once a user), and the products recommended with it.
 * Everything comes from the product's seed entry (products.json); the vouchers a user claimed are
 * kept on that user ("claimedVouchers").
 */
final class ProductEndpoints {

    /** A voucher claimed a second time. */
    static final int ALREADY_CLAIMED = 409;
    /** Recommendations at most. */
    static final int RECOMMEND_SIZE = 6;

    /** Seckill times in the seed are minutes from when the backend started. */
    private static final long STARTED = System.currentTimeMillis();
    private static int requests;

    private ProductEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("co/shop/productDetail", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return detail(call);
            }
        });
        backend.route("as/item/promotionInfo", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return promotionInfo(call);
            }
        });
        backend.route("as/item/updateReceiveVoucher", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return claimVoucher(call);
            }
        });
        backend.route("co/shop/recommendProducts", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return recommendations(call);
            }
        });
    }

    private static JSONObject product(StubBackend.Call call, String sku) {
        JSONObject p = call.store.product(sku);
        if (p == null) {
            throw new StubBackend.Fail(StubBackend.NOT_FOUND, "no such product: " + sku);
        }
        return p;
    }

    /** ProductDetail of {"param": {"sku": ...}}. */
    static JSONObject detail(StubBackend.Call call) {
        JSONObject param = call.params.getJSONObject("param");
        String sku = param == null ? null : param.getString("sku");
        if (sku == null || sku.isEmpty()) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "missing field param.sku");
        }
        JSONObject p = product(call, sku);
        int stock = p.getIntValue("stock");
        int vipPrice = p.getIntValue("vipPrice");

        JSONObject d = new JSONObject(true);
        d.put("sku", sku);
        d.put("name", p.getString("name"));
        d.put("subtitle", p.getString("subtitle"));
        d.put("image", call.imageUrl(sku));
        d.put("stock", stock);
        d.put("sales_volume", p.getIntValue("salesVolume"));
        d.put("country", p.getString("country"));
        d.put("promotion", p.getJSONArray("promotion"));
        JSONObject pricePro = new JSONObject(true);
        if (vipPrice > 0) {
            pricePro.put("vip", HomeEndpoints.price("会员价", vipPrice, 1));
        }
        pricePro.put("noVip", HomeEndpoints.price("", p.getIntValue("price"), vipPrice > 0 ? 2 : 1));
        d.put("pricePro", pricePro);
        d.put("earnMoney", p.getIntValue("earnMoney"));
        d.put("is_present", 0);
        for (String field : new String[]{"unit", "brand", "weight", "pack", "material", "storage_time", "storage_method"}) {
            d.put(field, p.getString(field));
        }
        JSONArray description = p.getJSONArray("description");
        d.put("description", description == null ? new JSONArray() : description);
        // the picture list: the product's picture, then its name as a text row
        JSONArray instructions = new JSONArray();
        JSONObject picture = new JSONObject(true);
        picture.put("type", 2);
        picture.put("image", HomeEndpoints.picture(call, sku, "750x750"));
        instructions.add(picture);
        JSONObject text = new JSONObject(true);
        text.put("type", 0);
        text.put("title", p.getString("name"));
        text.put("description", p.getString("subtitle"));
        instructions.add(text);
        d.put("instructions", instructions);

        JSONArray vouchers = p.getJSONArray("vouchers");
        JSONArray promotionShow = new JSONArray();
        if (vouchers != null && !vouchers.isEmpty()) {
            JSONArray names = new JSONArray();
            for (int i = 0; i < vouchers.size(); i++) {
                names.add(vouchers.getJSONObject(i).getString("voucherName"));
            }
            JSONObject row = new JSONObject(true);
            row.put("type", "voucher");
            row.put("value", names);
            row.put("canUseVoucher", true);
            promotionShow.add(row);
        }
        d.put("promotionShow", promotionShow);

        JSONObject secKill = p.getJSONObject("secKill");
        if (secKill != null) {
            JSONObject info = new JSONObject(true);
            info.put("startTime", STARTED + secKill.getLongValue("startOffsetMinutes") * 60000L);
            info.put("endTime", STARTED + secKill.getLongValue("endOffsetMinutes") * 60000L);
            info.put("secKillLeftText", secKill.getString("leftText"));
            info.put("secKillRightText", secKill.getString("rightText"));
            d.put("secKillInfo", info);
        }
        return d;
    }

    /** PromotionInfo of {sku}: the promotion rows and the vouchers, each marked if the caller has it. */
    static JSONObject promotionInfo(StubBackend.Call call) {
        String sku = call.text("sku");
        JSONObject p = product(call, sku);
        JSONObject user = call.token == null ? null : call.store.userByToken(call.token);

        JSONArray promotionShow = new JSONArray();
        JSONArray promotions = p.getJSONArray("promotion");
        if (promotions != null) {
            for (int i = 0; i < promotions.size(); i++) {
                JSONObject row = new JSONObject(true);
                row.put("text", promotions.getString(i));
                row.put("link", false);
                promotionShow.add(row);
            }
        }
        JSONArray list = new JSONArray();
        JSONArray vouchers = p.getJSONArray("vouchers");
        if (vouchers != null) {
            for (int i = 0; i < vouchers.size(); i++) {
                JSONObject v = (JSONObject) vouchers.getJSONObject(i).clone();
                v.put("productSku", sku);
                v.put("receiveStatus", claimed(user).contains(v.getString("voucherId")));
                list.add(v);
            }
        }
        JSONObject summary = new JSONObject(true);
        summary.put("canUseVoucher", true);

        JSONObject info = new JSONObject(true);
        info.put("promotionShow", promotionShow);
        info.put("voucherInfo", summary);
        info.put("voucherList", list);
        return info;
    }

    /** PerefrentailGetResult of {sku, voucherId}: the signed-in user claims the voucher, once. */
    static JSONObject claimVoucher(StubBackend.Call call) {
        JSONObject user = call.user();
        String sku = call.text("sku");
        String voucherId = call.text("voucherId");
        JSONArray vouchers = product(call, sku).getJSONArray("vouchers");
        boolean known = false;
        for (int i = 0; vouchers != null && i < vouchers.size(); i++) {
            known |= voucherId.equals(vouchers.getJSONObject(i).getString("voucherId"));
        }
        if (!known) {
            throw new StubBackend.Fail(StubBackend.NOT_FOUND, "no voucher " + voucherId + " for " + sku);
        }
        JSONArray claimed = claimed(user);
        if (claimed.contains(voucherId)) {
            throw new StubBackend.Fail(ALREADY_CLAIMED, "该优惠券已领取");
        }
        claimed.add(voucherId);
        user.put("claimedVouchers", claimed);
        JSONObject result = new JSONObject(true);
        result.put("success", true);
        result.put("voucherId", voucherId);
        result.put("message", "领取成功");
        return result;
    }

    private static JSONArray claimed(JSONObject user) {
        JSONArray claimed = user == null ? null : user.getJSONArray("claimedVouchers");
        return claimed == null ? new JSONArray() : claimed;
    }

    /** RecommendProductsBean of {sku, from}: other products of the sku's categories. */
    static JSONObject recommendations(StubBackend.Call call) {
        String sku = call.text("sku");
        JSONObject p = product(call, sku);
        JSONArray mine = p.getJSONArray("categories");
        JSONArray products = new JSONArray();
        for (int c = 0; c < mine.size() && products.size() < RECOMMEND_SIZE; c++) {
            JSONObject category = call.store.category(mine.getString(c));
            if (category == null) {
                continue;
            }
            List<JSONObject> shelf = call.store.shelf(category);
            for (JSONObject other : shelf) {
                if (products.size() >= RECOMMEND_SIZE) {
                    break;
                }
                if (other.getString("sku").equals(sku) || contains(products, other.getString("sku"))) {
                    continue;
                }
                JSONObject card = HomeEndpoints.product(call, other);
                products.add(card);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("products", products);
        data.put("requestId", "rec-" + sku + "-" + (++requests));
        return data;
    }

    private static boolean contains(JSONArray products, String sku) {
        for (int i = 0; i < products.size(); i++) {
            if (sku.equals(products.getJSONObject(i).getString("sku"))) {
                return true;
            }
        }
        return false;
    }
}
