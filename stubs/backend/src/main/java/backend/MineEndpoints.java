package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The mine pages' calls, per signed-in user (data under "data"): the 我的 tab's user and order
 * counts, the balance with its entries, the 业绩 account page, and the data panel for a day
 * range. Computed from the store: the user (invite code, inviter by inviterCode), the user's
 * orders (orders.json), the leader account's balance (leader.json) and mine.json's profile,
 * commission entries and withdrawals, each dated "daysAgo" days before today. Money is kept in cents and answered in yuan ("12.50").
 */
final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("co/bond/userinfo", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return mineInfo(call);
            }
        });
        backend.route("api/recommend/account/balance", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return balance(call);
            }
        });
        backend.route("api/recommend/v2/account/index", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return accountIndex(call);
            }
        });
        backend.route("api/recommend/v2/data/panel", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return dataPanel(call);
            }
        });
    }

    /** MineInfo: the user's name, invite code and inviter, and how many of their orders are unpaid, paid, shipped. */
    static JSONObject mineInfo(StubBackend.Call call) {
        JSONObject user = call.user();
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("nickName", user.getString("nickname"));
        userInfo.put("portrait", user.getString("portrait"));
        userInfo.put("inviteCode", user.getString("inviteCode"));
        userInfo.put("inviteUserName", inviterName(call.store, user));
        int pending = 0;
        int paid = 0;
        int shipped = 0;
        for (int i = 0; i < call.store.orders().size(); i++) {
            JSONObject order = call.store.orders().getJSONObject(i);
            if (order.getIntValue("user_id") != user.getIntValue("user_id")) {
                continue;
            }
            String status = order.getString("status");
            pending += "PENDING".equals(status) ? 1 : 0;
            paid += "PAID".equals(status) ? 1 : 0;
            shipped += "SHIPPED".equals(status) ? 1 : 0;
        }
        JSONObject orderInfo = new JSONObject(true);
        orderInfo.put("pendingCount", pending);
        orderInfo.put("paidCount", paid);
        orderInfo.put("shippedCount", shipped);
        JSONObject data = new JSONObject(true);
        data.put("userInfo", userInfo);
        data.put("orderInfo", orderInfo);
        return data;
    }

    /**
     * CapitalDetailBean: the balance, the total income, the commissions and withdrawals (the
     * seeded ones and those made through withdraw) newest first.
     */
    static JSONObject balance(StubBackend.Call call) {
        JSONObject user = call.user();
        List<JSONObject> entries = new ArrayList<JSONObject>();
        // the withdrawals first, the latest first (those made in the app are added last, today):
        // the sort keeps this order within a day
        List<JSONObject> withdrawals = of(call.store, "withdrawals", user);
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            JSONObject w = withdrawals.get(i);
            entries.add(entry("提现", -w.getLongValue("amount"), w.getIntValue("daysAgo")));
        }
        for (JSONObject c : of(call.store, "commissions", user)) {
            entries.add(entry("订单佣金", c.getLongValue("amount"), c.getIntValue("daysAgo")));
        }
        Collections.sort(entries, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("time").compareTo(a.getString("time"));
            }
        });
        JSONObject data = new JSONObject(true);
        data.put("balance", yuan(balanceCents(call.store, user)));
        data.put("addUpIncome", yuan(sum(of(call.store, "commissions", user), "amount", null, null)));
        data.put("list", entries);
        return data;
    }

    /**
     * The user's balance in cents: the leader account's balance (leader.json, which a withdrawal
     * lowers), or for a user without one every commission less every withdrawal.
     */
    static long balanceCents(Store store, JSONObject user) {
        JSONArray leaders = store.leader().getJSONArray("leaders");
        for (int i = 0; i < leaders.size(); i++) {
            if (leaders.getJSONObject(i).getIntValue("user_id") == user.getIntValue("user_id")) {
                return leaders.getJSONObject(i).getLongValue("balance");
            }
        }
        return sum(of(store, "commissions", user), "amount", null, null)
                - sum(of(store, "withdrawals", user), "amount", null, null);
    }

    /** AccountPageBean: the user's rank, today's and all-time figures, balance, tools and banners. */
    static JSONObject accountIndex(StubBackend.Call call) {
        JSONObject user = call.user();
        JSONObject profile = profile(call.store, user);
        List<JSONObject> commissions = of(call.store, "commissions", user);
        LocalDate today = LocalDate.now();
        JSONObject data = new JSONObject(true);
        data.put("portrait", user.getString("portrait"));
        data.put("nickName", user.getString("nickname"));
        data.put("rankHeader", user.getString("level"));
        data.put("rankName", profile.getString("rankName"));
        data.put("proclamation", profile.getString("proclamation"));
        data.put("inviteCode", user.getString("inviteCode"));
        data.put("inviteUserName", inviterName(call.store, user));
        data.put("userWithdraw", profile.getBooleanValue("userWithdraw"));
        data.put("userWithdrawMsg", profile.getString("userWithdrawMsg"));
        data.put("todayIncome", yuan(sum(commissions, "amount", today, today)));
        data.put("todayInviteCount", sum(commissions, "fans", today, today));
        data.put("todayUserOrderCount", sum(commissions, "orders", today, today));
        data.put("todayRecallNum", sum(commissions, "recalls", today, today));
        data.put("userCount", sum(commissions, "fans", null, null));
        data.put("secondUserCount", profile.getIntValue("secondUserCount"));
        data.put("addUpIncome", yuan(sum(commissions, "amount", null, null)));
        data.put("userBalance", yuan(balanceCents(call.store, user)));
        data.put("codeUrl", profile.getString("codeUrl"));
        data.put("toolsList", call.store.mine().getJSONArray("tools"));
        data.put("inviteBanner", call.store.mine().getJSONArray("banners"));
        data.put("memberRight", call.store.mine().getJSONObject("memberRight"));
        return data;
    }

    /**
     * DataPanelBean for {recentDays: N} (1: today; more: the last N days up to yesterday) or {startDate, endDate}
     * (yyyy-MM-dd, start not after end): a metrics card (type 0) with the range's income, orders
     * and new fans against the same number of days before, and a chart (type 1) with one group
     * per metric, a value per day. A range without commissions answers an empty panel.
     */
    static JSONObject dataPanel(StubBackend.Call call) {
        JSONObject user = call.user();
        LocalDate start;
        LocalDate end;
        if (call.params.get("recentDays") != null) {
            long days = call.number("recentDays");
            if (days < 1) {
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "recentDays must be at least 1: " + days);
            }
            // as the app's tabs name them: 1 is today, more are the days before today
            end = days == 1 ? LocalDate.now() : LocalDate.now().minusDays(1);
            start = end.minusDays(days - 1);
        } else {
            start = date(call, "startDate");
            end = date(call, "endDate");
            if (start.isAfter(end)) {
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "startDate " + start + " is after endDate " + end);
            }
        }
        int days = (int) ChronoUnit.DAYS.between(start, end) + 1;
        List<JSONObject> commissions = of(call.store, "commissions", user);
        JSONArray panel = new JSONArray();
        JSONObject data = new JSONObject(true);
        data.put("panel", panel);
        if (sum(commissions, "amount", start, end) == 0 && sum(commissions, "orders", start, end) == 0) {
            return data;
        }
        LocalDate prevStart = start.minusDays(days);
        LocalDate prevEnd = start.minusDays(1);
        String[][] metrics = {{"amount", "预估收入"}, {"orders", "订单数"}, {"fans", "新增粉丝"}};

        JSONArray items = new JSONArray();
        for (String[] m : metrics) {
            long now = sum(commissions, m[0], start, end);
            long before = sum(commissions, m[0], prevStart, prevEnd);
            JSONObject item = new JSONObject(true);
            item.put("title", m[1]);
            item.put("value", "amount".equals(m[0]) ? yuan(now) : String.valueOf(now));
            item.put("days", days);
            if (before == 0) {
                item.put("ratio", "-");
                item.put("ratioSign", 2);
            } else {
                long percent = Math.round(Math.abs(now - before) * 100.0 / before);
                item.put("ratio", percent + "%");
                item.put("ratioSign", now > before ? 0 : now < before ? 1 : 2);
            }
            items.add(item);
        }
        JSONObject card = new JSONObject(true);
        card.put("type", 0);
        card.put("title", "核心数据");
        card.put("list", items);
        panel.add(card);

        JSONArray groups = new JSONArray();
        for (String[] m : metrics) {
            JSONArray values = new JSONArray();
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                long v = sum(commissions, m[0], d, d);
                JSONObject value = new JSONObject(true);
                value.put("date", d.toString());
                value.put("value", "amount".equals(m[0]) ? yuan(v) : String.valueOf(v));
                values.add(value);
            }
            JSONObject group = new JSONObject(true);
            group.put("label", m[1]);
            group.put("list", values);
            groups.add(group);
        }
        JSONObject chart = new JSONObject(true);
        chart.put("type", 1);
        chart.put("title", "趋势");
        chart.put("unit", "");
        chart.put("list", groups);
        panel.add(chart);
        return data;
    }

    private static LocalDate date(StubBackend.Call call, String key) {
        String text = call.text(key);
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "field " + key + " must be yyyy-MM-dd: " + text);
        }
    }

    /** The user's account profile in mine.json; a user without one (a new sign-up) has the defaults. */
    private static JSONObject profile(Store store, JSONObject user) {
        List<JSONObject> profiles = of(store, "profiles", user);
        return profiles.isEmpty() ? new JSONObject() : profiles.get(0);
    }

    /** The nickname of the user whose invite code this user signed up with, or "". */
    private static String inviterName(Store store, JSONObject user) {
        String code = user.getString("inviterCode");
        JSONObject inviter = code == null || code.isEmpty() ? null : store.userByInviteCode(code);
        return inviter == null ? "" : inviter.getString("nickname");
    }

    /** The rows of one mine.json list that belong to the user. */
    static List<JSONObject> of(Store store, String list, JSONObject user) {
        JSONArray rows = store.mine().getJSONArray(list);
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getIntValue("user_id") == user.getIntValue("user_id")) {
                result.add(row);
            }
        }
        return result;
    }

    /** The sum of a field over the rows dated from..to (both included; null = unbounded). */
    private static long sum(List<JSONObject> rows, String field, LocalDate from, LocalDate to) {
        long total = 0;
        for (JSONObject row : rows) {
            LocalDate day = LocalDate.now().minusDays(row.getIntValue("daysAgo"));
            if ((from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                total += row.getLongValue(field);
            }
        }
        return total;
    }

    private static JSONObject entry(String title, long cents, int daysAgo) {
        JSONObject entry = new JSONObject(true);
        entry.put("title", title);
        entry.put("amount", (cents > 0 ? "+" : "") + yuan(cents));
        entry.put("time", LocalDate.now().minusDays(daysAgo).toString());
        return entry;
    }

    static String yuan(long cents) {
        return String.format("%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }
}
