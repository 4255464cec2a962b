/*
 * Keeps decode options as a map from option key to value, using each key's default value when the
 * key is absent. It writes every entry into a message digest so the options can form part of a
 * cache key. Equality and hash depend only on the map.
 */
package app.imageload.core;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

public final class DecodeOptions implements EncodingUtils{
    public final SimpleArrayMap<OptionKey<?>,Object> values = new SimpleArrayMap<>();

    public DecodeOptions() {
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        for(int i = 0; i < this.values.size(); ++i) {
            OptionKey<?> key = (OptionKey<?>)this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            OptionKey.CacheKeyUpdater<Object> updater = (OptionKey.CacheKeyUpdater<Object>) key.updater;
            // The key string is encoded to UTF-8 once and cached on the key, so later digests
            // reuse the bytes.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }

    }

    public final <T> T get(OptionKey<T> option) {
        // Presence is checked before the lookup, so a stored null comes back as null rather than
        // as the key's default.
        return this.values.containsKey(option) ? (T) this.values.getOrDefault(option,null) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DecodeOptions) {
            DecodeOptions other = (DecodeOptions)o;
            return this.values.equals(other.values);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        String valuesText = String.valueOf(this.values);
        StringBuilder sb = new StringBuilder();
        return sb.append("Options{values=").append(valuesText)
                 .append('}')
                 .toString();
    }
}
