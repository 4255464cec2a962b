/*
 * A Result2 variant that carries a single integer code.
 */
package com.yandex.varioqub.config.impl;

public final class CodeResult extends Result2 {

    public final int code;

    public CodeResult(final int code) {
        this.code = code;
    }

}
