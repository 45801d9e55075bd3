/*
 * Shows one selectable image as a square grid cell with a check mark over it. Tapping anywhere on
 * the cell flips the selection, swaps the check icon and reports the image path with its new state
 * to the listener given at construction. bindImage must run before the first tap so that the
 * reported path belongs to the image shown.
 */
package cn.jaldetor.mryxtzd.extension.share.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private OnCheckChangedListener listener;
    private String imagePath;
    private ImageView imageView;
    private ImageView checkView;
    /**
     * Selection state of the bound image; starts true and is overwritten by every bindImage call.
     */
    private boolean checked = true;

    public ChooseViewHolder(View itemView, OnCheckChangedListener listener) {
        super(itemView);
        this.listener = listener;
        imageView = (ImageView) itemView.findViewById(R.id.iv_bitmap);
        checkView = (ImageView) itemView.findViewById(R.id.iv_check);
        // Three equal cells fit in the screen width less 96dp and 8dp. For example, on a
        // 1080-px-wide screen where dp2px(96) is 288 and dp2px(8) is 24, each side is (1080 - 288
        // - 24) / 3 = 256 px.
        int size = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(96) - ScreenUtils.dp2px(8)) / 3;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // A view inflated without a parent has no layout params yet, so a fresh set is made; its
        // WRAP_CONTENT values are replaced by the square size at once.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = layoutParams.height = size;
        itemView.setLayoutParams(layoutParams);
        // The whole cell is the touch target, not only the check icon.
        itemView.setOnClickListener(this);

    }

    public void bindImage(String path, boolean isChecked) {
        imagePath = path;
        ImageLoader.with(itemView).load(imagePath).into(imageView);
        // The checked flag is set from the image's own state, so a rebound holder does not keep
        // the state from its previous image.
        checked = isChecked;
        refreshCheckIcon();
    }

    /**
     * Flips the state and redraws the icon before telling the listener, so the cell already
     * matches what is reported; with no listener the change stays visual only.
     */
    private void toggleChecked() {
        checked = !checked;
        refreshCheckIcon();
        if (listener != null) {
            listener.onCheckChanged(imagePath, checked);
        }
    }

    /**
     * Keeps the icon in step with the checked field; both bindImage and toggleChecked call it
     * after they change that field.
     */
    private void refreshCheckIcon() {
        if (checked) {
            checkView.setImageResource(R.drawable.extension_icon_checked);
        }else {
            checkView.setImageResource(R.drawable.extension_icon_unchecked);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the toggle so the click is recorded as one event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        toggleChecked();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives the bound image path and its selection state after each tap.
     */
    public interface OnCheckChangedListener{
        void onCheckChanged(String path, boolean isChecked);
    }
}
