/*
 * ViewPager page transformer that shrinks pages down to MIN_SCALE as they move away from the
 * centre and shifts side pages by a few pixels toward it.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        if (position <= 1) { // (-Infinity,1]

            // position=0 => scale = 1.0f
            // position=-1 或 1 => scale = MIN_SCALE
            float scale = (1.0f - Math.min(Math.abs(position), 1.0f)) * (1.0f - MIN_SCALE) + MIN_SCALE;


            view.setScaleX(scale);

            // 左右移动 界面出现间距
            // > 0 ：未显示的右界面
            // < 0 ：未显示的左界面
            if(position>0){
                // With scale 0.925 the page shifts by -1.85 px; at exactly 0 neither branch runs
                // and the translation is left unchanged.
                view.setTranslationX(-2*scale);
            }else if (position<0){
                view.setTranslationX(2*scale);
            }

            view.setScaleY(scale);
        } else { // (1,+Infinity)
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }

    /** 最小缩放比例 */
    private static final float MIN_SCALE = 0.85F;
}
