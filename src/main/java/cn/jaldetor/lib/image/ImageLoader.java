package cn.jaldetor.lib.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.jaldetor.lib.image.callback.Target;
import cn.jaldetor.lib.image.listener.ImageLoadListener;
import cn.jaldetor.lib.image.target.DrawableViewTarget;

/**
 * Image loading on Glide. {@code with(...)} starts a request tied to the given screen's
 * lifecycle; the chain then names the image, options and where it goes:
 * <pre>ImageLoader.with(view).load(url).placeholder(R.drawable.x).into(imageView);</pre>
 * {@link #listener} and {@link #asGif()} may come before or after {@code load}. A request for a
 * {@code Target<Bitmap>} or an {@code ImageLoadListener<Bitmap>} loads a Bitmap, any other a
 * Drawable.
 */
public class ImageLoader {

    /** Placeholder and error colour set by {@link #applyDefaults()}. */
    private static final int DEFAULT_COLOR = 0xFFF5F5F5;

    private static volatile boolean initialized;

    private final RequestManager requestManager;
    private Object model;
    private Class<?> modelClass = String.class;
    private boolean asGif;
    private ImageLoadListener listener;
    private int placeholderResId;
    private Drawable placeholderDrawable;
    private int errorResId;
    private Drawable errorDrawable;
    private int overrideSize;
    private boolean dontAnimate;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    //<editor-fold desc="setup">
    /** Sets up the image cache and loader; the app's start calls it once. */
    public static void init(Context context) {
        Glide.get(context.getApplicationContext());
        initialized = true;
    }

    /** Whether the loader has been set up, by {@link #init} or by a first load. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** Frees cached images as the system asks (a ComponentCallbacks2 TRIM_MEMORY level). */
    public static void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }
    //</editor-fold>

    //<editor-fold desc="start">
    public static ImageLoader with(Context context) {
        initialized = true;
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Activity activity) {
        return with((Context) activity);
    }

    public static ImageLoader with(Fragment fragment) {
        initialized = true;
        return new ImageLoader(Glide.with(fragment));
    }

    /** Tied to the screen the view is in. */
    public static ImageLoader with(View view) {
        return with(view.getContext());
    }

    public static ImageLoader withContext(Context context) {
        return with(context);
    }
    //</editor-fold>

    //<editor-fold desc="chain">
    public ImageLoader load(String url) {
        return setModel(url, String.class);
    }

    public ImageLoader load(Integer resourceId) {
        return setModel(resourceId, Integer.class);
    }

    public ImageLoader load(File file) {
        return setModel(file, File.class);
    }

    private ImageLoader setModel(Object model, Class<?> modelClass) {
        this.model = model;
        this.modelClass = modelClass;
        return this;
    }

    /** Decodes the image as an animated GIF, which plays once shown. */
    public ImageLoader asGif() {
        asGif = true;
        return this;
    }

    public ImageLoader listener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shown while loading; 0 or a negative id removes it. */
    public ImageLoader placeholder(int resId) {
        placeholderResId = resId;
        placeholderDrawable = null;
        return this;
    }

    public ImageLoader placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderResId = 0;
        return this;
    }

    /** Shown when loading fails; 0 or a negative id removes it. */
    public ImageLoader error(int resId) {
        errorResId = resId;
        errorDrawable = null;
        return this;
    }

    public ImageLoader error(Drawable drawable) {
        errorDrawable = drawable;
        errorResId = 0;
        return this;
    }

    /** Loads the image at size x size pixels. */
    public ImageLoader override(int size) {
        overrideSize = size;
        return this;
    }

    /** Shows the image at once, without the cross-fade. */
    public ImageLoader dontAnimate() {
        dontAnimate = true;
        return this;
    }

    /** A light grey placeholder and error image, where none is set yet. */
    public ImageLoader applyDefaults() {
        if (placeholderDrawable == null && placeholderResId == 0) {
            placeholderDrawable = new ColorDrawable(DEFAULT_COLOR);
        }
        if (errorDrawable == null && errorResId == 0) {
            errorDrawable = new ColorDrawable(DEFAULT_COLOR);
        }
        return this;
    }
    //</editor-fold>

    //<editor-fold desc="into">
    public void into(ImageView imageView) {
        build(wantsBitmap(listener, ImageLoadListener.class)).into(imageView);
    }

    /** Delivers a Bitmap for {@code Target<Bitmap>}, otherwise a Drawable. */
    @SuppressWarnings("unchecked")
    public <T> void into(final Target<T> target) {
        boolean bitmap = wantsBitmap(target, Target.class) || wantsBitmap(listener, ImageLoadListener.class);
        build(bitmap).into(new SimpleTarget<Object>() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation<? super Object> glideAnimation) {
                target.onResourceReady((T) resource);
            }
        });
    }

    /** Delivers a Drawable; a {@link DrawableViewTarget} is sized to, and bound to, its view. */
    public void into(final cn.jaldetor.lib.image.target.Target target) {
        GenericRequestBuilder builder = build(wantsBitmap(listener, ImageLoadListener.class));
        if (target instanceof DrawableViewTarget) {
            builder.into(new ViewTarget<View, Object>(((DrawableViewTarget) target).getView()) {
                @Override
                public void onResourceReady(Object resource, GlideAnimation<? super Object> glideAnimation) {
                    target.onResourceReady(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    target.onLoadFailed(errorDrawable);
                }
            });
        } else {
            builder.into(new SimpleTarget<Object>() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation<? super Object> glideAnimation) {
                    target.onResourceReady(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    target.onLoadFailed(errorDrawable);
                }
            });
        }
    }
    //</editor-fold>

    @SuppressWarnings("unchecked")
    private GenericRequestBuilder build(boolean bitmap) {
        DrawableTypeRequest request;
        if (modelClass == Integer.class) {
            request = requestManager.load((Integer) model);
        } else if (modelClass == File.class) {
            request = requestManager.load((File) model);
        } else {
            request = requestManager.load((String) model);
        }
        GenericRequestBuilder builder;
        if (asGif) {
            builder = request.asGif();
        } else if (bitmap) {
            builder = request.asBitmap();
        } else {
            builder = request;
        }
        if (placeholderDrawable != null) {
            builder.placeholder(placeholderDrawable);
        } else if (placeholderResId > 0) {
            builder.placeholder(placeholderResId);
        }
        if (errorDrawable != null) {
            builder.error(errorDrawable);
        } else if (errorResId > 0) {
            builder.error(errorResId);
        }
        if (overrideSize > 0) {
            builder.override(overrideSize, overrideSize);
        }
        if (dontAnimate) {
            builder.dontAnimate();
        }
        if (listener != null) {
            final ImageLoadListener loadListener = listener;
            builder.listener(new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return loadListener.onResourceReady(resource, model, isFromMemoryCache);
                }
            });
        }
        return builder;
    }

    /** Whether the object implements the generic interface with Bitmap as its type argument. */
    private static boolean wantsBitmap(Object object, Class<?> genericInterface) {
        if (object == null) {
            return false;
        }
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == genericInterface) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0] == Bitmap.class;
                }
            }
        }
        return false;
    }
}
