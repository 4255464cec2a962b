package app.imageload.core;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * 解码数据的接口
 * @param <T> data 类型
 * @param <Z> 解析后要转换的对象
 */
public interface StreamDecoder<T, Z> {

    /**
     * 解码
     * @param options 解码选项
     * @return 解码后的对象
     */
    Resource<Z> decode(T source, int width, int height, DecodeOptions options) throws IOException;

    /**
     * 获取是否能用来处理 T 类型数据
     */
    boolean handles(T source, DecodeOptions options) throws IOException;
}
