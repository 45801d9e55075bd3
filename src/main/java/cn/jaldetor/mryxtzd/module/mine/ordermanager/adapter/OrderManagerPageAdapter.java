/*
 * Supplies one order-list fragment per page of a ViewPager, mapping pages 0 to 3 onto order-status
 * tabs. getItem and getPageTitle switch on position in the same order, so each page's fragment and
 * its tab title describe the same status. The page count comes from the tab enum's size, not from
 * these switches.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.mryxtzd.module.mine.ordermanager.enums.OrderManagerTabEnum;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.view.viewimpl.OrderManagerFragment;

/**
 * 订单管理-ViewPager适配器
 */
public class OrderManagerPageAdapter extends FragmentStatePagerAdapter {

    public OrderManagerPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Positions outside 0 to 3 keep this 0 and get a fragment built with status 0 rather than
        // with any listed tab's status.
        int tab = 0;
        switch (position) {
            case 0: //总单
                tab = OrderManagerTabEnum.TOTAL.getStatus();
                break;
            case 1: //未发货
                tab = OrderManagerTabEnum.TOBESHIPPED.getStatus();
                break;
            case 2: //已签收
                tab = OrderManagerTabEnum.ALREADYSIGNED.getStatus();
                break;
            case 3: //可退款
                tab = OrderManagerTabEnum.REFUND.getStatus();
                break;
            default:
                break;
        }

        // The fragment is created from the status value alone; the position itself is not passed
        // on.
        return OrderManagerFragment.newInstance(tab);
    }

    @Override
    public int getCount() {

        // This count has to stay in step with the four cases handled in getItem and getPageTitle,
        // because positions past 3 fall to their default branches.
        return OrderManagerTabEnum.size();
    }

    /**
     * 重写此方法，设置ViewPager的标签
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Starts empty, so positions outside 0 to 3 get a blank title instead of null.
        String title = "";

        switch (position) {
            case 0:
                title = OrderManagerTabEnum.TOTAL.getTitle();
                break;
            case 1:
                title = OrderManagerTabEnum.TOBESHIPPED.getTitle();
                break;
            case 2:
                title = OrderManagerTabEnum.ALREADYSIGNED.getTitle();
                break;
            case 3:
                title = OrderManagerTabEnum.REFUND.getTitle();
                break;
            default:
                break;
        }

        return title;
    }
}
