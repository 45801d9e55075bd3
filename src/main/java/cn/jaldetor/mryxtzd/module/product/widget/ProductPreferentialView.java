/*
 * Lists a product's promotions one row each, and opens a detail dialog for the current sku when
 * the "more" view is tapped. setPrefrentailData clears the old rows and builds one row per
 * promotion through createItemView. It hides itself if the list is empty or no row ended up with
 * anything to show. createItemView reports content back through the hasVisibleItem field, which
 * setPrefrentailData resets before each build.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.adapter.ProductDetailGetTicketAdapter;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.util.DialogUtils;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ProductPreferentialView extends LinearLayout implements View.OnClickListener {


    private TextView moreView;
    private LayoutInflater inflater;
    private LinearLayout ticketLayout;

    private String sku;
    /**
     * createItemView sets this to true when a row shows a voucher list, a text value or a
     * cannot-use image; false after a build means every row is hidden.
     */
    private boolean hasVisibleItem = false;

    public ProductPreferentialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_detail_preferential_layout, this);
        inflater = LayoutInflater.from(context);
        initViews();

    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    private void initViews() {
        ticketLayout = (LinearLayout) findViewById(R.id.ll_get_ticket);
        moreView = ((TextView) findViewById(R.id.tv_product_preferential_more));
        moreView.setOnClickListener(this);
    }


    public void setPrefrentailData(List<ProductDetail.PromotionShow> data) {
        // Old rows are removed before the empty check, so a null or empty list also clears earlier
        // content.
        ticketLayout.removeAllViews();
        if (data == null || EmptyUtils.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        hasVisibleItem = false;
        for (ProductDetail.PromotionShow item : data) {
            View view = createItemView(item);
            ticketLayout.addView(view);
        }
        if (!hasVisibleItem) {
            setVisibility(GONE);
        }
    }

    private View createItemView(ProductDetail.PromotionShow item) {
        // Inflated without a parent, so the XML root's layout attributes are not applied; addView
        // later gives the row default LinearLayout parameters.
        View itemView = inflater.inflate(R.layout.product_preferentail_item, null, false);
        FitWidthImageView tagView = (FitWidthImageView) itemView.findViewById(R.id.iv_product_detail_preferential_tag);
        // The tag icon is held at a fixed height of 15dp, converted to pixels for the current
        // screen.
        tagView.setFixedHeight((int) DensityUtils.dp2px(getContext(), 15f));
        TextView contentView = (TextView) itemView.findViewById(R.id.tv_product_preferentail_desc);
        if (item != null) {
            tagView.setImageUrl(item.getIcon());

            // A promotion that cannot take vouchers shows its cannot-use image when one is given,
            // and that image by itself keeps the row visible.
            if (!item.isCanUseVoucher() && !StringUtils.isEmpty(item.getUnUseVoucherImg())) {
                FitWidthImageView desc = (FitWidthImageView) itemView.findViewById(R.id.iv_product_preferentail_cannot_use);
                desc.setVisibility(View.VISIBLE);
                desc.setFixedHeight((int) DensityUtils.dp2px(getContext(), 15f));
                desc.setImageUrl(item.getUnUseVoucherImg());
                hasVisibleItem = true;
            }

            // Voucher promotions show all their values as tags; every other type shows only the
            // first value as text.
            if ("voucher".equals(item.getType())) {
                if (!EmptyUtils.isEmpty(item.getValue())) {
                    hasVisibleItem = true;
                    ProductTagLayout tagLayout = (ProductTagLayout) itemView.findViewById(R.id.ptl_product_preferentail_tags);
                    tagLayout.setCut(true);
                    tagLayout.setVisibility(VISIBLE);
                    ProductDetailGetTicketAdapter adapter = new ProductDetailGetTicketAdapter(getContext());
                    adapter.setTickets(item.getValue());
                    tagLayout.setAdapter(adapter);
                    adapter.notifyDataChanged();
                } else {
                    // This condition reduces to "no cannot-use image was shown": a row with no
                    // values stays visible only when the image above was displayed.
                    if (item.isCanUseVoucher() || (!item.isCanUseVoucher() && StringUtils.isEmpty(item.getUnUseVoucherImg()))) {
                        itemView.setVisibility(GONE);
                    }
                }
            } else {
                if (!EmptyUtils.isEmpty(item.getValue())) {
                    hasVisibleItem = true;
                    contentView.setText(item.getValue().get(0));
                } else {
                    if (item.isCanUseVoucher() || (!item.isCanUseVoucher() && StringUtils.isEmpty(item.getUnUseVoucherImg()))) {
                        itemView.setVisibility(GONE);
                    }
                }
            }

        } else {
            // A null entry still adds a hidden row, so the row count always equals the list size.
            itemView.setVisibility(GONE);
        }

        return itemView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_product_preferential_more) {
            // The view must be hosted in an AppCompatActivity, because the context is cast to
            // reach its fragment manager; sku is whatever setSku last stored, possibly null.
            DialogUtils.showPreferentialDialog(((AppCompatActivity) getContext()).getSupportFragmentManager(), sku);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
