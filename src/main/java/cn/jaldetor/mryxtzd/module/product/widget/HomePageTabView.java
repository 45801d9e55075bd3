/*
 * Builds a sideways-scrolling row of tabs, one per page of a ViewPager, and keeps the row's
 * highlight in step with the pager. setViewPager reads the adapter's page count, asks the
 * TabProvider for each Tab, falls back to the page title, builds the tab's view and lets the
 * provider load its icon, so tabs, views and pages share one index. Swipes and tab taps both reach
 * select through onPageSelected, which recolours each title, resizes visible icons and scrolls the
 * chosen tab to the middle. The provider must be set before setViewPager, since tabs are built
 * only there.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.mryxtzd.module.product.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's channel strip: one tab a page of the ViewPager, each with its title and, when
 * the channel has one, its icon (loaded by the TabProvider). A tap selects the page; the selected
 * tab's title is highlighted and its icon enlarged.
 */
public class HomePageTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Holds the tab views in page order and is the scroll view's only child.
     */
    private final LinearLayout container;
    /**
     * tabViews and tabs are filled together, so index i in both is page i.
     */
    private final List<View> tabViews = new ArrayList<>();
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Read when tabs are built and on each tap; changing it later does not rebuild existing tabs.
     */
    private TabProvider tabProvider;
    private ViewPager viewPager;

    public HomePageTabView(Context context) {
        this(context, null);
    }

    public HomePageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The row is as wide as its tabs and as tall as the strip, so it scrolls once the tabs are
        // wider than the strip.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabProvider(TabProvider tabProvider) {
        this.tabProvider = tabProvider;
    }

    /**
     * Builds the tabs for the pager's current pages and follows its selection.
     */
    public void setViewPager(ViewPager viewPager) {
        // The old pager's listener is removed, so switching pagers leaves only one source of
        // selections.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Old tabs are dropped and rebuilt from scratch on each call.
        container.removeAllViews();
        tabViews.clear();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter there are no tabs; pages added to the adapter later get no tab until
        // setViewPager is called again.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // With no provider each tab starts blank and takes its title from the pager; a
            // provider must return a non-null Tab.
            Tab tab = tabProvider == null ? new Tab() : tabProvider.createTab(i);
            // A title set by the provider wins; otherwise the adapter's page title is used, and a
            // null page title leaves the tab with no text.
            if (tab.getTitle() == null) {
                CharSequence pageTitle = adapter.getPageTitle(i);
                tab.setTitle(pageTitle == null ? null : pageTitle.toString());
            }
            tabs.add(tab);
            View tabView = createTabView(i, tab);
            tabViews.add(tabView);
            container.addView(tabView);
        }
        // The current page is marked straight away, before any page change is heard.
        select(viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTab(int position) {
        // Positions follow the pager's, and one outside 0 to getTabCount() - 1 throws.
        return tabs.get(position);
    }

    public View getTabView(int position) {
        return tabViews.get(position);
    }

    /**
     * Each tab is a vertical stack with an icon slot above a centred 14sp title and 10dp side
     * padding; the ids let select find both parts later.
     */
    private View createTabView(final int position, Tab tab) {
        Context context = getContext();
        LinearLayout tabView = new LinearLayout(context);
        tabView.setOrientation(LinearLayout.VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        int padding = (int) DensityUtils.dp2px(context, 10);
        tabView.setPadding(padding, 0, padding, 0);

        FrameLayout iconSlot = new FrameLayout(context);
        ImageView iconView = new ImageView(context);
        iconView.setId(R.id.iv_tab_icon);
        // The icon starts hidden, and select resizes it only once something, such as the
        // provider's loadTabIcon, has made it visible.
        iconView.setVisibility(GONE);
        iconSlot.addView(iconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tabView.addView(iconSlot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView titleView = new TextView(context);
        titleView.setId(R.id.tv_tab_title);
        titleView.setText(tab.getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER);
        tabView.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The provider hears the tap before the page changes.
                if (tabProvider != null) {
                    tabProvider.onTabClick(position);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        // The icon is requested after the view is built, so the provider gets the real ImageView
        // to fill and show.
        if (tabProvider != null) {
            tabProvider.loadTabIcon(context, iconView, tab);
        }
        return tabView;
    }

    private void select(int position) {
        // Every tab is updated, not just the old and new ones, so no stale highlight can remain.
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == position;
            Tab tab = tabs.get(i);
            tab.setSelected(selected);
            View tabView = tabViews.get(i);
            TextView titleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
            titleView.setTextColor(getResources().getColor(selected ? R.color.color_ff4891 : R.color.black_474245));
            tabView.setSelected(selected);
            ImageView iconView = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
            // Only visible icons with a known size are resized, always scaled from the Tab's base
            // size, so repeated selections do not grow the icon; for example, a 40x20 icon becomes
            // 52x26 when selected and 40x20 again when not.
            if (iconView.getVisibility() == VISIBLE && tab.getIconWidth() > 0 && tab.getIconHeight() > 0) {
                float scale = selected ? 1.3f : 1f;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (tab.getIconWidth() * scale),
                        (int) (tab.getIconHeight() * scale), Gravity.CENTER);
                iconView.setLayoutParams(params);
            }
        }
        // An out-of-range position, as with no pages, clears every highlight and skips the scroll.
        if (position >= 0 && position < tabViews.size()) {
            final View selectedView = tabViews.get(position);
            // Posted so the scroll uses the tab's laid-out position and width; for example, a tab
            // at left 300 and 80 wide in a 360-wide strip scrolls to 300 - (360 - 80) / 2 = 160,
            // which centres it.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selectedView.getLeft() - (getWidth() - selectedView.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * One tab: its title, its icon's address and size (the unselected size), whether it is
     * selected.
     */
    public static class Tab {
        private String title;
        private String iconUrl;
        /**
         * A width or height of 0 leaves the icon's size to its layout, since select resizes only
         * when both are above 0.
         */
        private int iconWidth;
        private int iconHeight;
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public void setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
        }

        public int getIconHeight() {
            return iconHeight;
        }

        public void setIconHeight(int iconHeight) {
            this.iconHeight = iconHeight;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Gives each tab its content and icon, and hears taps.
     */
    public interface TabProvider {
        /**
         * Called once per page while tabs are built; the result must not be null.
         */
        Tab createTab(int position);

        /**
         * Called while the tab view is built, when the icon view is still GONE.
         */
        void loadTabIcon(Context context, ImageView iconView, Tab tab);

        void onTabClick(int position);
    }
}
