package com.brilatia.aegon.main.base;

import com.zaldetro.booster.sdk.HuHuSolteZo;

import kotlin.jvm.functions.Function0;

/**
 * Selector 0 returns Unit (the empty default complete callback). Any other value asks the booster SDK
 * whether it has last-connection info.
 */
public final class BoosterInfoSupplier implements Function0<Object> {
    public final int selector;

    public BoosterInfoSupplier(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int which = this.selector;
        if (which == 0) {
            return kotlin.Unit.INSTANCE;
        }
        return HuHuSolteZo.hasLastConnectBoosterInfo();
    }
}
