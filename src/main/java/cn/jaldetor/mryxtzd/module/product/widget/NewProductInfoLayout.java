/*
 * Inflates a product-info layout and fills it from a ProductDetail: name, subtitle, price,
 * formatted sales volume and a spread message. After that come three optional labels for country,
 * delivery style and first promotion. setProductInfo drives the whole update: it fills the
 * always-shown fields itself and hands price and labels to two private helpers. A label with empty
 * text is set to GONE rather than left blank, so the layout closes up around it.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.utils.ProductListUtils;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

public class NewProductInfoLayout extends RelativeLayout {
    private TextView nameView, titleView, salesView, placeView, freeShippingView, deliveryTypeView, presentView;
    private ProductDetailPriceView priceView;

    /**
     * Stays empty until initViews loads the string resource. The sales volume is then substituted
     * into it with String.format.
     */
    private String salesFormat = "";
    private String promotionCountFormat = "";

    public NewProductInfoLayout(Context context) {
        this(context, null);
    }

    public NewProductInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewProductInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Passing true attaches the inflated children to this layout, which the findViewById calls
        // below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.product_info_layout,
                this, true);
        titleView = findViewById(R.id.tv_product_title);
        nameView = findViewById(R.id.tv_product_name);
        salesView = findViewById(R.id.tv_product_sales);
        placeView = findViewById(R.id.tv_product_place);
        freeShippingView = findViewById(R.id.tv_product_free_shipping);
        deliveryTypeView = findViewById(R.id.tv_product_order_type);
        priceView = findViewById(R.id.ppv_price);
        presentView = findViewById(R.id.tv_product_present);
        salesFormat = getContext().getString(R.string.product_sales);
        promotionCountFormat = getResources().getString(R.string.product_promotion_count_format);
    }

    /**
     * A null product is ignored, so the views keep whatever they showed before.
     */
    public void setProductInfo(ProductDetail productInfo) {
        if (null != productInfo) {
            nameView.setText(productInfo.getName());
            titleView.setText(productInfo.getSubtitle());
            setPriceArea(productInfo);
            salesView.setText(String.format(salesFormat, productInfo.getSales_volume()));
            // An empty message is written as "" instead of skipping the call, so text from an
            // earlier product does not stay on screen.
            if (!StringUtils.isEmpty(productInfo.getSpreadNumMsg())) {
                presentView.setText(productInfo.getSpreadNumMsg());
            } else {
                presentView.setText("");
            }
            setProductEventArea(productInfo);
        }
    }

    /**
     * Each label is filled and shown only when its text is non-empty, and set to GONE otherwise.
     */
    private void setProductEventArea(ProductDetail productInfo) {
        if (!StringUtils.isEmpty(productInfo.getCountry())) {
            placeView.setText(productInfo.getCountry());
            placeView.setVisibility(VISIBLE);
        } else {
            placeView.setVisibility(GONE);
        }
        if (!StringUtils.isEmpty(productInfo.getDeliveryStyle())) {
            deliveryTypeView.setText(productInfo.getDeliveryStyle());
            deliveryTypeView.setVisibility(VISIBLE);
        } else {
            deliveryTypeView.setVisibility(GONE);
        }
        // Only the first promotion entry is shown, and it goes in the free-shipping view. An empty
        // list, or an empty first entry, hides that view.
        if (!ProductListUtils.isEmpty(productInfo.getPromotion())) {
            String string = productInfo.getPromotion().get(0);
            if (!StringUtils.isEmpty(string)) {
                freeShippingView.setText(string);
                freeShippingView.setVisibility(VISIBLE);

            } else {
                freeShippingView.setVisibility(GONE);
            }
        } else {
            freeShippingView.setVisibility(GONE);
        }
    }

    /**
     * Visibility here applies to this whole layout, not just the price view. The price and
     * earnings values are handed to the price view unchanged.
     */
    private void setPriceArea(ProductDetail pInfo) {
        if (pInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            priceView.updatePrice(pInfo.getPricePro(), pInfo.getEarnMoney(), 0);
        }
    }
}
