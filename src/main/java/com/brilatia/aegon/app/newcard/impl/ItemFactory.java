/*
 * Supplies a new GameModAdapter each time it is invoked through Kotlin's Function0.
 */
package com.brilatia.aegon.app.newcard.impl;

import kotlin.jvm.functions.Function0;

public final class ItemFactory implements Function0 {
    public ItemFactory() {
    }

    @Override
    public final Object invoke() {
        return new GameModAdapter();
    }
}
