/*
 * A Logger2 whose tag segment is given by the caller.
 */
package com.yandex.varioqub.config.impl;

public final class CustomLogger extends Logger2 {

    public CustomLogger(final String tag) {
        super(tag);
    }
}
