package cn.jaldetor.lib.image.target;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Receives a loaded image as a Drawable (passed as Object), or the error drawable on failure.
 */
public abstract class Target {

    public abstract void onResourceReady(@NonNull Object resource);

    /** @param errorDrawable the error(...) drawable, or null when none was set */
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
