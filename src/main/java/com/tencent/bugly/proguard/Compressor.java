package com.tencent.bugly.proguard;

/** Packs report bytes for upload and unpacks them again. */
public interface Compressor {
    byte[] compress(byte[] data) throws Exception;

    byte[] decompress(byte[] data) throws Exception;
}
