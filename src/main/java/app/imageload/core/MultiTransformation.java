/*
 * Chains several transformations so that each step's output becomes the next step's input, and
 * returns the last output. Intermediate resources are recycled once the following step has
 * produced a different one. The caller's original resource is never recycled here. The digest,
 * equality and hash all follow the ordered list of member transformations.
 */
package app.imageload.core;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class MultiTransformation<T> implements ImageTransformation<T> {
    public final Collection<? extends ImageTransformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(ImageTransformation<T>... transformations) {
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList gives a fixed-size list backed by the passed array.
        this.transformations = Arrays.asList(transformations);
    }

    public MultiTransformation(ArrayList transformations) {
        if (transformations.isEmpty()) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = transformations;
    }

    @Override
    public final Resource<T> transform(Context context, Resource<T> toTransform, int outWidth, int outHeight) {
        Resource<T> previous = toTransform;
        Iterator<? extends ImageTransformation<T>> iterator = this.transformations.iterator();
        while(iterator.hasNext()) {
            ImageTransformation<T> transformation = iterator.next();
            Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
            // Example with steps A and B on input R. A returns R1: previous is R, so nothing is
            // recycled. B returns R2: R1 is neither R nor R2, so it is recycled. If a step returns
            // its input unchanged, that resource is kept.
            if (previous != null && !previous.equals(toTransform) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }
        return previous;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        Iterator<? extends ImageTransformation<T>> iterator = this.transformations.iterator();

        while(iterator.hasNext()) {
            ImageTransformation<T> transformation = iterator.next();
            transformation.updateDigest(messageDigest);
        }

    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation)o;
            return this.transformations.equals(other.transformations);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.transformations.hashCode();
    }
}
