/*
 * Inflates a title-bar layout into this horizontal container and keeps references to its address
 * container, address text, logo image and QR-code image. Clicks on the address container and the
 * QR image go to this view's onClick. onClick then calls one of the two ClickListener callbacks,
 * or nothing if no listener is set. The public setters change the address text, its trailing icon,
 * the logo and the visibility of the QR image and the address container.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.product.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

public class HomePageTitleBar extends LinearLayout implements View.OnClickListener {
    private TextView chromeAddress;
    private ImageView deliveryLogo;
    private ImageView qrCode;
    private LinearLayout chromeLayout;
    /**
     * Stays null until setClickListener is called, and may be set back to null; while it is null,
     * clicks are consumed without a callback.
     */
    private ClickListener clickListener;

    public HomePageTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public HomePageTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is attached to this view, so it must be inflated before the findViewById
        // lookups below. If an id is missing from the layout, its lookup returns null and setting
        // a listener on it throws.
        LayoutInflater.from(getContext()).inflate(R.layout.product_layout_homepage_title_bar, this);
        chromeLayout = (LinearLayout) findViewById(R.id.ll_chrome);
        chromeAddress = findViewById(R.id.tv_title_bar_chrome_address);
        deliveryLogo = findViewById(R.id.iv_delivery_mode_logo);
        qrCode = findViewById(R.id.iv_qr_code);
        // Only these two views report clicks here; onClick tells them apart by view id.
        chromeLayout.setOnClickListener(this);
        qrCode.setOnClickListener(this);
    }

    /**
     * A null or empty URL hides the logo. Otherwise the logo is made visible first and then the
     * image at the URL is loaded into it.
     */
    public void setDeliveryLogo(String logoUrl) {
        if (!EmptyUtils.isEmpty(logoUrl)) {
            deliveryLogo.setVisibility(VISIBLE);
            ImageLoader.with(getContext())
                    .load(logoUrl)
                    .into(deliveryLogo);
        } else {
            deliveryLogo.setVisibility(GONE);
        }

    }

    /**
     * Unlike the URL overload, this never changes visibility, so a logo hidden by an earlier empty
     * URL stays hidden.
     */
    public void setDeliveryLogo(@DrawableRes int resId) {
        deliveryLogo.setImageResource(resId);
    }

    /**
     * The icon goes in the end (right) slot at its intrinsic size; passing null removes it, and
     * any other slot is cleared.
     */
    public void setChromeAddressIcon(Drawable icon) {
        chromeAddress.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                icon,
                null);
    }

    public void setChromeAddress(String text) {
        chromeAddress.setText(text);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View getChromeView() {
        return chromeLayout;
    }

    public void setIvQrCodeVisible(boolean visible) {
        if (qrCode != null) {
            qrCode.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setChromeViewVisible(boolean visible) {
        if (chromeLayout != null) {
            chromeLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each path, including the early return, ends with a matching exit call, so every enter is
        // paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (null == clickListener) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Any other view id falls through both branches and triggers no callback.
        int id = v.getId();
        if (id == R.id.ll_chrome) {
            clickListener.onChromeClick();
        } else if (id == R.id.iv_qr_code) {
            clickListener.onQrCodeClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface ClickListener {

        void onChromeClick();

        void onQrCodeClick();

    }
}
