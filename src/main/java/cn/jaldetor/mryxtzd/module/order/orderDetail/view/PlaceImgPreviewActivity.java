/*
 * Shows a full-screen pager over a list of photos read from the intent, opening at the requested
 * index. The adapter builds one ImageView for each page it instantiates, loads that photo's url
 * through ImageLoader, and removes the view when the pager destroys the page. A page-change
 * listener keeps the counter text in step. images starts empty, so a missing or non-List extra
 * gives a pager with no pages.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.PlaceImgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of a logistics step's photos (extras: "data" the List of PlaceImgInfo,
 * "index" the one tapped, "bdinfo" where the thumbnail sat, "type" the caller's kind); the
 * counter shows which photo of how many; a tap closes.
 */
public class PlaceImgPreviewActivity extends Activity {
    private ViewPager pager;
    private TextView counter;
    /**
     * Starts as an empty list, not null, so getCount and showIndex still work when no usable extra
     * arrives.
     */
    private List<PlaceImgInfo> images = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_place_img_preview);
        Object data = getIntent().getSerializableExtra("data");
        // instanceof is false for null, so a missing extra leaves the empty list. The cast is
        // unchecked, so an element of another type fails only when its url is read.
        if (data instanceof List) {
            images = (List<PlaceImgInfo>) data;
        }
        pager = (ViewPager) findViewById(R.id.vp_place_img);
        counter = (TextView) findViewById(R.id.tv_place_img_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView that instantiateItem returns, so identity is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PlaceImgPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any photo closes the whole preview.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.with(PlaceImgPreviewActivity.this).load(images.get(position).url).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // false skips the scroll animation, so the tapped photo appears at once.
        pager.setCurrentItem(index, false);
        // Needed because selecting the item that is already current, such as index 0, fires no
        // onPageSelected, and the counter would otherwise stay blank.
        showIndex(index);
    }

    private void showIndex(int position) {
        // position is zero-based, so the third of five photos shows 3/5.
        counter.setText((position + 1) + "/" + images.size());
    }

    public ViewPager getPager() {
        return pager;
    }
}
