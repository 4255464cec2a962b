package app.imageload.core;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Contract for cache-key parts, which must define equality, hashing and a digest update
 * consistently with one another.
 */
public interface EncodingUtils {
    Charset CHARSET = Charset.forName("UTF-8");
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    /**
     * 把自身的唯一标识写入摘要
     */
    void updateDigest(MessageDigest messageDigest);
}
