package cn.jaldetor.mryxtzd.module.mine.performance.bean;

/**
 * The range confirmed in the date picker (epoch milliseconds), posted on RxBus for the custom tab.
 */
public class SelectDate {

    private final long startCalendar;
    private final long endCalendar;

    public SelectDate(long startCalendar, long endCalendar) {
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
    }

    public long getStartCalendar() {
        return startCalendar;
    }

    public long getEndCalendar() {
        return endCalendar;
    }
}
