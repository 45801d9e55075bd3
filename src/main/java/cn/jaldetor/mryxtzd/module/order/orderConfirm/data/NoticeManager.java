package cn.jaldetor.mryxtzd.module.order.orderConfirm.data;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;

import java.util.Calendar;

/**
 * The night notice of the confirm page: orders placed between start and end ("HH:mm", the window
 * may pass midnight) are delivered later, which the user is told once before placing the order.
 */
public class NoticeManager {
    private String noticeStart;
    private String noticeEnd;
    private String noticeText;
    private boolean noticeDismissed;

    public void setNoticeStart(String noticeStart) {
        this.noticeStart = noticeStart;
    }

    public void setNoticeEnd(String noticeEnd) {
        this.noticeEnd = noticeEnd;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeDismissed(boolean noticeDismissed) {
        this.noticeDismissed = noticeDismissed;
    }

    public boolean shouldShowNightNotice() {
        if (noticeDismissed || StringUtils.isEmpty(noticeText)
                || StringUtils.isEmpty(noticeStart) || StringUtils.isEmpty(noticeEnd)) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = minutes(noticeStart);
        int end = minutes(noticeEnd);
        return start <= end ? minute >= start && minute < end : minute >= start || minute < end;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
