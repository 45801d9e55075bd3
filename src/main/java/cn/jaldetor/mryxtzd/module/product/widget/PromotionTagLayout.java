/*
 * Shows one promotion tag as coloured text on a rounded rectangle with a left-to-right gradient.
 * setPromotionTag hides the layout when there is no tag or no name, and otherwise sets the text,
 * the text colour and a background built by buildBackground from the tag's start and end colours.
 * A show flag, changed through setShow, decides whether setPromotionTag has any effect.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.base.bean.PromotionTag;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

import java.util.List;

public class PromotionTagLayout extends LinearLayout {

    private TextView tv_promotion_tag;
    /**
     * While false, setPromotionTag leaves the view alone, so a new tag cannot make it visible
     * again.
     */
    private boolean show = true;

    public PromotionTagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_promotion_tag_layout, this, true);
        tv_promotion_tag = findViewById(R.id.tv_promotion_tag);
    }

    public void setPromotionTag(PromotionTag promotionTag) {
        if (show) {
            // A missing tag or an empty name hides the whole layout, not just the text.
            if (promotionTag == null || StringUtils.isEmpty(promotionTag.getName())) {
                this.setVisibility(GONE);
            } else {
                this.setVisibility(VISIBLE);
                tv_promotion_tag.setText(promotionTag.getName());
                tv_promotion_tag.setTextColor(promotionTag.getNameColor());
                // setBackground exists only from API 16 (Jelly Bean); older versions use the
                // deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_promotion_tag.setBackground(buildBackground(promotionTag));
                } else {
                    tv_promotion_tag.setBackgroundDrawable(buildBackground(promotionTag));
                }
            }
        }
    }

    public void setPromotionTags(List<PromotionTag> promotionTagList) {
    }

    /**
     * Returns null for a null tag; otherwise the gradient runs from the tag's start colour on the
     * left to its end colour on the right, with the corner radius taken from DensityUtils.dp2px
     * with 3.
     */
    protected GradientDrawable buildBackground(PromotionTag promotionTag) {
        GradientDrawable bkg = null;
        if (promotionTag != null) {
            bkg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{promotionTag.getStartColor(), promotionTag.getEndColor()});
            bkg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            bkg.setShape(GradientDrawable.RECTANGLE);
            bkg.setCornerRadius(DensityUtils.dp2px(getContext(), 3));
        }
        return bkg;
    }

    public void setShow(boolean show) {
        if (this.show != show) {
            this.show = show;
            // Showing the layout again does not restore a tag; setPromotionTag has to be called
            // afterwards.
            if (this.show) {
                this.setVisibility(VISIBLE);
            } else {
                this.setVisibility(GONE);
            }
        }
    }
}
