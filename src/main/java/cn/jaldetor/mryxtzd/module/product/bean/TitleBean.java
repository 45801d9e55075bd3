/*
 * Title cell whose text sits in a nested TitleInfo object rather than on the cell itself; the
 * other cell fields come from BaseCellBean.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * Cell type 5: a section title with its subtitle.
 */
public class TitleBean extends BaseCellBean {
    /**
     * Null until setTitleInfo is called, so a reader must check it before reading the title or
     * subtitle.
     */
    private TitleInfo titleInfo;

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }

    public static class TitleInfo {
        private String title;
        private String subTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
