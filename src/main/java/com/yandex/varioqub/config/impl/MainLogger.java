/*
 * A Logger2 whose tag segment is always "main".
 */
package com.yandex.varioqub.config.impl;

public final class MainLogger extends Logger2 {

    public MainLogger() {
        super("main");
    }
}
