package cn.jaldetor.lib.image.target;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Target bound to a view: the load is sized to the view and a new load for the same view
 * replaces the previous one. The loaded Drawable arrives in {@link #onResourceLoaded(Object)}.
 */
public abstract class DrawableViewTarget extends Target {

    private final View view;

    public DrawableViewTarget(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @Override
    public final void onResourceReady(@NonNull Object resource) {
        onResourceLoaded(resource);
    }

    public abstract void onResourceLoaded(@NonNull Object resource);

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
