/*
 * Builds the product description section: a title or a buyer-said card, then one text line per
 * description entry. setViews is the entry point: it hides the whole layout when the data or its
 * description list is empty, and otherwise fills the parts in a fixed order. setBuyerSaid must run
 * before setMultilineContentView, because the latter reads the buyer card's visibility to pick the
 * description's top margin. The buyer card is inflated from a ViewStub on first use and afterwards
 * only shown or hidden.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import cn.jaldetor.lib.image.ImageLoader;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.utils.ProductListUtils;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

import java.util.List;

public class ProductDescLayout extends LinearLayout {

    private TextView titleText;
    private LinearLayout contentLayout;
    private ViewStub buyerInfoStub;
    private ConstraintLayout buyerInfoLayout;
    private ImageView buyerImage;
    private TextView buyerNameText;
    private TextView buyerDescText;
    private LinearLayout descLayout;
    private LinearLayout buyerSaidContent;

    /**
     * Records whether the last setViews showed the buyer card.
     */
    private boolean buyerSaidShown = false;


    public ProductDescLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductDescLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // With attachToRoot true, the returned view is this layout itself, so the lookups search
        // the inflated children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_buyer_said_layout, this, true);
        titleText = (TextView) v.findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) v.findViewById(R.id.layout_content);
        buyerInfoStub = (ViewStub) v.findViewById(R.id.stub_buyerInfo);
        descLayout = (LinearLayout) v.findViewById(R.id.layout_desc);
        buyerSaidContent = (LinearLayout) v.findViewById(R.id.buyer_said_content);

    }


    public void setViews(ProductDetail data) {
        if (data == null || ProductListUtils.isEmpty(data.getDescription())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setBrightSpot(data);
        setBuyerSaid(data);
        setMultilineContentView(data.getDescription());
    }


    /**
     * When the buyer URL, name and description are all non-empty, the title is hidden and the
     * content gets a 25dp top margin. Otherwise the margin is 0 and the title shows the share
     * info's bright-spot text, or the default string when that is missing or empty.
     */
    private void setBrightSpot(ProductDetail data) {
        LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (!StringUtils.isEmpty(data.getBuyerUrl()) && !StringUtils.isEmpty(data.getBuyerName()) && !StringUtils.isEmpty(data.getBuyerDescription())) {
            titleText.setVisibility(GONE);
            params.topMargin = (int) DensityUtils.dipToPx(getContext(), 25);
        } else {
            params.topMargin = 0;
            titleText.setVisibility(VISIBLE);
            String titleStr;
            if (data.getProduct_share_info_v2() != null && !StringUtils.isEmpty(data.getProduct_share_info_v2().getProduct_bright_spot())) {
                titleStr = data.getProduct_share_info_v2().getProduct_bright_spot();
            } else {
                titleStr = getContext().getString(R.string.product_bright_spot);
            }
            titleText.setText(titleStr);
        }
        contentLayout.setLayoutParams(params);
    }

    /**
     * Any missing buyer field hides the card if it was shown before. A ViewStub can be inflated
     * only once, so the null check keeps later calls reusing the inflated card and its child
     * views.
     */
    private void setBuyerSaid(ProductDetail data) {
        if (StringUtils.isEmpty(data.getBuyerUrl()) || StringUtils.isEmpty(data.getBuyerName()) || StringUtils.isEmpty(data.getBuyerDescription())) {
            if (buyerInfoLayout != null && buyerInfoLayout.getVisibility() == VISIBLE) {
                buyerInfoLayout.setVisibility(GONE);
            }
            buyerSaidShown = false;
            return;
        }
        if (buyerInfoLayout == null) {
            buyerInfoLayout = (ConstraintLayout) buyerInfoStub.inflate();
            buyerNameText = buyerInfoLayout.findViewById(R.id.buyer_name);
            buyerImage = buyerInfoLayout.findViewById(R.id.buyer_img);
            buyerDescText = buyerInfoLayout.findViewById(R.id.buyer_desc);
        }
        buyerInfoLayout.setVisibility(VISIBLE);
        buyerSaidShown = true;
        ImageLoader.with(getContext()).load(data.getBuyerUrl()).into(buyerImage);
        buyerNameText.setText(data.getBuyerName());
        buyerDescText.setText(data.getBuyerDescription());
    }


    /**
     * Clearing old rows first keeps repeated calls from duplicating lines. The first line has no
     * top margin and each later one has 10dp, so three entries give margins 0, 10 and 10dp.
     */
    private void setMultilineContentView(List<String> descList) {
        buyerSaidContent.removeAllViews();
        for (int i = 0; i < descList.size(); i++) {
            TextView textView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                layoutParams.setMargins(0, (int) DensityUtils.dipToPx(getContext(), 10), 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(getResources().getColor(R.color.black_474245));
            textView.setTextSize(12);
            textView.setText(descList.get(i));
            buyerSaidContent.addView(textView);
        }

        LayoutParams params = (LayoutParams) descLayout.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // The description sits 19dp below a visible buyer card, or 13dp below when the card is
        // absent or gone.
        if (buyerInfoLayout != null && buyerInfoLayout.getVisibility() != GONE) {
            params.topMargin = (int) DensityUtils.dipToPx(getContext(), 19);
        } else {
            params.topMargin = (int) DensityUtils.dipToPx(getContext(), 13);
        }
        descLayout.setLayoutParams(params);
    }
}
