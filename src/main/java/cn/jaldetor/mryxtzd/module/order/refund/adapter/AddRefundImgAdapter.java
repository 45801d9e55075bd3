/*
 * Backs a grid of refund photos whose list belongs to RefundImagePresenter. The adapter keeps no
 * copy and reads presenter.getImages() on every call. An item flagged isAddButton shows an add
 * icon whose tap goes to presenter.onAddImageClick. Every other item loads its file as a thumbnail
 * and shows a delete button. After a confirm dialog, that button removes the item by position,
 * hands the list back through setImages and refreshes the grid. setColumnCount sizes the cells and
 * should run before the views are bound; otherwise cells match their parent and images are
 * requested at 72dp.
 */
package cn.jaldetor.mryxtzd.module.order.refund.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.DisplayUtils;
import cn.jaldetor.mryxtzd.module.base.widget.CommonDialog;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.refund.bean.ItemImage;
import cn.jaldetor.mryxtzd.module.order.refund.presenter.RefundImagePresenter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

public class AddRefundImgAdapter extends BaseAdapter {
    private RefundImagePresenter presenter;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Pixel size passed to the image loader's override. It starts at 72dp and is recomputed by
     * setColumnCount.
     */
    private int imageSize;
    /**
     * One params object is shared by every cell and reapplied in getView, so a new column count
     * takes effect on the next rebind.
     */
    private FrameLayout.LayoutParams itemLayoutParams;

    public AddRefundImgAdapter(Context context, RefundImagePresenter onUpdateImgsListener) {
        this.presenter = onUpdateImgsListener;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        imageSize = DisplayUtils.dpToPx(72);
        itemLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return presenter.getImages() == null ? 0 : presenter.getImages().size();
    }

    @Override
    public Object getItem(int position) {
        return getItemImage(position);
    }

    public ItemImage getItemImage(int position) {
        // The list is cast per element. The position must be below getCount, because there is no
        // bounds check.
        return (ItemImage) presenter.getImages().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is created only when a view is first inflated. Recycled views reuse it
        // through the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.order_item_selected_photo, parent, false);
            AddRefundImgHolder holder = new AddRefundImgHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_selected_photo);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete_selected_photo);
            convertView.setTag(holder);
        }

        final AddRefundImgHolder holder = (AddRefundImgHolder) convertView.getTag();
        final ItemImage itemImage = getItemImage(position);
        holder.image.setLayoutParams(itemLayoutParams);

        if (!itemImage.isAddButton) {
            // 非入口
            ImageLoader.with(context).load(new File(itemImage.path)).override(imageSize).into(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.deleteButton.setVisibility(View.VISIBLE);
            // A recycled view may still carry the add-button listener from an earlier bind, so it
            // is cleared. A tap on a photo then does nothing.
            holder.image.setOnClickListener(null);
            // The listener captures the position at bind time. It stays correct because each
            // removal calls notifyDataSetChanged, which rebinds every cell with fresh positions.
            holder.deleteButton.setOnClickListener(new OnDeleteClickListener(position));

        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.with(context).load(Integer.valueOf(R.drawable.order_btn_add_img)).into(holder.image);

            // GONE rather than INVISIBLE, so the add cell takes up no space for the button.
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    presenter.onAddImageClick();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        return convertView;
    }

    public void setColumnCount(int columnCount) {
        // Screen width minus the gaps between columns, divided evenly. Example: a 1080px screen,
        // dpToPx(20) = 60 and 4 columns give (1080 - 180) / 4 = 225px. Integer division drops any
        // remainder.
        imageSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(20) * (columnCount - 1)) / columnCount;
        itemLayoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        itemLayoutParams.gravity = Gravity.CENTER;
        // 4dp margin on every side, with the cell centered in its frame.
        int big = DisplayUtils.dpToPx(4);
        itemLayoutParams.setMargins(big, big, big, big);
    }

    private static class AddRefundImgHolder {
        private ImageView image;
        private ImageView deleteButton;
    }

    @NBSInstrumented
    private class OnDeleteClickListener implements View.OnClickListener {
        private int position;

        public OnDeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The confirm listener deletes the item. The cancel listener only makes the trace
            // calls, and the dialog handles its own dismissal.
            new CommonDialog(context, "确定要删除该图片吗？", "确认", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The item is removed from the presenter's own list in place. The same
                            // list is then passed to setImages so the presenter can react, and the
                            // grid rebinds.
                            presenter.getImages().remove(position);
                            presenter.setImages(presenter.getImages());
                            notifyDataSetChanged();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }).show();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
