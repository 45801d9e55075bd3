/*
 * Pairs a title with an optional Bundle, both fixed at construction; the one-argument constructor
 * leaves the Bundle null.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import android.os.Bundle;

public class FragmentItemData {

    private CharSequence mTitle;

    private Bundle mBundle;

    public FragmentItemData(CharSequence title) {
        this(title, null);
    }

    public FragmentItemData(CharSequence title, Bundle bundle) {
        mTitle = title;
        mBundle = bundle;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public Bundle getBundle() {
        return mBundle;
    }
}
