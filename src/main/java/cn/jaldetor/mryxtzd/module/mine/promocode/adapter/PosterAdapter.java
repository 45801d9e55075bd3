/*
 * Feeds a ViewPager with one image page per URL. setImageUrls replaces the list and notifies the
 * pager. instantiateItem inflates a page, starts loading its image through ImageLoader and adds it
 * to the container, and destroyItem removes it again. Because the page view itself is returned as
 * the key, isViewFromObject compares the two by identity.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.mine.R;

import java.util.ArrayList;

/**
 * 海报
 */
public class PosterAdapter extends PagerAdapter{
    private Context context;
    /**
     * Null until setImageUrls is called; until then getCount reports 0 pages.
     */
    private ArrayList<String> imageUrls;

    public PosterAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }
    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
    /**
     * 初始化一个条目
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //1,初始化条目的布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.mine_item_img, container, false);

        //2,获取控件
        ImageView imgItem = (ImageView) itemView.findViewById(R.id.img_item_img);
        //3,设置数据

        //大图
        if(imageUrls != null && imageUrls.size()>0) {
            // The pager asks only for positions below getCount, so position is a valid index into
            // imageUrls.
            ImageLoader.with(context).load(imageUrls.get(position)).into(imgItem);
        }
        //4,添加View到ViewPager容器里面
        container.addView(itemView);

        return itemView;
    }

    /**
     * 销毁一个条目
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    public void setImageUrls(ArrayList<String> imageUrls){
        this.imageUrls=imageUrls;
        notifyDataSetChanged();
    }

    public String getImageUrl(int position){
        // Out-of-range positions, including any position while no list is set, return an empty
        // string instead of throwing.
        return position < 0 || position >= getCount() ? "" : imageUrls.get(position);
    }
}
