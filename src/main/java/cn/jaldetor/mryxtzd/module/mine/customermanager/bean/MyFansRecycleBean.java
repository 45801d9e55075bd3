/*
 * Data shapes for one page of fans: paging totals plus the rows, where each row may be a fan or a
 * special list item picked by viewType.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.bean;

import java.util.List;

public class MyFansRecycleBean {
    public int count;
    public int pageNo;
    public int pageSize;
    public int totalPage;
    public List<FansBean> list;

    public static class FansBean {
        public FansBean(){}
        /**
         * Builds a row with only a view type; MyFansModule passes 1 for the row after the last
         * page.
         */
        public FansBean(int viewItem){
            this.viewType = viewItem;
        }
        /**
         * Zero marks an ordinary fan row.
         */
        public int viewType = 0;

        public int userId;
        public String nickName;
        public String portrait;
        public String mobile;
        public int orderCount;
        public int orderTotalPrice;
        public int orderFlag;
        public int orderFlagColor;
        public String orderFlagName;
        public String bindTime;

    }
}
