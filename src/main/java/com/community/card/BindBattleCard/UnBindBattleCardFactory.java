/*
 * A Kotlin factory that returns a new Logger2 tagged "UnBindBattleCard" on every invoke call.
 */
package com.community.card.BindBattleCard;

import logging.LogTags;
import logging.Logger2;

import kotlin.jvm.functions.Function0;

public final class UnBindBattleCardFactory implements Function0 {
    @Override
    public final Object invoke() {
        String tag = LogTags.TAG;
        return new Logger2("UnBindBattleCard");
    }
}
