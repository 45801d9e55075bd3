package cn.jaldetor.mryxtzd.module.mine.performance.bean;

/**
 * One metric of a panel card: its value over a number of days and the change against the period
 * before (ratioSign 0 up, 1 down, other no change).
 */
public class PanelItemBean {

    private String title;
    private String value;
    private int days;
    private String ratio;
    private int ratioSign;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getRatioSign() {
        return ratioSign;
    }

    public void setRatioSign(int ratioSign) {
        this.ratioSign = ratioSign;
    }
}
