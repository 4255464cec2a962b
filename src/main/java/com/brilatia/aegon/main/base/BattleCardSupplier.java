package com.brilatia.aegon.main.base;

import logging.LogTags;
import logging.Logger2;

import kotlin.jvm.functions.Function0;

/**
 * Selector 0 is the no-op completion (returns Unit). Any other value returns a new Logger2 tagged
 * "BindBattleCard".
 */
public final class BattleCardSupplier implements Function0<Object> {
    public final int selector;

    public BattleCardSupplier(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int which = this.selector;
        if (which == 0) {
            // BaseViewModel.launchIO's default completion: does nothing.
            return kotlin.Unit.INSTANCE;
        }
        String str = LogTags.defaultTag;
        return new Logger2("BindBattleCard");
    }
}
