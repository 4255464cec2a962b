/*
 * Wraps Glide with static helpers that pick a request manager for whatever owner is passed, build
 * shared request options, and start loads into views, futures or listeners. getRequestManager
 * resolves the owner and falls back to the application context; every helper except loadSvg starts
 * from it. Listener-based loads go through buildListenerRequest, whose ListenerTarget posts each
 * result to the main thread as a DeliverDrawableTask or a DeliverErrorTask.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.model.TextHolder;
import com.zendedex.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.community.application.CommunityApplicationLike;

import app.svg.SvgLayerTypeListener;

public abstract class ImageLoader {
    /**
     * Checks the owner from most to least specific. A Fragment of either kind counts only once it
     * is added; otherwise it matches none of the later tests. A value of any other type, null
     * included, also matches nothing.
     */
    public static <T> RequestManager getRequestManager(T context) {
        RequestManager requestManager = null;
        try {
            if (context instanceof Fragment && ((Fragment) context).isAdded()) {
                Fragment fragment = (Fragment) context;
                requestManager = Glide.with(fragment);
            } else if (context instanceof android.app.Fragment && ((android.app.Fragment) context).isAdded()) {
                android.app.Fragment fragment = (android.app.Fragment) context;
                requestManager = Glide.with(fragment);
            } else if (context instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                requestManager = Glide.with(fragmentActivity);
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                requestManager = Glide.with(activity);
            } else if (context instanceof View) {
                requestManager = Glide.with((View) context);
            } else if (context instanceof Context) {
                requestManager = Glide.with((Context) context);
            }
        } catch (Exception e) {
            // An exception here is printed, and the finally block then supplies the fallback
            // manager.
            e.printStackTrace();
        } finally {
            // Fall back to the application context when no owner could be resolved
            if (requestManager == null) {
                // Because this sits in finally, both an unresolved owner and a thrown exception
                // end with the application-context manager.
                requestManager = Glide.with(CommunityApplicationLike.Companion.getContext());
            }
        }
        return requestManager;
    }

    /**
     * Caches both the source data and the transformed results on disk.
     */
    public static RequestOptions baseRequestOptions() { return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL); }
    /**
     * The same drawable id serves as both the placeholder and the error image.
     */
    public static RequestOptions sizedRequestOptions(int id) { return baseRequestOptions().placeholder(id).error(id); }
    /**
     * The corners are rounded with a 5dp radius.
     */
    public static RequestOptions roundedRequestOptions(int id) { return sizedRequestOptions(id).transform(new GlideRoundTransform(5)); }

    public interface LoadListener {
        void onResourceReady(Drawable drawable);
        void onLoadFailed(GlideException error);
    }

    /**
     * The listener is wrapped even when it is null, since ListenerTarget checks for null before
     * posting. A null thumb is handed to thumbnail as is.
     */
    public static <T> RequestBuilder<Drawable> buildListenerRequest(T context, Object model, RequestOptions options, LoadListener listener, RequestBuilder<Drawable> thumb) {
        return ImageLoader.getRequestManager(context).load(model).apply(options).listener(new ListenerTarget(listener)).thumbnail(thumb);
    }

    public static <T> Drawable loadDrawable(T context, Object model) throws Exception {
        // submit().get() blocks the calling thread until the load finishes; a failed load surfaces
        // as a thrown exception.
        return (Drawable) ImageLoader.getRequestManager(context).asDrawable().load(model).submit().get();
    }

    public static <T> Bitmap loadBitmap(T context, Object model) throws Exception {
        return (Bitmap) ImageLoader.getRequestManager(context).asBitmap().load(model).submit().get();
    }

    public static <T> void loadBlurred(T context, Object model, ImageView into) {
        // The context is cast to Context, so this helper needs a Context owner; a Fragment or a
        // View throws ClassCastException here.
        BlurTransformation blurTransform = new BlurTransformation(((Context) context).getApplicationContext(), 10, 10);
        RequestOptions options = RequestOptions.bitmapTransform(blurTransform);
        ImageLoader.getRequestManager(context).load(model).apply(options).into(into);
    }

    public static <T> void loadAppIcon(T context, TextHolder model, ImageView into) {
        // Uses the default app icon as both the placeholder and the error image.
        RequestOptions options = sizedRequestOptions(R.drawable.default_app_icon);
        ImageLoader.getRequestManager(context).load(model).apply(options).into(into);
    }

    public static <T> void loadWithOptions(T context, Object model, ImageView into, RequestOptions options) {
        buildListenerRequest(context, model, options, null, null).into(into);
    }

    public static <T> void loadWithListener(T context, Object model, ImageView into, RequestOptions options, LoadListener listener) {
        buildListenerRequest(context, model, options, listener, null).into(into);
    }

    public static <T> void preloadWithListener(T context, Object model, RequestOptions options, LoadListener listener) {
        // With no view target, the result reaches the caller only through the listener.
        buildListenerRequest(context, model, options, listener, null).submit();
    }

    public static void loadSvg(FragmentActivity fragmentActivity, String servicePkg, ImageView into) {
        // Bypasses getRequestManager, so there is no owner resolution or fallback. The request
        // decodes to PictureDrawable, cross-fades, skips transformations and disk caching, and
        // passes the package string as the model.
        RequestBuilder requestBuilder = Glide.with((Context) fragmentActivity).as(PictureDrawable.class);
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
        ((RequestBuilder) ((RequestBuilder) requestBuilder.transition(transitionOptions).dontTransform()).diskCacheStrategy(DiskCacheStrategy.NONE)).listener(new SvgLayerTypeListener()).load(servicePkg).into(into);
    }

    // Forwards load results to the listener on the main thread.
    static final class ListenerTarget implements RequestListener<Drawable> {
        /**
         * A null listener means no delivery; both callbacks then post nothing.
         */
        final LoadListener listener;

        ListenerTarget(LoadListener l) {
            this.listener = l;
        }

        @Override
        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (this.listener != null) {
                // A new main-looper Handler per callback makes delivery always asynchronous, even
                // when Glide calls back on the main thread.
                new Handler(android.os.Looper.getMainLooper()).post(new DeliverErrorTask(this, e));
            }
            // Returning false lets Glide still update the target, such as showing the error image.
            return false;
        }

        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resource;
            if (this.listener != null) {
                new Handler(android.os.Looper.getMainLooper()).post(new DeliverDrawableTask(this, drawable));
            }
            return false;
        }
    }

}
