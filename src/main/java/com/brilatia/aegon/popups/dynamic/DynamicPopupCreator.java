/*
 * Each invoke returns a fresh DynamicPopupManager.
 */
package com.brilatia.aegon.popups.dynamic;

import kotlin.jvm.functions.Function0;

public final class DynamicPopupCreator implements Function0 {
    public final Object invoke() {
        return new DynamicPopupManager();
    }
}
