/*
 * Data shapes for one page of invited promoters: paging totals plus the rows, where each row may
 * be a promoter or a special list item picked by viewType.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.bean;

import java.util.List;

public class InvitedPromoterRecycleBean {
    public int count;
    public int pageNo;
    public int pageSize;
    public int totalPage;
    public List<InvitedPromoterBean> list;

    public static class InvitedPromoterBean {
        /**
         * Zero marks an ordinary promoter row. InvitedPromotersModule adds a row built with 1
         * after the last page's data.
         */
        public int viewType = 0;

        public InvitedPromoterBean() {
        }

        /**
         * Builds a row that carries only a view type, with no promoter data.
         */
        public InvitedPromoterBean(int viewType) {
            this.viewType = viewType;
        }

        public int userId;
        public String nickName;
        public String portrait;
        public String mobile;
        public int userLevel;
        public String userLevelName;
        public int userLevelColor;
        public String bindTime;
        public String newUserNumber;

    }
}
