/*
 * Adds an encode strategy, which may depend on the decode options, to encoding a resource into a
 * file.
 */
package app.imageload.core;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface Encoder<T> extends ResourceEncoder<Resource<T>> {
    EncodeStrategy getEncodeStrategy(DecodeOptions options);
}
