/*
 * Routes row taps of a RecyclerView to one listener. The constructor hooks child attachment so
 * every row gets one shared click listener. That listener maps the tapped view back to its adapter
 * position before calling the registered OnItemClickListener.
 */
package cn.jaldetor.mryxtzd.module.product.interfaces;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item taps of a RecyclerView: each attached row's click goes to the listener with its position.
 */
public class RecyclerItemClickHelper {
    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private RecyclerItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set again on each attach, so recycled rows get it too; it replaces any click
                // listener set on the row view before.
                view.setOnClickListener(click);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private final View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps made before setOnItemClickListener is called are dropped.
            if (listener != null) {
                int position = recyclerView.getChildAdapterPosition(v);
                // NO_POSITION comes back for a row being removed or one whose position is not yet
                // known, so such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(recyclerView, position, v);
                }
            }
        }
    };

    public static RecyclerItemClickHelper attach(RecyclerView recyclerView) {
        return new RecyclerItemClickHelper(recyclerView);
    }

    /**
     * Returns this so attach can be chained with it; a second call replaces the first listener.
     */
    public RecyclerItemClickHelper setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View view);
    }
}
