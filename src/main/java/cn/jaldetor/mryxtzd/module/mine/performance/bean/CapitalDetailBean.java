package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.util.List;

/**
 * The account balance and the entries that make it up, newest first, as
 * "/api/recommend/account/balance" answers under "data". Money as the server formats it (yuan).
 */
public class CapitalDetailBean {

    public String balance;
    public String addUpIncome;
    public List<Entry> list;

    /** One change of the balance: a commission (positive) or a withdrawal (negative). */
    public static class Entry {
        public String title;
        public String amount;
        public String time;
    }
}
