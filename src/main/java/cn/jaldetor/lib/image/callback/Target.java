package cn.jaldetor.lib.image.callback;

import android.support.annotation.NonNull;

/**
 * Receives a loaded image. The type argument picks what is loaded: {@code Target<Bitmap>} gets a
 * Bitmap, any other type a Drawable.
 */
public interface Target<T> {
    void onResourceReady(@NonNull T resource);
}
