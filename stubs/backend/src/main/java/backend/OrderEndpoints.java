package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The signed-in user's orders (OrderApi and OrderApiConst.ORDER_LIST): the list by status tab,
 * page by page; one order's detail; its logistics trace; cancel (a paid order asks for a
 * confirmation first, then goes through the paid-cancel call); the reason a declined order was
 * refused; the shipment reminder; the courier's position. Seed orders (orders.json) give their
 * times in minutes before the store was made; they become absolute times on first use.
 */
final class OrderEndpoints {

    /** Orders per list page. */
    static final int PAGE_SIZE = 5;
    /** A chrome order is promised within this many seconds of its shipping. */
    static final int CHROME_DELIVERY_SECONDS = 2 * 60 * 60;

    private OrderEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("co/order/view/list", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return list(call);
            }
        });
        backend.route("co/order/view/*", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return detail(call, order(call, call.text(StubBackend.PATH_TAIL)));
            }
        });
        backend.route("v1/order/trace/*", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return trace(call, order(call, call.text("order_id")));
            }
        });
        backend.route("co/order/cancel", null, new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return cancel(call, order(call, orderId(call)));
            }
        });
        backend.route("v1/order/paid_cancel_order/", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return paidCancel(call, order(call, orderId(call)));
            }
        });
        backend.route("refund/declined_reason/", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return declinedReason(call, order(call, orderId(call)));
            }
        });
        backend.route("web20/order/remindOrder/*", null, new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return remind(order(call, call.text(StubBackend.PATH_TAIL)));
            }
        });
        backend.route("co/order/delivery/location/*", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return senderLocation(call, order(call, call.text(StubBackend.PATH_TAIL)));
            }
        });
    }

    static String orderId(StubBackend.Call call) {
        String id = call.text("orderId", null);
        return id != null ? id : call.text("order_id");
    }

    /** The signed-in user's order with this id; 404 for another user's or an unknown one. */
    static JSONObject order(StubBackend.Call call, String id) {
        int userId = call.user().getIntValue("user_id");
        JSONArray orders = call.store.orders();
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (String.valueOf(o.getIntValue("id")).equals(id) && o.getIntValue("user_id") == userId) {
                settle(o);
                return o;
            }
        }
        throw new StubBackend.Fail(StubBackend.NOT_FOUND, "no order " + id);
    }

    /** Turns a seed order's relative minutes into absolute times, once. */
    static void settle(JSONObject o) {
        if (o.containsKey("createdAt")) {
            return;
        }
        long now = System.currentTimeMillis();
        long created = now - o.getLongValue("createdMinutesAgo") * 60000L;
        o.put("createdAt", created);
        String status = o.getString("status");
        if (!"PENDING".equals(status) && !"CANCELED".equals(status)) {
            o.put("paidAt", created + 60000L);
        }
        JSONArray trace = o.getJSONArray("trace");
        if (trace != null) {
            for (int i = 0; i < trace.size(); i++) {
                JSONObject t = trace.getJSONObject(i);
                t.put("at", now - t.getLongValue("minutesAgo") * 60000L);
            }
            if ("SHIPPED".equals(status) || "FINISHED".equals(status)) {
                // The courier's pick-up: the newest entry while on the way, the one before signing after.
                int pickUp = "SHIPPED".equals(status) ? 0 : Math.min(1, trace.size() - 1);
                o.put("shippedAt", trace.getJSONObject(pickUp).getLongValue("at"));
            }
            if ("FINISHED".equals(status)) {
                o.put("signedAt", trace.getJSONObject(0).getLongValue("at"));
            }
        }
    }

    /** The list tab's filter: 0 all, 1 to pay, 2 paid, 3 on the way, 6 finished, 7 refundable. */
    static boolean inTab(JSONObject o, int tab) {
        String s = o.getString("status");
        switch (tab) {
            case 0:
                return true;
            case 1:
                return "PENDING".equals(s);
            case 2:
                return "PAID".equals(s) || "GROUP".equals(s) || "GROUP_SUCCESS".equals(s);
            case 3:
                return "SHIPPED".equals(s);
            case 6:
                return "FINISHED".equals(s);
            case 7:
                return "FINISHED".equals(s) && (!o.getBooleanValue("refundExpire") || o.getBooleanValue("everRefunded"));
            default:
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown status " + tab);
        }
    }

    static JSONObject list(StubBackend.Call call) {
        int tab = (int) call.number("status");
        long page = call.number("page", 0);
        if (page < 0) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "page must not be negative");
        }
        int userId = call.user().getIntValue("user_id");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        JSONArray orders = call.store.orders();
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getIntValue("user_id") == userId) {
                settle(o);
                if (inTab(o, tab)) {
                    mine.add(o);
                }
            }
        }
        Collections.sort(mine, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createdAt"), a.getLongValue("createdAt"));
            }
        });
        JSONArray rows = new JSONArray();
        for (int i = (int) page * PAGE_SIZE; i < mine.size() && i < (page + 1) * PAGE_SIZE; i++) {
            rows.add(row(call, mine.get(i)));
        }
        JSONObject data = new JSONObject(true);
        data.put("orders", rows);
        data.put("total", mine.size());
        return data;
    }

    /** MyOrder: one row of the list. */
    static JSONObject row(StubBackend.Call call, JSONObject o) {
        JSONObject r = new JSONObject(true);
        r.put("id", o.getIntValue("id"));
        r.put("orderNo", o.getString("orderNo"));
        r.put("createdTime", time(o.getLongValue("createdAt")));
        r.put("status", o.getString("status"));
        r.put("refundExpire", o.getBooleanValue("refundExpire"));
        r.put("everRefunded", o.getBooleanValue("everRefunded"));
        JSONArray items = new JSONArray();
        JSONArray seedItems = o.getJSONArray("items");
        for (int i = 0; i < seedItems.size(); i++) {
            JSONObject item = seedItems.getJSONObject(i);
            JSONObject image = new JSONObject(true);
            image.put("sku", item.getString("sku"));
            image.put("quantity", item.getIntValue("quantity"));
            image.put("image", call.imageUrl(item.getString("sku")));
            items.add(image);
        }
        r.put("orderItems", items);
        JSONObject price = new JSONObject();
        price.put("payPrice", payPrice(call, o));
        r.put("priceArea", price);
        JSONObject chrome = chromeInfo(o);
        if (chrome != null) {
            r.put("isChrome", 1);
            r.put("chromeInfo", chrome);
        }
        return r;
    }

    /** A shipped order with a courier is a chrome order: its promised delivery counts down from shipping. */
    static JSONObject chromeInfo(JSONObject o) {
        if (o.getJSONObject("courier") == null || !o.containsKey("shippedAt")) {
            return null;
        }
        long elapsed = (System.currentTimeMillis() - o.getLongValue("shippedAt")) / 1000;
        JSONObject c = new JSONObject(true);
        c.put("deliveryTime", CHROME_DELIVERY_SECONDS);
        c.put("overTime", "SHIPPED".equals(o.getString("status")) ? Math.max(0, CHROME_DELIVERY_SECONDS - elapsed) : 0);
        c.put("promptMessage", "预计" + time(o.getLongValue("shippedAt") + CHROME_DELIVERY_SECONDS * 1000L) + "前送达");
        return c;
    }

    /** What the order costs: the amount it was placed at, else its lines at today's prices. */
    static long payPrice(StubBackend.Call call, JSONObject o) {
        if (o.containsKey("payPrice")) {
            return o.getLongValue("payPrice");
        }
        long sum = 0;
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject p = call.store.product(item.getString("sku"));
            sum += (p == null ? 0 : p.getLongValue("price")) * item.getIntValue("quantity");
        }
        return sum;
    }

    static String time(long ms) {
        return ms == 0 ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static JSONObject address(StubBackend.Call call, String id) {
        JSONArray addresses = call.user().getJSONArray("addresses");
        for (int i = 0; addresses != null && i < addresses.size(); i++) {
            JSONObject a = addresses.getJSONObject(i);
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** OrderDetail. */
    static JSONObject detail(StubBackend.Call call, JSONObject o) {
        String status = o.getString("status");
        JSONObject d = new JSONObject(true);
        d.put("id", o.getIntValue("id"));
        d.put("status", status);
        d.put("order_type", 0);
        d.put("nationwide", -1);
        d.put("orderNo", o.getString("orderNo"));
        d.put("createdTime", time(o.getLongValue("createdAt")));
        d.put("payTime", time(o.getLongValue("paidAt")));
        d.put("shippedTime", time(o.getLongValue("shippedAt")));
        d.put("signTime", time(o.getLongValue("signedAt")));
        d.put("paidCanceledTime", time(o.getLongValue("paidCanceledAt")));
        d.put("shippingCode", o.getString("shippingCode"));
        d.put("can_cancel", "PAID".equals(status) || "PENDING".equals(status));
        d.put("refundExpire", o.getBooleanValue("refundExpire"));
        d.put("everRefunded", o.getBooleanValue("everRefunded"));
        d.put("ifDeclineReason", o.getBooleanValue("ifDeclineReason"));
        d.put("expireMsg", "已超过售后时间");
        d.put("isEval", 0);
        JSONObject coupon = new JSONObject();
        coupon.put("content", "");
        d.put("coupon", coupon);
        d.put("balanceType", 0);
        d.put("balanceTypeName", "支付方式");
        d.put("balanceTypeValue", "PENDING".equals(status) ? "未支付" : "微信支付");
        JSONObject price = new JSONObject();
        price.put("payPrice", payPrice(call, o));
        d.put("priceArea", price);
        // order-a: what the pay page shows and pays by
        JSONObject bottom = new JSONObject(true);
        bottom.put("title", "实付");
        bottom.put("amount", o.containsKey("payPrice") ? o.getLongValue("payPrice") : payPrice(call, o));
        d.put("bottom_pay_price_struct", bottom);
        d.put("payWay", o.getString("payWay") == null ? "wxpay" : o.getString("payWay"));
        d.put("tradeNo", o.getString("tradeNo"));
        JSONObject a = address(call, o.getString("addressId"));
        if (a != null) {
            JSONObject ua = new JSONObject(true);
            ua.put("name", a.getString("name"));
            ua.put("phone_number", a.getString("mobile"));
            ua.put("province", a.getString("province"));
            ua.put("city", a.getString("city"));
            ua.put("area", a.getString("district"));
            ua.put("address_detail", a.getString("address"));
            ua.put("addressDetail", a.getString("address"));
            ua.put("lat_lng", a.getString("lat") + "," + a.getString("lng"));
            d.put("userAddress", ua);
        }
        JSONArray products = new JSONArray();
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject p = call.store.product(item.getString("sku"));
            JSONObject op = new JSONObject(true);
            op.put("sku", item.getString("sku"));
            op.put("quantity", item.getIntValue("quantity"));
            if (p != null) {
                op.put("name", p.getString("name"));
                op.put("subtitle", p.getString("subtitle"));
                op.put("unit", p.getString("subtitle"));
                op.put("price", p.getLongValue("price"));
            }
            op.put("image", call.imageUrl(item.getString("sku")));
            products.add(op);
        }
        d.put("orderConfirmProducts", products);
        JSONObject chrome = chromeInfo(o);
        JSONObject courier = o.getJSONObject("courier");
        if (chrome != null) {
            d.put("isChrome", 1);
            d.put("chrome_info", chrome);
        }
        if (courier != null && ("SHIPPED".equals(status) || "PAID".equals(status))) {
            JSONObject reward = new JSONObject(true);
            reward.put("postmanName", courier.getString("name"));
            reward.put("postmanPhone", courier.getString("phone"));
            reward.put("available", true);
            d.put("rewardExpressInfo", reward);
            d.put("deliveryContent", senderLocation(call, o));
        }
        JSONObject phone = new JSONObject(true);
        phone.put("customer_phone_switch", 1);
        phone.put("customer_phone_num", "4000000000");
        phone.put("customer_phone_type", 1);
        phone.put("customer_phone_button_text", "联系客服");
        d.put("customerPhoneInfo", phone);
        d.put("cancelReasons", reasons("不想要了", "地址填错了", "其他"));
        d.put("declinedReasons", reasons("商品有破损", "商品不新鲜", "其他"));
        return d;
    }

    static JSONArray reasons(String... contents) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < contents.length; i++) {
            JSONObject r = new JSONObject(true);
            r.put("tag", String.valueOf(i + 1));
            r.put("content", contents[i]);
            list.add(r);
        }
        return list;
    }

    /** The trace, newest first: the order's own steps, then its courier's entries with photos. */
    static JSONArray trace(StubBackend.Call call, JSONObject o) {
        JSONArray list = new JSONArray();
        JSONArray trace = o.getJSONArray("trace");
        String firstSku = o.getJSONArray("items").getJSONObject(0).getString("sku");
        if ("CANCELED".equals(o.getString("status")) || "PAID_CANCELED".equals(o.getString("status"))) {
            list.add(step("订单已取消", time(o.getLongValue(o.containsKey("paidCanceledAt") ? "paidCanceledAt" : "createdAt")), null));
        }
        for (int i = 0; trace != null && i < trace.size(); i++) {
            JSONObject t = trace.getJSONObject(i);
            JSONArray photos = new JSONArray();
            for (int k = 0; k < t.getIntValue("photos"); k++) {
                JSONObject photo = new JSONObject(true);
                photo.put("url", call.imageUrl(firstSku));
                photo.put("name", t.getString("message"));
                photos.add(photo);
            }
            list.add(step(t.getString("message"), time(t.getLongValue("at")), photos));
        }
        list.add(step("订单已提交", time(o.getLongValue("createdAt")), null));
        return list;
    }

    static JSONObject step(String message, String time, JSONArray photos) {
        JSONObject s = new JSONObject(true);
        s.put("message", message);
        s.put("time", time);
        if (photos != null && !photos.isEmpty()) {
            s.put("placeImgInfos", photos);
        }
        return s;
    }

    /** An unpaid order is cancelled at once; a paid one only answers the confirmation to ask. */
    static JSONObject cancel(StubBackend.Call call, JSONObject o) {
        String status = o.getString("status");
        JSONObject reply = new JSONObject(true);
        if ("PENDING".equals(status)) {
            o.put("status", "CANCELED");
            return reply;
        }
        if ("PAID".equals(status) || "GROUP".equals(status) || "GROUP_SUCCESS".equals(status)) {
            reply.put("confirm_msg", "订单已支付，取消后款项将原路退回，确定取消吗？");
            return reply;
        }
        throw new StubBackend.Fail(409, "订单当前状态不能取消");
    }

    static JSONObject paidCancel(StubBackend.Call call, JSONObject o) {
        String status = o.getString("status");
        if (!"PAID".equals(status) && !"GROUP".equals(status) && !"GROUP_SUCCESS".equals(status)) {
            throw new StubBackend.Fail(409, "订单当前状态不能取消");
        }
        o.put("status", "PAID_CANCELED");
        o.put("paidCanceledAt", System.currentTimeMillis());
        JSONObject reply = new JSONObject();
        reply.put("status", o.getString("status"));
        return reply;
    }

    static JSONObject declinedReason(StubBackend.Call call, JSONObject o) {
        if (!"DECLINED".equals(o.getString("status"))) {
            throw new StubBackend.Fail(409, "订单未被拒收");
        }
        if (o.getBooleanValue("ifDeclineReason")) {
            throw new StubBackend.Fail(409, "拒收原因已提交");
        }
        o.put("declineReason", call.text("reason"));
        o.put("ifDeclineReason", true);
        return new JSONObject();
    }

    /** The first reminder of a paid or shipped chrome order is passed on (type 0); later ones say so (type 1). */
    static JSONObject remind(JSONObject o) {
        String status = o.getString("status");
        if (o.getJSONObject("courier") == null || !("PAID".equals(status) || "SHIPPED".equals(status))) {
            throw new StubBackend.Fail(409, "该订单不能提醒发货");
        }
        JSONObject reply = new JSONObject(true);
        boolean again = o.getBooleanValue("reminded");
        o.put("reminded", true);
        reply.put("type", again ? 1 : 0);
        reply.put(StubBackend.MSG, again ? "已经提醒过了，配送员正在加速赶来" : "已提醒配送员尽快送达");
        return reply;
    }

    /** SenderLocation: the courier moves a step toward the user each minute after shipping. */
    static JSONObject senderLocation(StubBackend.Call call, JSONObject o) {
        JSONObject courier = o.getJSONObject("courier");
        if (courier == null || !"SHIPPED".equals(o.getString("status"))) {
            throw new StubBackend.Fail(409, "订单不在配送中");
        }
        long minutes = (System.currentTimeMillis() - o.getLongValue("shippedAt")) / 60000;
        JSONObject a = address(call, o.getString("addressId"));
        JSONObject l = new JSONObject(true);
        l.put("orderState", o.getString("status"));
        l.put("holdUp", false);
        double lat = courier.getDoubleValue("lat") + courier.getDoubleValue("stepLat") * Math.min(minutes, 5);
        double lng = courier.getDoubleValue("lng") + courier.getDoubleValue("stepLng") * Math.min(minutes, 5);
        l.put("deliveryLat", lat);
        l.put("deliveryLng", lng);
        if (a != null) {
            l.put("userLat", a.getDoubleValue("lat"));
            l.put("userLng", a.getDoubleValue("lng"));
            double km = 111.0 * Math.hypot(a.getDoubleValue("lat") - lat, (a.getDoubleValue("lng") - lng) * Math.cos(Math.toRadians(lat)));
            l.put("distance", String.format("%.1fkm", km));
        }
        return l;
    }
}
