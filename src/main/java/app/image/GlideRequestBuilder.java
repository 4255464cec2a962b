/*
 * Narrows Glide's fluent request builder to this subclass, so each chained call keeps returning
 * this type. Most overrides forward to the parent and cast its result back. The load overloads for
 * Uri, File, Object and String instead record the model themselves and return this builder.
 * GlideRequestManager.as creates the builder and passes the Glide instance, the manager, the
 * resource class and the context straight to the parent constructor.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * All four arguments go to the parent unchanged; GlideRequestManager.as supplies its own
     * Glide, itself and its context.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) { super(glide, requestManager, resourceClass, context); }

    // Placeholder constructor that is never meant to produce an instance.
    public GlideRequestBuilder() { super(null, null, null, null); throw null; }

    /**
     * Each cast below is checked at run time. It holds only while the parent method returns an
     * instance of this class; otherwise a ClassCastException follows.
     */
    @Override public final qe.a_2 A(ae.g_2 option, Object value) { return (GlideRequestBuilder<TranscodeType>) super.A(option, value); }
    @Override public final qe.a_2 B(ae.e_2 key) { return (GlideRequestBuilder<TranscodeType>) super.B(key); }
    @Override public final qe.a_2 C() { return (GlideRequestBuilder<TranscodeType>) super.C(); }
    @Override public final qe.a_2 D() { return (GlideRequestBuilder<TranscodeType>) super.D(); }
    /**
     * Unlike its neighbours, this does not call super.E; it passes the transformation to F with
     * the flag true.
     */
    @Override public final qe.a_2 E(ae.l_2 transformation) { return (GlideRequestBuilder<TranscodeType>) F(transformation, true); }
    @Override public final qe.a_2 I(ae.l_2[] transformations) { return (GlideRequestBuilder<TranscodeType>) super.I(transformations); }
    @Override public final qe.a_2 J() { return (GlideRequestBuilder<TranscodeType>) super.J(); }
    /**
     * Keeps the parent's effect but returns this builder instead of whatever the parent returns.
     */
    @Override public final RequestBuilder K(qe.e_2 requestListener) { super.K(requestListener); return this; }
    @Override public final RequestBuilder apply(qe.a_2 requestOptions) { return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions); }
    @Override public final RequestBuilder N_2() { return (GlideRequestBuilder<TranscodeType>) super.N_2(); }
    @Override public final RequestBuilder R(qe.e_2 requestListener) { return (GlideRequestBuilder<TranscodeType>) super.R(requestListener); }
    @Override public final RequestBuilder load(Drawable drawable) { return (GlideRequestBuilder<TranscodeType>) super.load(drawable); }
    /**
     * Sets the model and its flag directly and returns at once, so no other step of the parent's
     * load runs. The Object and String overloads below do the same, while the Drawable and Integer
     * overloads go through the parent.
     */
    @Override public final RequestBuilder load(Uri uri) { model = uri; isModelSet = true; return this; }
    @Override public final RequestBuilder load(File file) { model = file; isModelSet = true; return this; }
    @Override public final RequestBuilder load(Integer resourceId) { return (GlideRequestBuilder<TranscodeType>) super.load(resourceId); }
    @Override public final RequestBuilder load(Object object) { model = object; isModelSet = true; return this; }
    @Override public final RequestBuilder load(String str) { model = str; isModelSet = true; return this; }
    @Override public final RequestBuilder Z(RequestBuilder requestBuilder) { I = requestBuilder; return this; }
    /**
     * Behaves the same as apply; both route to the parent's apply.
     */
    @Override public final qe.a_2 a(qe.a_2 requestOptions) { return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions); }
    /**
     * Calls the parent for its side effects, then returns this and discards the parent's return
     * value.
     */
    @Override public final RequestBuilder a0(ke.c_2 transitionOptions) { super.a0(transitionOptions); return this; }
    @Override public final qe.a_2 c() { return (GlideRequestBuilder<TranscodeType>) super.c(); }
    /**
     * Returns the result of N_2, the same call e_5 makes, instead of the parent's clone.
     */
    @Override public final Object clone() throws CloneNotSupportedException { return (GlideRequestBuilder<TranscodeType>) super.N_2(); }
    @Override public final qe.a_2 d() { return (GlideRequestBuilder<TranscodeType>) super.d(); }
    @Override public final qe.a_2 e_5() { return (GlideRequestBuilder<TranscodeType>) super.N_2(); }
    @Override public final qe.a_2 f(Class clazz) { return (GlideRequestBuilder<TranscodeType>) super.f(clazz); }
    @Override public final qe.a_2 g(DiskCacheStrategy strategy) { return (GlideRequestBuilder<TranscodeType>) super.g(strategy); }
    @Override public final qe.a_2 h() { return (GlideRequestBuilder<TranscodeType>) super.h(); }
    @Override public final qe.a_2 i() { return (GlideRequestBuilder<TranscodeType>) super.i(); }
    @Override public final qe.a_2 j(DownsampleStrategy downsampleStrategy) { return (GlideRequestBuilder<TranscodeType>) super.j(downsampleStrategy); }
    @Override public final qe.a_2 k(int resourceId) { return (GlideRequestBuilder<TranscodeType>) super.k(resourceId); }
    @Override public final qe.a_2 l(Drawable drawable) { return (GlideRequestBuilder<TranscodeType>) super.l(drawable); }
    @Override public final qe.a_2 m() { return (GlideRequestBuilder<TranscodeType>) super.m(); }
    @Override public final qe.a_2 p() { return (GlideRequestBuilder<TranscodeType>) super.p(); }
    @Override public final qe.a_2 q() { return (GlideRequestBuilder<TranscodeType>) super.q(); }
    @Override public final qe.a_2 r() { return (GlideRequestBuilder<TranscodeType>) super.r(); }
    @Override public final qe.a_2 s() { return (GlideRequestBuilder<TranscodeType>) super.s(); }
    /**
     * Width and height pass to the parent unchanged.
     */
    @Override public final qe.a_2 u(int width, int height) { return (GlideRequestBuilder<TranscodeType>) super.u(width, height); }
    @Override public final qe.a_2 v(int resourceId) { return (GlideRequestBuilder<TranscodeType>) super.v(resourceId); }
    @Override public final qe.a_2 w(Drawable drawable) { return (GlideRequestBuilder<TranscodeType>) super.w(drawable); }
    @Override public final qe.a_2 x(Priority priority) { return (GlideRequestBuilder<TranscodeType>) super.x(priority); }
}
