/*
 * Makes requests started from this manager use GlideRequestBuilder, and keeps stored request
 * options of GlideRequestOptions type. The as method creates the builder. The other builder
 * methods cast the parent's results to it, which succeeds only when those results are
 * GlideRequestBuilder instances.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override public final RequestBuilder as(Class clazz) { return new GlideRequestBuilder(this.glide, this, clazz, this.context); }
    /**
     * Goes through this class's as, so the result is always a GlideRequestBuilder.
     */
    @Override public final RequestBuilder asDrawable() { return (GlideRequestBuilder<Drawable>) as(Drawable.class); }
    @Override public final RequestBuilder asBitmap() { return (GlideRequestBuilder) super.asBitmap(); }
    @Override public final RequestBuilder n() { return (GlideRequestBuilder) super.n(); }
    @Override public final RequestBuilder load(Drawable drawable) { return (GlideRequestBuilder<Drawable>) super.load(drawable); }
    @Override public final RequestBuilder load(String path) { return (GlideRequestBuilder<Drawable>) super.load(path); }
    @Override public final RequestBuilder load(Uri uri) { return (GlideRequestBuilder<Drawable>) super.load(uri); }
    @Override public final RequestBuilder load(File file) { return (GlideRequestBuilder<Drawable>) super.load(file); }
    @Override public final RequestBuilder load(Object model) { return (GlideRequestBuilder<Drawable>) super.load(model); }

    /**
     * Options already of GlideRequestOptions type are stored as given. Any other options are
     * passed to applyOptions on a fresh GlideRequestOptions, and that result is stored instead.
     */
    @Override
    public final void setRequestOptions(qe.f_2 requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }
}
