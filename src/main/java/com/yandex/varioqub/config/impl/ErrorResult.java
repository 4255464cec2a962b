/*
 * A Result2 variant that wraps the Throwable from a failed operation.
 */
package com.yandex.varioqub.config.impl;

public final class ErrorResult extends Result2 {

    public final Throwable throwable;

    public ErrorResult(final Throwable throwable) {
        this.throwable = throwable;
    }
}
