/*
 * Keeps the paging state and the items gathered so far for a refund item list, merging each newly
 * parsed page into one list object that stays the same across merges.
 */
package cn.jaldetor.mryxtzd.module.order.refund.bean;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RefundItemDetailsRes {

    private int page_no;
    /**
     * Defaults to 10 until a response or a caller sets it.
     */
    private int page_size = 10;
    private int pages;
    private int counts;
    private String displayed_time;
    private String expire_msg;
    private List<RefundProductInfo> items = new ArrayList<>();

    /**
     * Pages are counted from zero: with pages 3, page_no 1 can load more and page_no 2 cannot, and
     * a fresh object with pages 0 never can.
     */
    public boolean canLoadMore() {
        return page_no < pages - 1;
    }

    /**
     * A null page resets all paging counts and empties the list; a page numbered 0 or below
     * replaces the items, and any later page appends its items to the existing ones.
     */
    public void updateData (RefundItemDetailsRes data) {
        if (data != null) {
            page_no = data.getPage_no();
            pages = data.getPages();
            counts = data.getCounts();
            if (page_no <= 0) {
                items.clear();
                if (!CollectionUtils.isEmpty(data.getItems())) {
                    items.addAll(data.getItems());
                }
            } else {
                if (!CollectionUtils.isEmpty(data.getItems())) {
                    items.addAll(data.getItems());
                }
            }
        } else {
            page_no = 0;
            pages = 0;
            counts = 0;
            items.clear();
        }
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getDisplayed_time() {
        return displayed_time;
    }

    public void setDisplayed_time(String displayed_time) {
        this.displayed_time = displayed_time;
    }

    public List<RefundProductInfo> getItems() {
        return items;
    }

    public void setItems(List<RefundProductInfo> items) {
        this.items = items;
    }

    public String getExpire_msg() {
        return expire_msg;
    }

    public void setExpire_msg(String expire_msg) {
        this.expire_msg = expire_msg;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
