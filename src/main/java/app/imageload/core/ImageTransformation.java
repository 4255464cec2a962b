/*
 * A cache-key part that turns a resource into another one for a requested output width and height.
 */
package app.imageload.core;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface ImageTransformation<T> extends EncodingUtils{
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);

}
