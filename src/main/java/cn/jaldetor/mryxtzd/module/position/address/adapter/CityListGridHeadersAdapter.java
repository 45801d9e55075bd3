/*
 * Fills a sticky-header grid with the supported-city list, which it reads from
 * SupportCityPresenter on every call instead of keeping a copy. Each position's header id is its
 * city's ordering value and its header text is the city's areaName, so cities that share an
 * ordering share a header id. City cells and header cells use the view-holder pattern on recycled
 * views. Tapping a city name hands that SupportCity back to the presenter through selectCity.
 */
package cn.jaldetor.mryxtzd.module.position.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.position.R;
import cn.jaldetor.mryxtzd.module.position.address.bean.SupportCity;
import cn.jaldetor.mryxtzd.module.position.address.presenter.SupportCityPresenter;
import cn.jaldetor.mryxtzd.module.position.address.view.SupportCityActivity;
import cn.jaldetor.mryxtzd.module.position.address.widget.headergridview.StickyHeaderAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class CityListGridHeadersAdapter extends BaseAdapter implements StickyHeaderAdapter {

    private LayoutInflater inflater;
    private Context context;

    private SupportCityPresenter presenter;

    public CityListGridHeadersAdapter(SupportCityActivity activity, SupportCityPresenter presenter) {
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
    }

    @Override
    public long getHeaderId(int position) {
        // For example, if three cities all have ordering 3, each of their positions returns header
        // id 3.
        return getSupportCity(position).ordering;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;

        // The view is inflated and its TextView looked up only on first creation; recycled views
        // get the holder back from their tag.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.position_item_support_city_header, parent, false);
            holder.headerName = (TextView) convertView.findViewById(R.id.tv_support_city_header_name);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The label comes from whichever position the grid asks about, so cities that share an
        // ordering value should also share an areaName for the header to read the same.
        holder.headerName.setText(getSupportCity(position).areaName);

        return convertView;
    }

    @Override
    public int getCount() {
        return presenter.getSupportCities().size();
    }

    @Override
    public Object getItem(int position) {
        return getSupportCity(position);
    }

    public SupportCity getSupportCity(int position) {
        // An unchecked cast: a non-SupportCity in the presenter's list throws ClassCastException,
        // and a position outside 0 to getCount() minus 1 throws IndexOutOfBoundsException.
        return (SupportCity) presenter.getSupportCities().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ContentViewHolder holder;

        if (convertView == null) {
            holder = new ContentViewHolder();
            convertView = inflater.inflate(R.layout.position_item_support_city_content, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_support_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        SupportCity supportCity = getSupportCity(position);
        holder.nameView.setText(supportCity.name);
        // A new listener is set on each bind, which replaces the one a recycled view carried, so a
        // tap always maps to the last position bound to that view.
        holder.nameView.setOnClickListener(new OnItemClickListener(position));
        // Background and text colour are reset on each bind so a recycled view shows no styling
        // left over from an earlier use.
        holder.nameView.setBackgroundResource(R.drawable.position_selector_support_city_item);
        holder.nameView.setTextColor(context.getResources().getColor(R.color.black));

        return convertView;
    }

    @NBSInstrumented
    private class OnItemClickListener implements View.OnClickListener {

        private int position;

        public OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Looks the city up by index when the tap happens instead of keeping the object that
            // was bound.
            presenter.selectCity(getSupportCity(position));
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public class ContentViewHolder {
        public TextView nameView;
    }

    public class HeaderViewHolder {
        public TextView headerName;
    }
}
