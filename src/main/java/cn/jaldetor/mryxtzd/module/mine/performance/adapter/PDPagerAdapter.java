/*
 * Supplies one PDFragment per tab of the performance board. Each fragment is built from the tab's
 * title and a start and end pair of millisecond timestamps. The four ranges are computed once from
 * the current time in the constructor. Only the fourth, the custom tab, can be changed later
 * through setCustomRange. getItem builds a new fragment from the range that is current at the
 * moment it is called.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.view.PDFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Index-aligned with getPageTitle: 0 is today, 1 is three days, 2 is seven days and 3 is
     * custom. Each map holds the keys "start" and "end".
     */
    private List<Map<String, Long>> dateRanges;
    private Context context;

    public PDPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        initDateRanges();
    }

    // tabs: today, last three days, last seven days, custom range
    private void initDateRanges() {
        dateRanges = new ArrayList<>();
        // Example for a moment T taken here: today is T to T. The calendar then moves back one day
        // to T-1d. Three days becomes T-3d to T-1d, seven days becomes T-7d to T-1d, and custom
        // starts as T-1d to T-1d.
        Calendar calendar = Calendar.getInstance();
        Map<String, Long> map1 = new HashMap<>();
        // Both values are read before the calendar moves back, so today's range starts and ends at
        // the same instant.
        map1.put("start", calendar.getTimeInMillis());
        map1.put("end", calendar.getTimeInMillis());
        dateRanges.add(map1);
        // From here on, calendar stays at one day earlier and supplies every later end value.
        calendar.add(Calendar.DATE, -1);
        Map<String, Long> map2 = new HashMap<>();
        // Separate Calendar instances move each start back from now without disturbing calendar.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DATE, -3);
        map2.put("start", calendar2.getTimeInMillis());
        map2.put("end", calendar.getTimeInMillis());
        dateRanges.add(map2);
        Map<String, Long> map3 = new HashMap<>();
        Calendar calendar3 = Calendar.getInstance();
        calendar3.add(Calendar.DATE, -7);
        map3.put("start", calendar3.getTimeInMillis());
        map3.put("end", calendar.getTimeInMillis());
        dateRanges.add(map3);
        Map<String, Long> map4 = new HashMap<>();
        map4.put("start", calendar.getTimeInMillis());
        map4.put("end", calendar.getTimeInMillis());
        dateRanges.add(map4);
        notifyDataSetChanged();
    }

    public void setCustomRange(long startDate, long endDate) {
        // Updates the custom map in place. initDateRanges fills index 3, and setCustomRange only
        // edits that map and never removes it.
        Map<String, Long> map = dateRanges.get(3);
        if (map != null) {
            map.put("start", startDate);
            map.put("end", endDate);
        }
        // The new range reaches a fragment when getItem is next called for page 3.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Returns null for positions out of range.
        if (position >= 0 && position < getCount()) {
            Map<String, Long> map = dateRanges.get(position);
            if (map == null) return fragment;
            // Each call creates a new fragment from the map's current start and end, so an earlier
            // setCustomRange is reflected here.
            fragment = PDFragment.newInstance((String) getPageTitle(position), map.get("start"), map.get("end"));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return dateRanges == null ? 0 : dateRanges.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 3 get an empty title.
        return position == 0 ? context.getResources().getString(R.string.mine_pd_tab_title_today) :
                position == 1 ? context.getResources().getString(R.string.mine_pd_tab_title_three) :
                        position == 2 ? context.getResources().getString(R.string.mine_pd_tab_title_seven) :
                                position == 3 ? context.getResources().getString(R.string.mine_pd_tab_title_custom) :
                                        "";
    }
}
