/*
 * Backs a two-page ViewPager. Page 0 is the fans list fragment, titled 我的粉丝, and page 1 is the
 * invited promoters fragment, titled 已邀请推广员.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl.InvitedPromotersFragment;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl.MyFansFragment;

public class CustomerMangerVpAdapter extends FragmentPagerAdapter {
    public CustomerMangerVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // FragmentPagerAdapter calls getItem only when no fragment is already attached for the
        // position, so each call builds a fresh instance. A position outside 0–1 falls back to the
        // fans page.
        switch (position) {
            case 0:
                fragment = MyFansFragment.newInstance();
                break;
            case 1:
                fragment =  InvitedPromotersFragment.newInstance();
                break;
            default:
                fragment = MyFansFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the cases in getItem and getPageTitle. If it is raised without
        // adding a case, the extra page shows the fans list under the fans title.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "我的粉丝";
                break;
            case 1:
                title = "已邀请推广员";
                break;
            default:
                title = "我的粉丝";
                break;
        }
        return title;
    }
}
