package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.math.BigDecimal;

/**
 * One point of a chart group: its day ("yyyy-MM-dd") and value as the server writes it.
 */
public class ChartValueBean {

    private String date;
    private String value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The value as a number for the chart; 0 when it is empty or no number. */
    public BigDecimal getFormatValue() {
        try {
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
