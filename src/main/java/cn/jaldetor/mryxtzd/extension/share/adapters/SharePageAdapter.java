/*
 * Turns a ShareGoodsBean into zero, one or two pages. A list of titles decides their count and
 * order: the goods page comes first, then the poster page. instantiateItem chooses the kind of
 * page by comparing its title with the poster title string. createTabView builds custom tab views
 * from the same titles. Because getItemPosition returns POSITION_NONE, each setGoods makes the
 * pager rebuild every page.
 */
package cn.jaldetor.mryxtzd.extension.share.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.mryxtzd.extension.share.view.ShareImgLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the share sheet: the goods pictures with the share text when there are pictures,
 * the mini-program poster when there is one.
 */
public class SharePageAdapter extends PagerAdapter {
    private final Context context;
    /**
     * One title per page. For example, a bean with pictures and a poster gives two pages, while
     * one with only a poster gives a single poster page.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Read by instantiateItem when the pages are built.
     */
    private ShareGoodsBean goods;

    public SharePageAdapter(Context context) {
        this.context = context;
    }

    public void setGoods(ShareGoodsBean bean) {
        goods = bean;
        titles.clear();
        // A null bean, or one with neither pictures nor a poster, gives no pages.
        if (bean != null) {
            if (bean.getGoodsImgs() != null && !bean.getGoodsImgs().isEmpty()) {
                titles.add(context.getString(R.string.extension_share_title_goods));
            }
            if (!TextUtils.isEmpty(bean.getPosterImg())) {
                titles.add(context.getString(R.string.extension_share_title_mini));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * The tab of a page: its title and the indication bar under it (shown when selected).
     */
    public View createTabView(int position) {
        // Inflated with no parent, so the layout root's layout parameters apply only once the
        // caller attaches the tab.
        View tab = LayoutInflater.from(context).inflate(R.layout.extension_item_share_tab, null);
        ((TextView) tab.findViewById(R.id.tv_title)).setText(getPageTitle(position));
        // INVISIBLE rather than GONE keeps the bar's space, so the title does not move when the
        // bar is shown.
        tab.findViewById(R.id.view_indication).setVisibility(View.INVISIBLE);
        return tab;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        // The poster title means the poster page; any other title means the goods page.
        if (context.getString(R.string.extension_share_title_mini).equals(titles.get(position))) {
            ImageView poster = (ImageView) LayoutInflater.from(context).inflate(R.layout.extension_page_share_poster, container, false);
            // goods is non-null here, because pages exist only after setGoods received a bean.
            ImageLoader.with(poster).load(goods.getPosterImg()).into(poster);
            page = poster;
        } else {
            ShareImgLayout layout = new ShareImgLayout(context);
            layout.setShareGoods(goods);
            page = layout;
        }
        // The pager expects the page to be added here, and the view itself is returned as the key
        // that isViewFromObject matches.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
        // pages, so new goods replace the old views instead of leaving them in place.
        return POSITION_NONE;
    }
}
