/*
 * Shows one delivery address on the order-confirm screen. onFinishInflate looks up the child views
 * by id. bindAddress, or setData, which passes payLeft as true, then fills them from a
 * UserAddress, and setStyle recolors the detail, name and mobile texts. The inflated layout may
 * lack the tag and arrow views: bindAddress checks for them, and without a tag view it puts the
 * whole address into the detail text instead of splitting area and detail. Both setStyle and
 * bindAddress need onFinishInflate to have run first.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;

public class AddressLinearLayout extends LinearLayout{

    private TextView detailView;
    private TextView nameView;
    private TextView mobileView;
    private TextView modifyButton;
    private TextView cannotModifyHint;
    private TextView connectServiceView;
    private TextView areaView;
    private TextView tagView;
    private View cannotModifyHintLayout;
    private View arrowView;

    public AddressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        detailView = ((TextView) findViewById(R.id.tv_address_detail));
        areaView = ((TextView) findViewById(R.id.tv_address_area));
        tagView = ((TextView) findViewById(R.id.tv_address_tag));
        nameView = ((TextView) findViewById(R.id.tv_consignee_name));
        mobileView = ((TextView) findViewById(R.id.tv_consignee_mobile));
        modifyButton = ((TextView) findViewById(R.id.btn_modify_address));
        cannotModifyHint = ((TextView) findViewById(R.id.tv_cannot_modify_address_hint));
        connectServiceView = ((TextView) findViewById(R.id.tv_connect_custom_service));
        cannotModifyHintLayout = findViewById(R.id.ll_cannot_modify_address_hint);
        arrowView = findViewById(R.id.tv_order_address_right_arrow);
    }

    /**
     * A null style is ignored; otherwise style.colorRes is used as a color resource id for all
     * three text views.
     */
    public void setStyle(ColorStyle style) {
        if(style != null) {
            Resources r = getResources();
            detailView.setTextColor(r.getColor(style.colorRes));
            nameView.setTextColor(r.getColor(style.colorRes));
            mobileView.setTextColor(r.getColor(style.colorRes));
        }
    }

    /**
     * A null address leaves every view unchanged. Province, city and area are joined with two
     * spaces and empty parts are skipped: province A, an empty city and area C give "A  C".
     */
    public void bindAddress(UserAddress addresses, boolean payLeft) {
        if (addresses != null) {
            StringBuilder add = new StringBuilder();
            if (!StringUtils.isEmpty(addresses.province)) {
                add.append(addresses.province);
            }
            if (!StringUtils.isEmpty(addresses.city)) {
                add.append("  ").append(addresses.city);
            }
            if (!StringUtils.isEmpty(addresses.area)) {
                add.append("  ").append(addresses.area);
            }
            // With a tag view present, the tag, the joined area and the detail go into separate
            // views, and an empty detail clears the detail view. Without one, the detail is
            // appended to the area string and shown in the detail view.
            if (tagView != null) {
                String realTag = addresses.getRealTag(false);
                tagView.setText(realTag);
                areaView.setText(add.toString());
                if (!StringUtils.isEmpty(addresses.address_detail)) {
                    detailView.setText(addresses.address_detail);
                } else {
                    detailView.setText("");
                }
            } else {
                if (!StringUtils.isEmpty(addresses.address_detail)) {
                    add.append("  ").append(addresses.address_detail);
                }
                detailView.setText(add.toString());
            }
            nameView.setText(addresses.name);
            mobileView.setText(addresses.phone_number);
            // payLeft only controls the arrow: it is shown when true and removed from the layout
            // (GONE) when false.
            if (arrowView != null) {
                arrowView.setVisibility(payLeft?View.VISIBLE:View.GONE);
            }
        }
    }

    /**
     * Always shows the arrow, because payLeft is passed as true.
     */
    public void setData(UserAddress address) {
        bindAddress(address, true);
    }

    public static class ColorStyle{
        public int colorRes;
    }
}
