/*
 * A Result2 variant that holds a raw byte array, stored as the same array reference it was given.
 */
package com.yandex.varioqub.config.impl;

public final class BytesResult extends Result2 {

    public final byte[] bytes;

    public BytesResult(final byte[] bytes) {
        this.bytes = bytes;
    }

}
