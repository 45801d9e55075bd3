/*
 * Builds a horizontal bottom navigation bar with one equally wide tab per BottomTabEnum entry,
 * each inflated from a shared item layout and tagged with its position. Touches on any tab go
 * through one touch listener into a shared GestureDetector: a single tap restyles the tabs through
 * setCurrentTab and reports onTabSelected, and a double tap reports onTabClick. setCurrentTab uses
 * currentTab as the only record of the highlighted tab and swaps text color and icon between the
 * old and the new tab. The layout also keeps the cart tab's icon and badge for callers, and shows
 * or hides the personal-center red dot when RedDotManager calls onEventResume.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.R;
import cn.jaldetor.mryxtzd.module.base.bean.BottomTabEnum;
import cn.jaldetor.mryxtzd.module.base.manager.RedDotManager;

public class BottomTabLayout extends LinearLayout implements RedDotManager.OnEventCallback {
    private View cartIconView;
    private BadgeView cartBadge;

    /**
     * View tag key under which each tab stores its Integer position; the touch listener reads it
     * back to learn which tab was touched.
     */
    private static final int tabPositionKey = R.id.tab_key_position;

    /**
     * The color and icon arrays are indexed by tab position, so entry i styles the tab built for
     * BottomTabEnum value i.
     */
    private int[] unselectedTextColors = new int[]{
            R.color.color_9b9b9b, R.color.color_9b9b9b, R.color.color_9b9b9b, R.color.color_9b9b9b
    };
    private int[] selectedTextColors = new int[]{
            R.color.color_red, R.color.color_ff4891, R.color.color_ff4891, R.color.color_ff4891
    };
    private int[] selectedIcons = new int[]{
            R.drawable.base_icon_home_page_selected, R.drawable.base_icon_account_selected, R.drawable.base_icon_account_shopping_cart_selected,
            R.drawable.base_icon_mine_page_selected
    };
    private int[] unselectedIcons = new int[]{
            R.drawable.base_icon_home_page, R.drawable.base_icon_account_page, R.drawable.base_icon_shopping_cart,
            R.drawable.base_icon_mine_page
    };
    /**
     * Index of the highlighted tab; stays -1 until initTabs selects tab 0.
     */
    private int currentTab = -1;
    /**
     * One listener and one detector serve all tabs; the listener's position is overwritten on
     * every touch event before the detector sees that event.
     */
    private TabGestureListener gestureListener;
    private GestureDetector gestureDetector;
    private TabSelectListener tabSelectListener;

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab children draw outside this layout's bounds.
        setClipChildren(false);
        gestureListener = new TabGestureListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // The listener and detector must exist before initTabs runs, because every tab it binds
        // routes touches to tabTouchListener, which uses both.
        initTabs();
    }

    private void initTabs() {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        BottomTabEnum[] es = BottomTabEnum.values();
        int tabCount = BottomTabEnum.size();
        for (int i = 0; i < tabCount; i++) {
            View v = inflater.inflate(R.layout.base_item_bottom_tab, this, false);
            ImageView icon = (ImageView)v.findViewById(R.id.iv_bottom_tab_icon);
            TextView title = (TextView)v.findViewById(R.id.tv_bottom_tab_title);
            BadgeView badgeView = (BadgeView)v.findViewById(R.id.bv_bottom_tab_msg);
            // Every badge starts hidden with a fixed background color; only the cart badge is
            // handed out, through getShoppingCartCount.
            badgeView.setBadgeBackgroundColor(getColor2(R.color.color_ff4891));
            badgeView.hide();
            bindTab(v, icon, title, i, es[i].getValue());
            // A width of 0 with weight 1 splits the row equally among the tabs; the height is 49dp
            // converted to pixels.
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(0, (int)DensityUtils.dip2px(getContext(), 49.0F), 1);
            addView(v, lp);

            // Keeps the cart tab's icon and badge so callers can reach them without searching the
            // children.
            if (i == getShoppingCartSubIndex()) {
                cartIconView = icon;
                cartBadge = badgeView;
            }
        }
        // currentTab is still -1 here, so this call gives tab 0 its selected styling (see
        // setCurrentTab).
        setCurrentTab(0);
    }

    /**
     * Shows the personal-center red dot only when redDotFlag is 1 and readFlag is not 1, and hides
     * it in every other case.
     */
    @Override public void onEventResume() {
        if (RedDotManager.getInstance().redDotFlag == 1
                && RedDotManager.getInstance().readFlag != 1) {
            setRedDotVisible(BottomTabEnum.INDIVIDUAL_CENTER.getPos(), true);
        } else {
            setRedDotVisible(BottomTabEnum.INDIVIDUAL_CENTER.getPos(), false);
        }
    }

    /**
     * Stores the position as the tab's tag, shows the unselected icon and the title, and routes
     * the tab's touches to tabTouchListener.
     */
    private void bindTab(View v, ImageView icon, TextView title, int position, String titleStr) {
        v.setTag(tabPositionKey, position);
        icon.setImageResource(unselectedIcons[position]);
        title.setText(titleStr);
        v.setOnTouchListener(tabTouchListener);
    }

    private OnTouchListener tabTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A missing tag or one that is not an Integer gives position -1.
            final boolean keyExist = v.getTag(tabPositionKey) != null;
            final boolean validTag = keyExist && v.getTag(tabPositionKey) instanceof Integer;

            gestureListener.setPosition(validTag ? (Integer)v.getTag(tabPositionKey) : -1);
            gestureDetector.onTouchEvent(event);
            // Returning true consumes every event, ACTION_DOWN included, so the detector receives
            // whole gestures and can recognize taps and double taps.
            return true;
        }
    };

    private class TabGestureListener extends GestureDetector.SimpleOnGestureListener {

        private int position;

        /**
         * Highlights the tapped tab and then reports it with an empty title. In a double tap the
         * first tap already arrives here, so onTabSelected fires before onTabClick.
         */
        @Override public boolean onSingleTapUp(MotionEvent e) {
            setCurrentTab(position);
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelected(position, "");
            }
            return super.onSingleTapUp(e);
        }

        /**
         * Reports only onTabClick and leaves the highlight as the preceding single tap set it.
         */
        @Override public boolean onDoubleTap(MotionEvent e) {
            if (tabSelectListener != null) {
                tabSelectListener.onTabClick(position);
            }
            return super.onDoubleTap(e);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * An index at or past the tab count is ignored, and so is a repeat of the current index.
     */
    public void setCurrentTab(int index) {
        if (index >= BottomTabEnum.size()) {
            return;
        }
        if (currentTab == index) {
            return;
        }
        // On the first call currentTab is -1 and is treated as 0, so tab 0 gets its unselected
        // styling first. For example, setCurrentTab(0) from initTabs unstyles tab 0 and then
        // styles it as selected.
        if (currentTab < 0) {
            currentTab = 0;
        }

        int tabCount = BottomTabEnum.size();
        if (currentTab < tabCount) {
            View oldTab = getChildAt(currentTab);
            ImageView ivOld = (ImageView)oldTab.findViewById(R.id.iv_bottom_tab_icon);
            TextView tvOld = (TextView)oldTab.findViewById(R.id.tv_bottom_tab_title);
            tvOld.setTextColor(getColor2((unselectedTextColors[currentTab])));
            updateTabIcon(currentTab, ivOld, false);
        }

        currentTab = index;
        if (index < tabCount) {
            View newTab = getChildAt(currentTab);
            ImageView iv = (ImageView)newTab.findViewById(R.id.iv_bottom_tab_icon);
            TextView tv = (TextView)newTab.findViewById(R.id.tv_bottom_tab_title);
            tv.setTextColor(getColor2(selectedTextColors[currentTab]));
            updateTabIcon(currentTab, iv, true);
        }
    }

    private void updateTabIcon(int position, ImageView ivOld, boolean selected) {
        // Loads the selected or unselected drawable for the position through ImageLoader; bindTab
        // sets the first icon directly as a resource instead.
        ImageLoader.with(getContext()).load(Integer.valueOf(selected ? selectedIcons[position] : unselectedIcons[position])).into(ivOld);
    }

    private int getShoppingCartSubIndex() {
        return BottomTabEnum.CART.getPos();
    }

    public int getIndexSubIndex() {
        return BottomTabEnum.INDEX.getPos();
    }

    public TabSelectListener getTabSelectListener() {
        return tabSelectListener;
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    /**
     * Resolves a color resource id to a color value through Resources.getColor.
     */
    public int getColor2(int color) {
        return getResources().getColor(color);
    }

    public View getShoppingCartIcon() {
        return cartIconView;
    }

    public BadgeView getShoppingCartCount() {
        return cartBadge;
    }

    /**
     * Does nothing when pos has no child or when the child lacks the corner dot view; a hidden dot
     * is set to GONE.
     */
    public void setRedDotVisible(int pos, boolean visible) {
        View item = getChildAt(pos);
        if (item != null) {
            ImageView redDotIcon =
                    item.findViewById(R.id.iv_bottom_tab_right_top);
            if (redDotIcon != null) {
                if (visible) {
                    redDotIcon.setVisibility(View.VISIBLE);
                } else {
                    redDotIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface TabSelectListener {
        void onTabClick(int position);

        void onTabSelected(int position, String title);
    }
}
