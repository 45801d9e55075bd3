package cn.jaldetor.mryxtzd.module.mine.performance.bean;

/**
 * The date row heading a panel tab's list: the range shown, in epoch milliseconds. Also posted on
 * RxBus when that row is tapped, so the custom tab opens its picker on the range.
 */
public class DateBean extends AbsPerformance {

    private final long startCalendar;
    private final long endCalendar;

    public DateBean(long startCalendar, long endCalendar) {
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        setType(TYPE_TIME);
    }

    public long getStartCalendar() {
        return startCalendar;
    }

    public long getEndCalendar() {
        return endCalendar;
    }
}
