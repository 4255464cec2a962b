/*
 * Wraps any non-null object as a key. The digest bytes come from the object's toString, while
 * equality and hash delegate to the object itself.
 */
package app.cachekey;

import com.bumptech.glide.util.Preconditions;

import app.imageload.core.EncodingUtils;

import java.security.MessageDigest;

public final class ObjectKey implements EncodingUtils {
    public final Object value;

    public ObjectKey(Object obj) {
        // Rejecting null here lets updateDigest, equals and hashCode use value without checks.
        Preconditions.checkNotNull(obj, "Argument must not be null");
        this.value = obj;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // The bytes are the string form encoded with EncodingUtils.CHARSET, so the digest follows
        // toString, not equals.
        messageDigest.update(this.value.toString().getBytes(EncodingUtils.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.value.equals(((ObjectKey) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.value + "}";
    }
}
