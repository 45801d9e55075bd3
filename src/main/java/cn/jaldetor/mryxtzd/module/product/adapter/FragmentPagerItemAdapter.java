/*
 * Declares nothing itself; all behavior comes from LazyAbstFragmentPagerItemAdapter.
 */
package cn.jaldetor.mryxtzd.module.product.adapter;

public class FragmentPagerItemAdapter extends LazyAbstFragmentPagerItemAdapter {

}
