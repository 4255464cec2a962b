/*
 * Subclass of RequestOptions whose setter overrides nearly all call the superclass method and cast
 * the result to GlideRequestOptions. A chain that yields any other type therefore fails there with
 * ClassCastException. Only applyOptions and p declare GlideRequestOptions as their return type;
 * the other overrides are declared as BaseRequestOptions, so callers see the base type statically.
 * E and o are the overrides that do not call their super method.
 */
package app.image;

import android.graphics.drawable.Drawable;

import app.imageload.core.Key;
import app.imageload.core.Option;
import app.imageload.core.Transformation;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import qe.BaseRequestOptions;
import qe.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {

  public final GlideRequestOptions applyOptions(RequestOptions options) {
    // Unlike the overrides, this takes a RequestOptions and is not an override; it goes through
    // the same superclass apply and cast.
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  public final GlideRequestOptions p() {
    return (GlideRequestOptions) super.p();
  }

  @Override
  public final BaseRequestOptions set(Option key, Object value) {
    return (GlideRequestOptions) super.set(key, value);
  }

  @Override
  public final BaseRequestOptions signature(Key key) {
    return (GlideRequestOptions) super.signature(key);
  }

  @Override
  public final BaseRequestOptions C() {
    return (GlideRequestOptions) super.C();
  }

  @Override
  public final BaseRequestOptions D() {
    return (GlideRequestOptions) super.D();
  }

  @Override
  public final BaseRequestOptions E(Transformation transformation) {
    // E does not call super.E; it passes the transformation to transform with true and casts what
    // that returns.
    return (GlideRequestOptions) transform(transformation, true);
  }

  @Override
  @SafeVarargs
  public final BaseRequestOptions I(Transformation... transformations) {
    return (GlideRequestOptions) super.I(transformations);
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return (GlideRequestOptions) super.e_5();
  }

  @Override
  public final BaseRequestOptions apply(BaseRequestOptions options) {
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  public final BaseRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  public final BaseRequestOptions e_5() {
    return (GlideRequestOptions) super.e_5();
  }

  @Override
  public final BaseRequestOptions decode(Class decodeType) {
    return (GlideRequestOptions) super.decode(decodeType);
  }

  @Override
  public final BaseRequestOptions diskCacheStrategy(
      DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public final BaseRequestOptions h() {
    return (GlideRequestOptions) super.h();
  }

  @Override
  public final BaseRequestOptions i() {
    return (GlideRequestOptions) super.i();
  }

  @Override
  public final BaseRequestOptions J() {
    return (GlideRequestOptions) super.J();
  }

  @Override
  public final BaseRequestOptions downsample(
      DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  public final BaseRequestOptions k(int id) {
    return (GlideRequestOptions) super.k(id);
  }

  @Override
  public final BaseRequestOptions l(Drawable drawable) {
    return (GlideRequestOptions) super.l(drawable);
  }

  @Override
  public final BaseRequestOptions o() {
    // o sets the inherited field u and returns this directly, so no cast is needed.
    u = true;
    return this;
  }

  @Override
  public final BaseRequestOptions q() {
    return (GlideRequestOptions) super.q();
  }

  @Override
  public final BaseRequestOptions r() {
    return (GlideRequestOptions) super.r();
  }

  @Override
  public final BaseRequestOptions s() {
    return (GlideRequestOptions) super.s();
  }

  @Override
  public final BaseRequestOptions override(int word0, int word1) {
    // Both sizes are passed through in the same order; the cast only checks the runtime type of
    // the result.
    return (GlideRequestOptions) super.override(word0, word1);
  }

  @Override
  public final BaseRequestOptions v(int id) {
    return (GlideRequestOptions) super.v(id);
  }

  @Override
  public final BaseRequestOptions w(Drawable drawable) {
    return (GlideRequestOptions) super.w(drawable);
  }

  @Override
  public final BaseRequestOptions priority(
      Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public final BaseRequestOptions c() {
    throw null;
  }

  @Override
  public final BaseRequestOptions d() {
    throw null;
  }
}
