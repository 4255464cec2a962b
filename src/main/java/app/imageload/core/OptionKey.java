/*
 * Names a decode option by a non-empty string and carries its default value and an updater that
 * writes the option into a cache digest. Keys compare and hash by the string alone. Two keys with
 * the same name but different defaults or updaters therefore count as the same map entry.
 */
package app.imageload.core;

import android.text.TextUtils;

import strings.StringConcat;

import java.security.MessageDigest;

public final class OptionKey<T> {
    /**
     * An updater that writes nothing, so options built through of never change the digest.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            //do nothing
        }
    };
    public final String key;
    public final T value;
    public final CacheKeyUpdater<T> updater;
    /**
     * The UTF-8 form of the key, filled lazily by DecodeOptions; volatile so that other threads
     * see the cached array once it is set.
     */
    public volatile byte[] keyBytes;

    public OptionKey(String key, T value, CacheKeyUpdater<T> updater) {
        if (!TextUtils.isEmpty(key)) {
            this.key = key;
            this.value = value;
            this.updater = updater;
        } else {
            throw new IllegalArgumentException("Must not be null or empty");
        }
    }

    @SuppressWarnings("unchecked")
    public static OptionKey of(Object value, String key) {
        return new OptionKey(key,value,EMPTY_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof OptionKey) {
            OptionKey other = (OptionKey)o;
            return this.key.equals(other.key);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        return StringConcat.concat(sb.append("Option{key='"),this.key, "'}");
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
