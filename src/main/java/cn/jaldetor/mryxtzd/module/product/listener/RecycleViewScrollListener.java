/*
 * Forwards a RecyclerView's scroll events to an optional ScrollCallback. Every scroll delta goes
 * to onScrolledBy, and only a change to the idle state reaches onScrollIdle; with no callback set,
 * events are dropped.
 */
package cn.jaldetor.mryxtzd.module.product.listener;

import android.support.v7.widget.RecyclerView;

public class RecycleViewScrollListener extends RecyclerView.OnScrollListener {
    private ScrollCallback listener;

    public void setScrollListener(ScrollCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (listener != null) {
            // Dragging and settling states fall through the switch without a call.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    listener.onScrollIdle();
                    break;

            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (listener != null) {
            listener.onScrolledBy(dx, dy);
        }
    }

    public interface ScrollCallback {
        void onScrollIdle();

        void onScrolledBy(int dX, int dY);
    }
}
