package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for the Luban image compressor's result callback (top.zibin:Luban is served by no
 * registry here), called on the main thread once per source: the source as it was given (a path,
 * or a Uri's text) and the compressed file, or the error.
 */
public interface OnNewCompressListener {
    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
