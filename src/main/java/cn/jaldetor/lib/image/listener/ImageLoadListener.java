package cn.jaldetor.lib.image.listener;

/**
 * Sees a loaded image before it is shown. The type argument picks what is loaded:
 * {@code ImageLoadListener<Bitmap>} gets a Bitmap, any other type a Drawable.
 */
public interface ImageLoadListener<T> {

    /**
     * @param resource          the loaded image
     * @param model             what was loaded (URL, resource id or file)
     * @param isFromMemoryCache whether it came from the memory cache
     * @return true when the listener has shown the image itself, false to let it be shown
     */
    boolean onResourceReady(T resource, Object model, boolean isFromMemoryCache);
}
