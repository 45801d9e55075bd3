/*
 * Shows a section header with a title, a subtitle and a divider, and hides the row when the bean,
 * its title info or both texts are missing.
 */
package cn.jaldetor.mryxtzd.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.TitleBean;

/**
 * 描述:标题
 */

public class HPPTitleViewHolder extends RecyclerView.ViewHolder {
    private TextView titleText;
    private TextView subtitleText;
    private View divider;
    private TitleBean title;
    private View rootView;


    public HPPTitleViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        titleText = (TextView) itemView.findViewById(R.id.tv_name);
        subtitleText = (TextView) itemView.findViewById(R.id.tv_description);
        divider = itemView.findViewById(R.id.divider);

    }


    public void bind(TitleBean bean) {
        title = bean;
        // One non-empty text is enough to show the row; empty texts are still set, so the views
        // never keep an older title.
        if(title==null||title.getTitleInfo()==null||(EmptyUtils.isEmpty(title.getTitleInfo().getTitle())&&EmptyUtils.isEmpty(title.getTitleInfo().getSubTitle()))){
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // A non-zero bgColor goes through CollectionUtils.toColor, and 0 clears the background.
        if (bean.getBgColor() != 0) {
            rootView.setBackgroundColor(CollectionUtils.toColor(bean.getBgColor()));
        } else {
            rootView.setBackgroundDrawable(null);
        }
        titleText.setText(title.getTitleInfo().getTitle());
        subtitleText.setText(title.getTitleInfo().getSubTitle());
        // The divider shows only when there is a subtitle.
        divider.setVisibility(EmptyUtils.isEmpty(title.getTitleInfo().getSubTitle()) ?View.GONE:View.VISIBLE);

    }
}
