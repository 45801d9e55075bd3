/*
 * Answers each leader route by filtering the store's leader data to the signed-in user: fans match
 * on leader_id, and orders count only when their buyer is one of those fans. Lists are cut into
 * pages by page. Later calls depend on earlier ones because the handlers change the leader account
 * object in place. sendSms stores the mobile and a random six-digit code and returns that code in
 * its reply. saveUserInfo needs that code, then clears it and sets realName. withdraw refuses to
 * run until realName is set, then lowers the balance and adds an entry to the mine data's
 * withdrawals list.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The leader's customer and order calls (MineApi, data under "data"), each for the signed-in
 * leader: fans and invited promoters page by page, a fan's or all customers' commission orders,
 * a customer's detail, one order's detail. Computed from leader.json: "fans" name their leader,
 * "orders" their buyer; pages are numbered from 0. Also the leader's codes and the personal code
 * upload, posters for a code, and withdrawing the balance to WeChat after the real-name details
 * are saved with the SMS code sent to the leader's phone.
 */
final class LeaderEndpoints {

    /** Not one of the leader's customers or orders. */
    static final int NOT_YOURS = 1;
    static final int PAGE_SIZE = 10;
    /** Order status: 1 in delivery, 2 signed for, 3 refunded; 0 in a request asks for all. */
    static final String[] STATUS_NAMES = {"", "配送中", "已签收", "已退款"};
    static final int[] STATUS_COLORS = {0, 0x4F58FC, 0x7DCA28, 0xFF4891};

    private LeaderEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("api/recommend/v2/fans/list", "data", LeaderEndpoints::fansPage);
        backend.route("api/recommend/v2/promoters/list", "data", LeaderEndpoints::promotersPage);
        backend.route("api/recommend/v2/order/list", "data", LeaderEndpoints::ordersPage);
        backend.route("api/recommend/customer/detail", "data", LeaderEndpoints::customerDetail);
        backend.route("api/recommend/order/list", "data", LeaderEndpoints::commissionOrders);
        backend.route("api/recommend/order/detail", "data", LeaderEndpoints::orderDetail);
        backend.route("api/recommend/performance/code", "data", LeaderEndpoints::codes);
        backend.route("api/recommend/performance/uploadPersonalCode", "data", LeaderEndpoints::uploadPersonalCode);
        backend.route("api/recommend/share/inviteCode", "data", LeaderEndpoints::posters);
        backend.route("api/recommend/account/checkUserInfo", "data", LeaderEndpoints::checkUserInfo);
        backend.route("api/recommend/account/sendSms", "data", LeaderEndpoints::sendSms);
        backend.route("api/recommend/account/saveUserInfo", "data", LeaderEndpoints::saveUserInfo);
        backend.route("api/recommend/account/withdraw", "data", LeaderEndpoints::withdraw);
    }

    static int leaderId(StubBackend.Call call) {
        return call.user().getIntValue("user_id");
    }

    static List<JSONObject> fans(StubBackend.Call call) {
        int leader = leaderId(call);
        JSONArray all = call.store.leader().getJSONArray("fans");
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("leader_id") == leader) {
                result.add(all.getJSONObject(i));
            }
        }
        return result;
    }

    /** The leader's fan with this user id; code 1 when it is not one. */
    static JSONObject fan(StubBackend.Call call, long userId) {
        for (JSONObject f : fans(call)) {
            if (f.getLongValue("user_id") == userId) {
                return f;
            }
        }
        throw new StubBackend.Fail(NOT_YOURS, "user " + userId + " is not your customer");
    }

    /** Orders of the leader's fans (of one fan when fanId is not -1) with this status (0 = any). */
    static List<JSONObject> orders(StubBackend.Call call, long fanId, long status) {
        List<JSONObject> fans = fans(call);
        JSONArray all = call.store.leader().getJSONArray("orders");
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.getJSONObject(i);
            boolean mine = false;
            for (JSONObject f : fans) {
                mine |= f.getIntValue("user_id") == o.getIntValue("user_id");
            }
            if (mine && (fanId == -1 || o.getLongValue("user_id") == fanId)
                    && (status == 0 || o.getLongValue("status") == status)) {
                result.add(o);
            }
        }
        return result;
    }

    /** One page of rows: count, pageNo, pageSize, totalPage and the page's list. */
    static JSONObject page(StubBackend.Call call, List<JSONObject> rows) {
        long pageNo = call.number("pageNo");
        long size = call.number("pageSize", PAGE_SIZE);
        if (pageNo < 0 || size <= 0) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "pageNo must be >= 0 and pageSize > 0");
        }
        JSONObject data = new JSONObject(true);
        data.put("count", rows.size());
        data.put("pageNo", pageNo);
        data.put("pageSize", size);
        data.put("totalPage", (rows.size() + size - 1) / size);
        data.put("list", new JSONArray(new ArrayList<Object>(rows.subList(
                (int) Math.min(rows.size(), pageNo * size), (int) Math.min(rows.size(), (pageNo + 1) * size)))));
        return data;
    }

    static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen, 2).toPlainString();
    }

    static JSONArray goods(StubBackend.Call call, JSONObject order) {
        JSONArray goods = new JSONArray();
        for (Object sku : order.getJSONArray("goods")) {
            JSONObject g = new JSONObject(true);
            g.put("goodsNo", sku);
            g.put("goodsImg", call.imageUrl(sku.toString()));
            goods.add(g);
        }
        return goods;
    }

    static JSONObject fansPage(StubBackend.Call call) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject f : fans(call)) {
            List<JSONObject> own = orders(call, f.getLongValue("user_id"), 0);
            long total = 0;
            for (JSONObject o : own) {
                total += o.getLongValue("payPrice");
            }
            JSONObject row = new JSONObject(true);
            row.put("userId", f.getIntValue("user_id"));
            row.put("nickName", f.getString("nickName"));
            row.put("mobile", f.getString("mobile"));
            row.put("orderCount", own.size());
            row.put("orderTotalPrice", total);
            row.put("orderFlag", own.isEmpty() ? 0 : 1);
            row.put("orderFlagName", own.isEmpty() ? "未下单" : "已下单");
            row.put("orderFlagColor", own.isEmpty() ? 0x999999 : 0xFF4891);
            row.put("bindTime", f.getString("bindTime"));
            rows.add(row);
        }
        return page(call, rows);
    }

    static JSONObject promotersPage(StubBackend.Call call) {
        List<JSONObject> fans = fans(call);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject f : fans) {
            if (f.getIntValue("promoter") != 1) {
                continue;
            }
            int invited = 0;
            for (JSONObject other : fans) {
                invited += other.getIntValue("invitedBy") == f.getIntValue("user_id") ? 1 : 0;
            }
            JSONObject row = new JSONObject(true);
            row.put("userId", f.getIntValue("user_id"));
            row.put("nickName", f.getString("nickName"));
            row.put("mobile", f.getString("mobile"));
            row.put("userLevel", f.getIntValue("level"));
            row.put("userLevelName", f.getString("levelName"));
            row.put("userLevelColor", f.getIntValue("levelColor"));
            row.put("bindTime", f.getString("bindTime"));
            row.put("newUserNumber", String.valueOf(invited));
            rows.add(row);
        }
        return page(call, rows);
    }

    /** The fan's orders when userId is sent (one of the leader's fans), else all by orderStatus. */
    static JSONObject ordersPage(StubBackend.Call call) {
        long fanId = call.params.containsKey("userId") ? fan(call, call.number("userId")).getLongValue("user_id") : -1;
        long status = call.number("orderStatus", 0);
        if (status < 0 || status >= STATUS_NAMES.length) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown orderStatus " + status);
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject o : orders(call, fanId, status)) {
            JSONObject buyer = fan(call, o.getLongValue("user_id"));
            int s = o.getIntValue("status");
            JSONObject row = new JSONObject(true);
            row.put("orderNo", o.getString("orderNo"));
            row.put("orderStatus", s);
            row.put("orderStatusName", STATUS_NAMES[s]);
            row.put("orderStatusColor", STATUS_COLORS[s]);
            row.put("nickName", buyer.getString("nickName"));
            row.put("mobile", buyer.getString("mobile"));
            row.put("orderLabel", o.getIntValue("label"));
            row.put("orderLabelName", o.getIntValue("label") == 1 ? "首单" : "复购");
            row.put("createTime", o.getString("createTime"));
            row.put("finishTime", o.getString("finishTime"));
            row.put("goodsDetail", goods(call, o));
            row.put("goodsCount", "共" + o.getJSONArray("goods").size() + "件");
            row.put("payPrice", o.getLongValue("payPrice"));
            row.put("estimatedRebate", s == 3 ? "" : yuan(o.getLongValue("commission")));
            row.put("isDirectRecommend", o.getIntValue("direct"));
            row.put("recommendTypeStr", o.getIntValue("direct") == 1 ? "直推" : "间推");
            rows.add(row);
        }
        return page(call, rows);
    }

    static JSONObject customerDetail(StubBackend.Call call) {
        JSONObject f = fan(call, call.number("userId"));
        long commission = 0;
        List<JSONObject> own = orders(call, f.getLongValue("user_id"), 0);
        for (JSONObject o : own) {
            commission += o.getLongValue("commission") - o.getLongValue("refundCommission");
        }
        JSONObject data = new JSONObject(true);
        data.put("userId", f.getIntValue("user_id"));
        data.put("nickName", f.getString("nickName"));
        data.put("inviteTime", f.getString("bindTime"));
        data.put("totalOrder", String.valueOf(own.size()));
        data.put("totalCommission", "¥" + yuan(commission));
        return data;
    }

    /** OrderEntity: commission orders of one customer (userId) or of all (orderStatus), by page. */
    static JSONObject commissionOrders(StubBackend.Call call) {
        call.text("token");
        long fanId = call.params.containsKey("userId") ? fan(call, call.number("userId")).getLongValue("user_id") : -1;
        JSONObject page = page(call, orders(call, fanId, call.number("orderStatus", 0)));
        JSONArray list = new JSONArray();
        for (Object item : page.getJSONArray("list")) {
            JSONObject o = (JSONObject) item;
            JSONObject row = new JSONObject(true);
            row.put("orderNo", o.getString("orderNo"));
            row.put("commissionPrice", "¥" + yuan(o.getLongValue("commission") - o.getLongValue("refundCommission")));
            row.put("rebateStatusName", o.getIntValue("status") == 3 ? "已扣除" : o.getIntValue("status") == 2 ? "已到账" : "待到账");
            row.put("orderLabel", o.getIntValue("label") == 1 ? "首单" : "复购");
            row.put("goodsCount", "共" + o.getJSONArray("goods").size() + "件");
            row.put("goodsDetail", goods(call, o));
            list.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("totalPage", page.get("totalPage"));
        data.put("list", list);
        return data;
    }

    static JSONObject orderDetail(StubBackend.Call call) {
        call.text("token");
        String orderNo = call.text("orderNo");
        for (JSONObject o : orders(call, -1, 0)) {
            if (o.getString("orderNo").equals(orderNo)) {
                JSONObject data = new JSONObject(true);
                data.put("orderNo", orderNo);
                data.put("tradeNo", o.getString("tradeNo"));
                data.put("createTime", o.getString("createTime"));
                data.put("payTime", o.getString("payTime"));
                data.put("gusOrderNo", o.getString("gusOrderNo"));
                data.put("goodsCount", "共" + o.getJSONArray("goods").size() + "件");
                data.put("goodsDetail", goods(call, o));
                data.put("orderPrice", "¥" + yuan(o.getLongValue("payPrice")));
                data.put("expectCommissionPrice", "¥" + yuan(o.getLongValue("commission")));
                data.put("refundCommissionPrice", "¥" + yuan(o.getLongValue("refundCommission")));
                data.put("commissionPrice", "¥" + yuan(o.getLongValue("commission") - o.getLongValue("refundCommission")));
                return data;
            }
        }
        throw new StubBackend.Fail(NOT_YOURS, "no order " + orderNo + " among your customers' orders");
    }

    /** A personal code exists already. */
    static final int CODE_EXISTS = 16;
    /** Posters made for a code: the promo code (type 0) and the team code (type 1). */
    static final String[][] POSTER_PICTURES = {{"1003", "1004", "1005"}, {"1006", "1001"}};
    static final java.util.Random RANDOM = new java.util.Random();

    /** The signed-in user's leader account; code 1 when the user is not a leader. */
    static JSONObject account(StubBackend.Call call) {
        int id = leaderId(call);
        JSONArray leaders = call.store.leader().getJSONArray("leaders");
        for (int i = 0; i < leaders.size(); i++) {
            if (leaders.getJSONObject(i).getIntValue("user_id") == id) {
                return leaders.getJSONObject(i);
            }
        }
        throw new StubBackend.Fail(NOT_YOURS, "user " + id + " is not a leader");
    }

    static JSONObject code(String url) {
        if (url == null) {
            return null;
        }
        JSONObject code = new JSONObject(true);
        code.put("codeUrl", url);
        return code;
    }

    /** CodeInfoBean: the promo and team codes (placeholder pictures) and the uploaded personal code. */
    static JSONObject codes(StubBackend.Call call) {
        JSONObject account = account(call);
        JSONObject data = new JSONObject(true);
        data.put("promoCode", code(call.imageUrl("1001") + "?code=promo-" + account.getIntValue("user_id")));
        data.put("groupCode", code(call.imageUrl("1002") + "?code=group-" + account.getIntValue("user_id")));
        data.put("personalCode", code(account.getString("personalCode")));
        return data;
    }

    /** Keeps the picture as the leader's personal code; a second upload answers 16. */
    static JSONObject uploadPersonalCode(StubBackend.Call call) {
        JSONObject account = account(call);
        String picture = call.text("picImg");
        if (account.getString("personalCode") != null) {
            throw new StubBackend.Fail(CODE_EXISTS, "个人码已存在");
        }
        account.put("personalCode", picture);
        JSONObject data = new JSONObject(true);
        data.put("picImg", picture);
        return data;
    }

    /** The poster pictures for a code picture, one per design of its type. */
    static JSONArray posters(StubBackend.Call call) {
        account(call);
        String code = call.text("qrCode");
        long type = call.number("type");
        if (type < 0 || type >= POSTER_PICTURES.length) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "unknown type " + type);
        }
        JSONArray posters = new JSONArray();
        for (String picture : POSTER_PICTURES[(int) type]) {
            try {
                posters.add(call.imageUrl(picture) + "?qrCode=" + java.net.URLEncoder.encode(code, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return posters;
    }

    /** CheckUserInfoBean: confirm true while the real-name details are not saved yet. */
    static JSONObject checkUserInfo(StubBackend.Call call) {
        JSONObject account = account(call);
        JSONObject data = new JSONObject(true);
        data.put("confirm", account.getString("realName") == null);
        data.put("mobile", call.user().getString("mobile"));
        data.put("userBalance", Float.parseFloat(yuan(account.getLongValue("balance"))));
        data.put("withdrawMax", "单次最多可提现" + yuan(account.getLongValue("withdrawMax")) + "元");
        data.put("ruleList", "1. 提现金额不超过余额；2. 单次最多" + yuan(account.getLongValue("withdrawMax")) + "元；3. 提现至微信零钱");
        return data;
    }

    static String sendSms(StubBackend.Call call) {
        JSONObject account = account(call);
        String mobile = call.text("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "请输入正确的手机号码");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        account.put("smsMobile", mobile);
        account.put("smsCode", code);
        return "验证码已发送至" + mobile + "：" + code;
    }

    /** Saves the real-name details when the ID number has 18 characters and the SMS code matches. */
    static String saveUserInfo(StubBackend.Call call) {
        JSONObject account = account(call);
        String mobile = call.text("mobile");
        String name = call.text("name");
        String front = call.text("idCardImg");
        String back = call.text("idCardImg2");
        String idCard = call.text("idCard");
        String code = call.text("code");
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "身份证号码格式错误");
        }
        if (!mobile.equals(account.getString("smsMobile")) || !code.equals(account.getString("smsCode"))) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "验证码错误");
        }
        account.remove("smsCode");
        account.put("realName", name);
        account.put("idCard", idCard);
        account.put("idCardImg", front);
        account.put("idCardImg2", back);
        return "ok";
    }

    /**
     * WithdrawBean: the amount (yuan) leaves the balance and is listed with the user's
     * withdrawals; not above the balance or the maximum.
     */
    static JSONObject withdraw(StubBackend.Call call) {
        JSONObject account = account(call);
        if (account.getString("realName") == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "请先完善实名信息");
        }
        long fen;
        try {
            fen = new java.math.BigDecimal(call.text("money")).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "请输入正确的提现金额");
        }
        if (fen <= 0) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "请输入正确的提现金额");
        }
        if (fen > account.getLongValue("balance")) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "提现金额超过可提现余额");
        }
        if (fen > account.getLongValue("withdrawMax")) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "提现金额超过单次最多可提现金额");
        }
        account.put("balance", account.getLongValue("balance") - fen);
        // an entry of the capital detail (MineEndpoints.balance), shaped as mine.json's withdrawals
        JSONObject entry = new JSONObject(true);
        entry.put("user_id", account.getIntValue("user_id"));
        entry.put("daysAgo", 0);
        entry.put("amount", fen);
        call.store.mine().getJSONArray("withdrawals").add(entry);
        JSONObject data = new JSONObject(true);
        data.put("iconUrl", call.imageUrl("1002"));
        data.put("title", "提现申请已提交");
        data.put("remark", "¥" + yuan(fen) + " 将转入微信零钱");
        return data;
    }
}
