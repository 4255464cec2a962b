/*
 * An immutable pair of two strings, key and value.
 */
package com.yandex.varioqub.config.impl;

public final class KeyValue {

    public final String key;
    public final String value;

    public KeyValue(String key,
                    String value) {
        this.key = key;
        this.value = value;
    }
}
