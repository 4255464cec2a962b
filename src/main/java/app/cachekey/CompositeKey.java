/*
 * Combines an inner key with an int seed, so that one inner key can give several distinct cache
 * identities. The digest, equality and hash all cover both parts.
 */
package app.cachekey;

import app.imageload.core.EncodingUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class CompositeKey implements EncodingUtils {
    public final EncodingUtils key;
    public final int seed;

    public CompositeKey(int i, EncodingUtils encodingUtils) {
        this.seed = i;
        this.key = encodingUtils;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.key.updateDigest(messageDigest);
        // The seed goes in after the inner key's bytes as four big-endian bytes. For example, seed
        // 1 adds 00 00 00 01, so keys that differ only in seed digest differently.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.seed).array());
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof CompositeKey)) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) object;
        return this.seed == compositeKey.seed && this.key.equals(compositeKey.key);
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.key, this.seed);
    }
}
