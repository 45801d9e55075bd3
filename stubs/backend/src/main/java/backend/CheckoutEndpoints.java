package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Placing and paying an order (OrderApi, data under "data"): prepare (prices, delivery times and
 * pay ways of the products sent, for the user's address), place the prepared order (its lines
 * leave the cart), the pay parameters of an unpaid order for a pay way, the pay provider's notice
 * that marks it paid, and what the page after paying shows. Orders are kept with the other
 * order endpoints' (Store.orders()).
 */
final class CheckoutEndpoints {

    /** A prepared order that is unknown or no longer holds: the app prepares again. */
    static final int PREPARE_EXPIRED = 4100;
    /** The order is not in a state that allows this. */
    static final int WRONG_STATE = 409;
    /** Paid orders above this amount (fen) are held for a risk check. */
    static final long RISK_AMOUNT = 100000;

    private CheckoutEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("co/cart/checkout/prepare", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return prepare(call);
            }
        });
        backend.route("co/cart/order/gen", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return place(call);
            }
        });
        backend.route("co/order/pay/prepay", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return prepay(call);
            }
        });
        backend.route("pay/notify", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return payNotice(call);
            }
        });
        backend.route("co/order/successpaid", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return afterPay(call);
            }
        });
    }

    /** The user's address with this number (address_id), or null. */
    static JSONObject address(StubBackend.Call call, int addressId) {
        JSONArray addresses = call.user().getJSONArray("addresses");
        for (int i = 0; addresses != null && i < addresses.size(); i++) {
            if (addresses.getJSONObject(i).getIntValue("address_id") == addressId) {
                return addresses.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONArray list(StubBackend.Call call, String key) {
        Object v = call.params.get(key);
        if (v == null) {
            return new JSONArray();
        }
        if (!(v instanceof JSONArray)) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "field " + key + " must be a list");
        }
        return (JSONArray) v;
    }

    /** The products sent, each an existing sku with a positive quantity. */
    static List<JSONObject> products(StubBackend.Call call) {
        JSONArray sent = list(call, "products");
        if (sent.isEmpty()) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "missing field products");
        }
        List<JSONObject> lines = new ArrayList<JSONObject>();
        for (Object o : sent) {
            JSONObject line = (JSONObject) o;
            CartEndpoints.product(call, line.getString("sku"));
            if (line.getIntValue("quantity") <= 0) {
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "quantity must be positive: " + line);
            }
            lines.add(line);
        }
        return lines;
    }

    /** The delivery time sent for a delivery type, else the first of the type's times. */
    static JSONObject chosenTime(StubBackend.Call call, int transType) {
        JSONArray times = call.store.orderSeed().getJSONObject("deliveryTimes").getJSONArray(String.valueOf(transType));
        for (Object o : list(call, "otdList")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("nationwide") == transType) {
                for (int i = 0; i < times.size(); i++) {
                    if (key(transType, i).equals(t.getString("key"))) {
                        return slot(transType, i, times.getString(i));
                    }
                }
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "no delivery time " + t.getString("key"));
            }
        }
        return slot(transType, 0, times.getString(0));
    }

    static String key(int transType, int index) {
        return transType + "-" + index;
    }

    /** OtdResult: day, type and time {key, value} of "今天 10:00-12:00". */
    static JSONObject slot(int transType, int index, String text) {
        String[] parts = text.split(" ", 2);
        JSONObject time = new JSONObject(true);
        time.put("key", key(transType, index));
        time.put("value", parts[1]);
        JSONObject result = new JSONObject(true);
        result.put("day", parts[0]);
        result.put("type", transType);
        result.put("time", time);
        return result;
    }

    static JSONObject row(String title, long amount, String type, String amountText) {
        JSONObject row = new JSONObject(true);
        row.put("title", title);
        row.put("amount", amount);
        row.put("amountText", amountText);
        row.put("type", type);
        row.put("titleColor", 0x474346);
        row.put("amountColor", 0x474346);
        return row;
    }

    /** ShoppingCartPrepare for the products, address and delivery times sent. */
    static JSONObject prepare(StubBackend.Call call) {
        JSONObject user = call.user();
        List<JSONObject> lines = products(call);
        int addressId = (int) call.number("addressId", -1);
        JSONObject seed = call.store.orderSeed();
        JSONArray groups = new JSONArray();
        List<JSONObject> valid = new ArrayList<JSONObject>();
        int failedCount = 0;
        JSONArray types = seed.getJSONArray("deliveryTypes");
        JSONArray otdChosen = new JSONArray();
        for (int t = 0; t < types.size(); t++) {
            JSONObject type = types.getJSONObject(t);
            int transType = type.getIntValue("transType");
            JSONArray success = new JSONArray();
            JSONArray failed = new JSONArray();
            for (JSONObject line : lines) {
                JSONObject p = CartEndpoints.product(call, line.getString("sku"));
                if (CartEndpoints.group(call, p) != type) {
                    continue;
                }
                JSONObject op = new JSONObject(true);
                op.put("sku", p.getString("sku"));
                op.put("name", p.getString("name"));
                op.put("image", call.imageUrl(p.getString("sku")));
                op.put("unit", p.getString("subtitle"));
                op.put("quantity", line.getIntValue("quantity"));
                op.put("stock", p.getIntValue("stock"));
                op.put("nationwide", transType);
                op.put("strikeBalanceName", "原价");
                op.put("strikeBalancePrice", p.getIntValue("price"));
                op.put("betterBalanceName", p.getIntValue("vipPrice") > 0 ? seed.getString("vipName") : "售价");
                op.put("betterBalancePrice", CartEndpoints.unitPrice(p));
                boolean ok = p.getIntValue("stock") >= line.getIntValue("quantity");
                op.put("activeItem", ok);
                if (ok) {
                    success.add(op);
                    valid.add(line);
                } else {
                    failed.add(op);
                    failedCount++;
                }
            }
            if (success.isEmpty() && failed.isEmpty()) {
                continue;
            }
            JSONObject group = new JSONObject(true);
            group.put("nationwide", transType);
            group.put("arriveTimeType", type.getString("title"));
            group.put("timeSelect", 1);
            group.put("success", success);
            group.put("failed", failed);
            group.put("successProductJson", JSON.toJSONString(success));
            group.put("failedProductJson", JSON.toJSONString(failed));
            JSONArray otd = new JSONArray();
            JSONArray times = seed.getJSONObject("deliveryTimes").getJSONArray(String.valueOf(transType));
            JSONObject day = null;
            for (int i = 0; i < times.size(); i++) {
                JSONObject s = slot(transType, i, times.getString(i));
                if (day == null || !day.getString("day").equals(s.getString("day"))) {
                    day = new JSONObject(true);
                    day.put("day", s.getString("day"));
                    day.put("type", transType);
                    day.put("times", new JSONArray());
                    otd.add(day);
                }
                day.getJSONArray("times").add(s.getJSONObject("time"));
            }
            group.put("otd", otd);
            JSONObject chosen = chosenTime(call, transType);
            group.put("otdResult", chosen);
            otdChosen.add(chosen);
            groups.add(group);
        }
        long[] totals = CartEndpoints.totals(call, valid);
        JSONArray display = new JSONArray();
        display.add(row("商品金额", totals[0], "totalPrice", "¥" + CartEndpoints.yuan(totals[0])));
        display.add(row("会员优惠", totals[1], "promotion", "-¥" + CartEndpoints.yuan(totals[1])));
        display.add(row("配送费", totals[2], "freight", "¥" + CartEndpoints.yuan(totals[2])));
        JSONArray payTypes = new JSONArray();
        JSONObject balances = balances(call);
        for (String type : new String[]{"storageValue", "giftCard"}) {
            JSONObject info = new JSONObject(true);
            info.put("balanceType", type);
            info.put("balanceTitle", "storageValue".equals(type) ? "储值余额" : "礼品卡");
            info.put("mryxpayBalance", balances.getIntValue(type));
            info.put("mryxpayBalanceTip", "可用¥" + CartEndpoints.yuan(balances.getIntValue(type)));
            payTypes.add(info);
        }
        JSONObject prepared = new JSONObject(true);
        String key = "P" + user.getIntValue("user_id") + "-" + (user.getIntValue("preparedCount") + 1);
        user.put("preparedCount", user.getIntValue("preparedCount") + 1);
        prepared.put("key", key);
        prepared.put("addressId", addressId);
        prepared.put("products", valid);
        prepared.put("otd", otdChosen);
        prepared.put("payPrice", totals[3]);
        JSONObject all = user.getJSONObject("prepared");
        if (all == null) {
            all = new JSONObject();
            user.put("prepared", all);
        }
        all.put(key, prepared);

        JSONObject data = new JSONObject(true);
        data.put("key", key);
        data.put("products", groups);
        data.put("failedProductsCounts", failedCount);
        data.put("promptMsg", failedCount > 0 ? failedCount + "件商品库存不足，无法购买" : "");
        data.put("displayList", display);
        data.put("payPrice", totals[3]);
        data.put("bottomPayPriceStruct", row("实付", totals[3], "payPrice", "¥" + CartEndpoints.yuan(totals[3])));
        data.put("payTypeInfo", payTypes);
        data.put("isVip", true);
        return data;
    }

    /** The user's balances, made on first use from the seed. */
    static JSONObject balances(StubBackend.Call call) {
        JSONObject user = call.user();
        JSONObject balances = user.getJSONObject("balances");
        if (balances == null) {
            JSONObject seeded = call.store.orderSeed().getJSONObject("balances").getJSONObject(user.getString("user_id"));
            balances = seeded == null ? new JSONObject() : new JSONObject(seeded);
            user.put("balances", balances);
        }
        return balances;
    }

    /** Places the prepared order; its lines leave the cart. Answers {orderId, orderNo, orderType}. */
    static JSONObject place(StubBackend.Call call) {
        JSONObject user = call.user();
        String key = call.text("prepareKey");
        JSONObject all = user.getJSONObject("prepared");
        JSONObject prepared = all == null ? null : all.getJSONObject(key);
        if (prepared == null) {
            throw new StubBackend.Fail(PREPARE_EXPIRED, "订单信息已变化，请重新确认");
        }
        int addressId = (int) call.number("addressId");
        JSONObject address = address(call, addressId);
        if (address == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "请选择收货地址");
        }
        if (prepared.getIntValue("addressId") != addressId) {
            throw new StubBackend.Fail(PREPARE_EXPIRED, "收货地址已变化，请重新确认");
        }
        List<JSONObject> lines = products(call);
        String payType = call.text("payType");
        if (!payType.matches("wxpay|alipay|wxpay_plus|alipay_plus|mryx_pay")) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown payType " + payType);
        }
        long payPrice = prepared.getLongValue("payPrice");
        JSONArray balanceTypes = list(call, "balanceTypes");
        long fromBalance = 0;
        JSONObject balances = balances(call);
        for (Object t : balanceTypes) {
            if (!balances.containsKey(t)) {
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown balance " + t);
            }
            fromBalance += balances.getIntValue((String) t);
        }
        if ("mryx_pay".equals(payType) && fromBalance < payPrice) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "余额不足");
        }
        JSONArray orders = call.store.orders();
        int id = 6001;
        for (int i = 0; i < orders.size(); i++) {
            id = Math.max(id, orders.getJSONObject(i).getIntValue("id") + 1);
        }
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("user_id", user.getIntValue("user_id"));
        order.put("orderNo", "OD" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id);
        order.put("status", "PENDING");
        order.put("createdAt", System.currentTimeMillis());
        order.put("payMinutes", call.store.orderSeed().getIntValue("unpaidMinutes"));
        JSONArray items = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject item = new JSONObject(true);
            item.put("sku", line.getString("sku"));
            item.put("quantity", line.getIntValue("quantity"));
            items.add(item);
        }
        order.put("items", items);
        order.put("addressId", address.getString("id"));
        order.put("payWay", payType);
        order.put("balanceTypes", balanceTypes);
        order.put("remark", call.text("remark", ""));
        order.put("otd", list(call, "otdList").isEmpty() ? prepared.getJSONArray("otd") : list(call, "otdList"));
        order.put("payPrice", payPrice);
        orders.add(order);
        all.remove(key);
        JSONArray cart = CartEndpoints.cart(call);
        for (JSONObject line : lines) {
            JSONObject inCart = CartEndpoints.line(cart, line.getString("sku"));
            if (inCart != null) {
                cart.remove(inCart);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("orderId", id);
        data.put("orderNo", order.getString("orderNo"));
        data.put("orderType", 0);
        return data;
    }

    static JSONObject ownOrder(StubBackend.Call call) {
        return OrderEndpoints.order(call, String.valueOf(call.number("orderId")));
    }

    /** PayInfo for paying an unpaid order with a pay way; the trade is kept with the order. */
    static JSONObject prepay(StubBackend.Call call) {
        JSONObject order = ownOrder(call);
        if (!"PENDING".equals(order.getString("status"))) {
            throw new StubBackend.Fail(WRONG_STATE, "订单当前状态不能支付");
        }
        String payWay = call.text("payWay");
        if (!payWay.matches("wxpay|alipay|wxpay_plus|alipay_plus")) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown payWay " + payWay);
        }
        int n = order.getIntValue("trades") + 1;
        order.put("trades", n);
        String trade = "T" + order.getString("orderNo") + "-" + n;
        order.put("tradeNo", trade);
        order.put("payWay", payWay);
        JSONObject info = new JSONObject(true);
        info.put("order_id", order.getIntValue("id"));
        info.put("trade_order_no", trade);
        info.put("timeStamp", (int) (System.currentTimeMillis() / 1000));
        // A pay provider issues the prepay id and checks the sign against the merchant's key. Here
        // appId, partnerId, prepayId, nonceStr and sign are fixed text or String.hashCode values
        // that no provider issued. In this stub the order turns PAID only when pay/notify is
        // called with this trade number and the order's payPrice.
        info.put("appId", "wx-stand-in-app");
        info.put("partnerId", "1900000001");
        info.put("prepayId", "prepay-" + trade);
        info.put("nonceStr", Integer.toHexString(trade.hashCode()));
        info.put("package", "Sign=WXPay");
        info.put("sign", Integer.toHexString((trade + payWay + order.getLongValue("payPrice")).hashCode()));
        info.put("url", call.base + "pay/alipay?trade=" + trade);
        return info;
    }

    /**
     * The pay provider's notice for a trade: the order of the trade is paid when the amount is the
     * order's. It comes from the provider, not from the app, so it names no user.
     */
    static JSONObject payNotice(StubBackend.Call call) {
        String trade = call.text("trade_order_no");
        long amount = call.number("amount");
        JSONArray orders = call.store.orders();
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (trade.equals(o.getString("tradeNo"))) {
                if (!"PENDING".equals(o.getString("status"))) {
                    throw new StubBackend.Fail(WRONG_STATE, "order is not waiting for payment");
                }
                if (amount != o.getLongValue("payPrice")) {
                    throw new StubBackend.Fail(StubBackend.BAD_FIELD, "amount does not match the order");
                }
                o.put("status", "PAID");
                o.put("paidAt", System.currentTimeMillis());
                JSONObject result = new JSONObject(true);
                result.put("orderId", o.getIntValue("id"));
                result.put("status", "PAID");
                return result;
            }
        }
        throw new StubBackend.Fail(StubBackend.NOT_FOUND, "no trade " + trade);
    }

    /** OrderAfterPayBean of a paid order. */
    static JSONObject afterPay(StubBackend.Call call) {
        JSONObject order = ownOrder(call);
        if (order.getLongValue("paidAt") == 0 || "PENDING".equals(order.getString("status"))) {
            throw new StubBackend.Fail(WRONG_STATE, "订单未支付");
        }
        JSONObject data = new JSONObject(true);
        data.put("title", "支付成功");
        data.put("order_type", 0);
        data.put("prompt_document", "如有问题，请联系客服");
        if (order.getLongValue("payPrice") > RISK_AMOUNT) {
            data.put("status", "HAS_RISKS");
            data.put("prompt_document", "订单金额较大，正在核实，核实后发货");
            return data;
        }
        data.put("status", "NORMAL");
        JSONObject time = null;
        JSONArray otd = order.getJSONArray("otd");
        for (int i = 0; otd != null && i < otd.size(); i++) {
            JSONObject t = otd.getJSONObject(i);
            if (t.getIntValue("type") == 2 || t.getIntValue("nationwide") == 2) {
                time = t;
            }
        }
        if (time != null) {
            // Two-hour delivery: the countdown runs from the payment.
            int left = (int) Math.max(0, (order.getLongValue("paidAt") + 2 * 3600 * 1000L - System.currentTimeMillis()) / 1000);
            JSONObject chrome = new JSONObject(true);
            chrome.put("deliveryTime", 2 * 3600);
            chrome.put("overTime", left);
            data.put("has_chrom_info", 1);
            data.put("chrome_info", chrome);
            data.put("second_document", "预计送达剩余");
        } else {
            data.put("first_document", "订单已支付，将按您选择的时间送达");
            data.put("second_document", "可在我的订单中查看配送进度");
        }
        return data;
    }
}
