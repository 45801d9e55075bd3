/*
 * Supplies the three tabs of the promo code screen from one CodeInfoBean. Until setCodeInfo
 * receives a bean, getCount reports no pages, so the pager does not ask getItem, which reads
 * codeInfo without a null check, for a fragment. Each position builds its fragment from one code
 * of the bean, and getPageTitle gives the matching tab label.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.InviteFriendIntoTeamFragment;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.PromoCodeFragment;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.ScanCodeIntoTeamFragment;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

/**
 * 推广码页面的三个标签页：推广专属二维码、扫码进群、加好友入群
 */

public class PromoCodeAdapter extends FragmentPagerAdapter {

    /**
     * Read by getCount and getItem; a null value means the pager shows no tabs.
     */
    private CodeInfoBean codeInfo;

    public PromoCodeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseMVPFragment fragment ;

        // Positions 0, 1 and 2 use the promo, group and personal codes. Any other position falls
        // back to the promo code fragment, the same as position 0.
        switch (position) {
            case 0:
                fragment = PromoCodeFragment.newInstance(codeInfo.getPromoCode());
                break;
            case 1:
                fragment = ScanCodeIntoTeamFragment.newInstance(codeInfo.getGroupCode());
                break;
            case 2:
                fragment = InviteFriendIntoTeamFragment.newInstance(codeInfo.getPersonalCode());
                break;
            default:
                fragment =  PromoCodeFragment.newInstance(codeInfo.getPromoCode());
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Three pages once a bean is set, matching the three cases of getItem and getPageTitle.
        return codeInfo == null ? 0 : 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = "推广专属二维码";
                break;
            case 1:
                title = "扫码进群";
                break;
            case 2:
                title = "加好友入群";
                break;
            // Positions outside 0 to 2 get an empty title.
            default:
                title = "";
                break;
        }
        return title;
    }

    /**
     * The pager is told of the new pages. FragmentPagerAdapter reuses fragments it has already
     * created instead of calling getItem again.
     */
    public void setCodeInfo(CodeInfoBean codeInfo) {
        this.codeInfo = codeInfo;
        notifyDataSetChanged();
    }

}
