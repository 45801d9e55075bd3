package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * After-sale calls (OrderApi, refund part): the items of one order with their refund state, the
 * user's refund records, the refund form's data, the application, and a refund's progress. A
 * line's id is the order id times 100 plus its place (1, 2, ...). Refunds are kept on their
 * order, under "refunds" by line id; a line is refunded at most once. Pages: the "page" field
 * (0 first), counters at the envelope's top level (page_no, pages, counts, page_size).
 */
final class RefundEndpoints {

    static final int PAGE_SIZE = 10;
    /** A refund is checked this long after it was applied for, then paid back this long after that. */
    static final long CHECK_MS = 60 * 1000L;
    static final long PAY_BACK_MS = 5 * 60 * 1000L;
    /** The shares of the line's amount the form offers, by key. */
    static final String[] PAYMENT_KEYS = {"all", "tenPercent", "half", "little", "fivePercent"};
    static final int[] PAYMENT_PERCENT = {100, 10, 50, 30, 5};

    private RefundEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("co/order/refund/itemDetails/", null, new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return itemDetails(call, OrderEndpoints.order(call, OrderEndpoints.orderId(call)));
            }
        });
        backend.route("co/order/refund/record/", null, new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return records(call);
            }
        });
        backend.route("co/order/refund/page", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return form(call);
            }
        });
        backend.route("co/order/refund/apply", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return apply(call);
            }
        });
        backend.route("co/order/refund/progress", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return progress(call);
            }
        });
    }

    static int lineId(JSONObject order, int index) {
        return order.getIntValue("id") * 100 + index + 1;
    }

    static JSONObject refund(JSONObject order, int lineId) {
        JSONObject refunds = order.getJSONObject("refunds");
        return refunds == null ? null : refunds.getJSONObject(String.valueOf(lineId));
    }

    /** COMMITTED until checked, then REFUNDING, then REFUNDED. */
    static String refundStatus(JSONObject refund) {
        long age = System.currentTimeMillis() - refund.getLongValue("appliedAt");
        return age < CHECK_MS ? "COMMITTED" : age < CHECK_MS + PAY_BACK_MS ? "REFUNDING" : "REFUNDED";
    }

    static String lineStatus(JSONObject order, int lineId) {
        JSONObject refund = refund(order, lineId);
        if (refund != null) {
            return refundStatus(refund);
        }
        return "FINISHED".equals(order.getString("status")) && !order.getBooleanValue("refundExpire") ? "ALLOW" : "EXPIRED";
    }

    /** RefundProductInfo for line index of order. */
    static JSONObject line(StubBackend.Call call, JSONObject order, int index) {
        JSONObject item = order.getJSONArray("items").getJSONObject(index);
        JSONObject p = call.store.product(item.getString("sku"));
        int lineId = lineId(order, index);
        JSONObject l = new JSONObject(true);
        l.put("order_id", String.valueOf(order.getIntValue("id")));
        l.put("order_item_id", lineId);
        l.put("sku", item.getString("sku"));
        l.put("name", p == null ? item.getString("sku") : p.getString("name"));
        l.put("quantity", item.getIntValue("quantity"));
        l.put("image", call.imageUrl(item.getString("sku")));
        l.put("unit", "份");
        long price = p == null ? 0 : p.getLongValue("price");
        l.put("raw_price", price);
        l.put("payments", price * item.getIntValue("quantity"));
        JSONObject refund = refund(order, lineId);
        l.put("displayed_time", refund != null ? "申请时间：" + OrderEndpoints.time(refund.getLongValue("appliedAt"))
                : "下单时间：" + OrderEndpoints.time(order.getLongValue("createdAt")));
        l.put("item_refund_status", lineStatus(order, lineId));
        return l;
    }

    static JSONObject page(StubBackend.Call call, List<JSONObject> lines, JSONObject data) {
        long page = call.number("page", 0);
        if (page < 0) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "page must not be negative");
        }
        JSONArray items = new JSONArray();
        for (int i = (int) page * PAGE_SIZE; i < lines.size() && i < (page + 1) * PAGE_SIZE; i++) {
            items.add(lines.get(i));
        }
        data.put("items", items);
        JSONObject reply = new JSONObject(true);
        reply.put("data", data);
        reply.put("page_no", page);
        reply.put("page_size", PAGE_SIZE);
        reply.put("counts", lines.size());
        reply.put("pages", (lines.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return reply;
    }

    static JSONObject itemDetails(StubBackend.Call call, JSONObject order) {
        List<JSONObject> lines = new ArrayList<JSONObject>();
        for (int i = 0; i < order.getJSONArray("items").size(); i++) {
            lines.add(line(call, order, i));
        }
        JSONObject data = new JSONObject(true);
        data.put("displayed_time", "下单时间：" + OrderEndpoints.time(order.getLongValue("createdAt")));
        data.put("expire_msg", "FINISHED".equals(order.getString("status"))
                ? "抱歉，订单已经超过售后期限，不能为您提供售后退款服务" : "订单完成后才能申请售后");
        return page(call, lines, data);
    }

    static JSONObject records(StubBackend.Call call) {
        int userId = call.user().getIntValue("user_id");
        final List<JSONObject> lines = new ArrayList<JSONObject>();
        final List<Long> applied = new ArrayList<Long>();
        JSONArray orders = call.store.orders();
        for (int k = 0; k < orders.size(); k++) {
            JSONObject o = orders.getJSONObject(k);
            if (o.getIntValue("user_id") != userId) {
                continue;
            }
            OrderEndpoints.settle(o);
            for (int i = 0; i < o.getJSONArray("items").size(); i++) {
                JSONObject refund = refund(o, lineId(o, i));
                if (refund != null) {
                    lines.add(line(call, o, i));
                    applied.add(refund.getLongValue("appliedAt"));
                }
            }
        }
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < lines.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Long.compare(applied.get(b), applied.get(a));
            }
        });
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (int i : order) {
            sorted.add(lines.get(i));
        }
        JSONObject data = new JSONObject(true);
        data.put("expire_msg", "");
        return page(call, sorted, data);
    }

    /** The order and the index of the line the call names. */
    static Object[] orderLine(StubBackend.Call call) {
        JSONObject order = OrderEndpoints.order(call, OrderEndpoints.orderId(call));
        String lineText = call.text("orderItemId", null);
        long lineId;
        try {
            lineId = Long.parseLong(lineText != null ? lineText : call.text("order_item_id"));
        } catch (NumberFormatException e) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "order item id must be a number");
        }
        for (int i = 0; i < order.getJSONArray("items").size(); i++) {
            if (lineId(order, i) == lineId) {
                return new Object[]{order, i};
            }
        }
        throw new StubBackend.Fail(StubBackend.NOT_FOUND, "no order item " + lineId);
    }

    static JSONArray attaches() {
        JSONArray list = new JSONArray();
        list.add(attach(1, "质量问题", new String[][]{{"broken", "商品破损", "1"}, {"rotten", "商品腐烂变质", "1"}}));
        list.add(attach(2, "数量问题", new String[][]{{"missing", "少发漏发", "0"}, {"wrong", "发错商品", "1"}}));
        return list;
    }

    static JSONObject attach(int category, String name, String[][] items) {
        JSONObject a = new JSONObject(true);
        a.put("category", category);
        a.put("name", name);
        JSONArray list = new JSONArray();
        for (String[] item : items) {
            JSONObject i = new JSONObject(true);
            i.put("tag", item[0]);
            i.put("content", item[1]);
            i.put("need_photo", Integer.parseInt(item[2]));
            list.add(i);
        }
        a.put("items", list);
        return a;
    }

    /** FillOutRefundForm: the line, what each share of it pays back, the issue tags. */
    static JSONObject form(StubBackend.Call call) {
        Object[] ol = orderLine(call);
        JSONObject order = (JSONObject) ol[0];
        int index = (Integer) ol[1];
        if (!"ALLOW".equals(lineStatus(order, lineId(order, index)))) {
            throw new StubBackend.Fail(409, "该商品不能申请退款");
        }
        JSONObject f = line(call, order, index);
        long payments = f.getLongValue("payments");
        JSONObject shares = new JSONObject(true);
        for (int i = 0; i < PAYMENT_KEYS.length; i++) {
            shares.put(PAYMENT_KEYS[i], payments * PAYMENT_PERCENT[i] / 100);
        }
        f.put("refund_payment", shares);
        f.put("attach", attaches());
        JSONObject format = new JSONObject(true);
        format.put("refund_label", "退款金额");
        JSONObject broken = new JSONObject(true);
        broken.put("name", "问题程度");
        broken.put("msg", "请选择问题商品的比例");
        format.put("broken_label", broken);
        JSONObject price = new JSONObject(true);
        price.put("name", "退款金额");
        price.put("msg", "按问题比例退款");
        format.put("price_label", price);
        f.put("refund_format", format);
        return f;
    }

    static JSONObject apply(StubBackend.Call call) {
        Object[] ol = orderLine(call);
        JSONObject order = (JSONObject) ol[0];
        int index = (Integer) ol[1];
        int lineId = lineId(order, index);
        if (refund(order, lineId) != null) {
            throw new StubBackend.Fail(409, "该商品已申请过退款");
        }
        if (!"ALLOW".equals(lineStatus(order, lineId))) {
            throw new StubBackend.Fail(409, "该商品不能申请退款");
        }
        String shareKey = call.text("refundPaymentType");
        int percent = -1;
        for (int i = 0; i < PAYMENT_KEYS.length; i++) {
            if (PAYMENT_KEYS[i].equals(shareKey)) {
                percent = PAYMENT_PERCENT[i];
            }
        }
        if (percent < 0) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown refundPaymentType " + shareKey);
        }
        String tag = call.text("attachTag");
        JSONObject chosenAttach = null;
        JSONObject chosenItem = null;
        JSONArray attaches = attaches();
        for (int i = 0; i < attaches.size(); i++) {
            JSONArray items = attaches.getJSONObject(i).getJSONArray("items");
            for (int k = 0; k < items.size(); k++) {
                if (items.getJSONObject(k).getString("tag").equals(tag)) {
                    chosenAttach = attaches.getJSONObject(i);
                    chosenItem = items.getJSONObject(k);
                }
            }
        }
        if (chosenItem == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown attachTag " + tag);
        }
        JSONArray images = call.params.getJSONArray("images");
        if (chosenItem.getIntValue("need_photo") == 1 && (images == null || images.isEmpty())) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "请上传商品照片");
        }
        JSONObject line = line(call, order, index);
        JSONObject refund = new JSONObject(true);
        refund.put("appliedAt", System.currentTimeMillis());
        refund.put("amount", line.getLongValue("payments") * percent / 100);
        JSONObject selected = new JSONObject(true);
        selected.put("category", chosenAttach.getIntValue("category"));
        selected.put("name", chosenAttach.getString("name"));
        JSONArray selectedItems = new JSONArray();
        selectedItems.add(chosenItem);
        selected.put("items", selectedItems);
        refund.put("attach", selected);
        refund.put("brokenLabel", call.text("brokenLabel", ""));
        refund.put("customerMsg", call.text("customerMsg", ""));
        refund.put("images", images == null ? new JSONArray() : images);
        JSONObject refunds = order.getJSONObject("refunds");
        if (refunds == null) {
            refunds = new JSONObject(true);
            order.put("refunds", refunds);
        }
        refunds.put(String.valueOf(lineId), refund);
        order.put("everRefunded", true);
        JSONObject reply = new JSONObject(true);
        reply.put("order_item_id", lineId);
        reply.put("item_refund_status", refundStatus(refund));
        return reply;
    }

    /** RefundProgressDetail: what was applied for and its check trace so far, newest first. */
    static JSONObject progress(StubBackend.Call call) {
        Object[] ol = orderLine(call);
        JSONObject order = (JSONObject) ol[0];
        int index = (Integer) ol[1];
        JSONObject refund = refund(order, lineId(order, index));
        if (refund == null) {
            throw new StubBackend.Fail(StubBackend.NOT_FOUND, "该商品没有退款申请");
        }
        JSONObject line = line(call, order, index);
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"sku", "name", "image", "unit", "payments", "raw_price"}) {
            item.put(key, line.get(key));
        }
        item.put("quantity", String.valueOf(line.getIntValue("quantity")));
        JSONObject check = new JSONObject(true);
        check.put("item_detail", item);
        check.put("refund_payment", refund.getLongValue("amount"));
        check.put("selected_attach", refund.getJSONObject("attach"));
        check.put("broken_label", refund.getString("brokenLabel"));
        check.put("customer_msg", refund.getString("customerMsg"));
        JSONArray images = new JSONArray();
        JSONArray urls = refund.getJSONArray("images");
        for (int i = 0; i < urls.size(); i++) {
            JSONObject image = new JSONObject(true);
            image.put("url", urls.getString(i));
            images.add(image);
        }
        check.put("item_images", images);
        String status = refundStatus(refund);
        long applied = refund.getLongValue("appliedAt");
        JSONArray trace = new JSONArray();
        if ("REFUNDED".equals(status)) {
            trace.add(OrderEndpoints.step("退款已原路退回", OrderEndpoints.time(applied + CHECK_MS + PAY_BACK_MS), null));
        }
        if (!"COMMITTED".equals(status)) {
            trace.add(OrderEndpoints.step("审核通过，正在退款", OrderEndpoints.time(applied + CHECK_MS), null));
        }
        trace.add(OrderEndpoints.step("退款申请已提交，等待审核", OrderEndpoints.time(applied), null));
        JSONObject p = new JSONObject(true);
        p.put("check_detail", check);
        p.put("check_trace", trace);
        p.put("approved", !"COMMITTED".equals(status));
        p.put("check_word", "COMMITTED".equals(status) ? "退款审核中" : "REFUNDING".equals(status) ? "正在退款" : "退款完成");
        p.put("change_price", false);
        return p;
    }
}
