/*
 * A key that adds no bytes to a digest, exposed as the single shared EMPTY instance.
 */
package app.cachekey;

import app.imageload.core.EncodingUtils;

import java.security.MessageDigest;

public final class EmptyKey implements EncodingUtils {
    public final static EmptyKey EMPTY = new EmptyKey();

    /**
     * Leaving the digest untouched means this key changes no combined hash.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
