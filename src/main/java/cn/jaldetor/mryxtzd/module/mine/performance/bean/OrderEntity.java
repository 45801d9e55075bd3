package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.util.List;

/**
 * One page of commission orders; totalPage tells CustomerOrderModel when paging ends.
 */
public class OrderEntity {

    private int totalPage;
    private List<OrderBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
