/*
 * Reports when a fragment in a pager becomes visible or hidden by combining the resume and pause
 * lifecycle with the user-visible hint. Both routes end in dispatchVisibility, and fromHint tells
 * them apart.
 */
package cn.jaldetor.mryxtzd.module.base.base;

import android.annotation.SuppressLint;

public class BaseVpFragment extends BaseFragment {

    protected String tag = getClass().getSimpleName();

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user sees reports visibility on resume; other pages in the pager are
        // skipped.
        if (getUserVisibleHint()) {
            dispatchVisibility(true, false);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            dispatchVisibility(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes count only while resumed; before that, onResume reports the state.
        if (isResumed()) {
            dispatchVisibility(isVisibleToUser, true);
        }
    }

    /**
     * visible gives the new state. fromHint is true when the call comes from setUserVisibleHint
     * and false when it comes from onResume or onPause.
     */
    public void dispatchVisibility(boolean visible, boolean fromHint) {
        if (visible) {
            if (tag != null) {

            }
        } else {
            if (tag != null) {

            }
        }
    }

}
