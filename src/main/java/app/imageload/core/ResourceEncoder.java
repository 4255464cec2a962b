/*
 * Writes data to a file under the given options and reports the outcome as a boolean.
 */
package app.imageload.core;

import java.io.File;

public interface ResourceEncoder<T> {

    /**
     * 把数据写入文件
     */
    boolean encode(T data, File file, DecodeOptions options);
}
