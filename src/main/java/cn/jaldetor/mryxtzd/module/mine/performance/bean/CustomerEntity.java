/*
 * Holds one page of the customer list: the rows in list, totalPage for paging, and the rank
 * figures rankHeader, count, userCount and differCount, each copied in and out by plain setters
 * and getters.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.util.List;

/**
 * One page of the leader's customers with the rank progress shown above the list.
 */
public class CustomerEntity {

    private String rankHeader;
    private int count;
    private int userCount;
    private int differCount;
    private int totalPage;
    /**
     * Stays null when the reply has no list, so a reader must check it before walking the rows.
     */
    private List<CustomerBean> list;

    public String getRankHeader() {
        return rankHeader;
    }

    public void setRankHeader(String rankHeader) {
        this.rankHeader = rankHeader;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getDifferCount() {
        return differCount;
    }

    public void setDifferCount(int differCount) {
        this.differCount = differCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<CustomerBean> getList() {
        return list;
    }

    public void setList(List<CustomerBean> list) {
        this.list = list;
    }
}
