package com.brilatia.aegon.main.base;

import android.content.Context;

import com.brilatia.clean.appcleaner.core.AppCleanRules;
import com.brilatia.clean.appcleaner.core.AppCleaner;
import com.brilatia.clean.appcleaner.core.CleanRule;
import com.community.application.CommunityApplicationLike;

import app.config.AdConfigHolder;
import app.event.EventDispatcher;
import garbage2.ContextExtensionsKt;
import app.globals.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Selector 0 returns Unit (the empty default complete callback). Selector 1 returns an AppCleaner on the application
 * context. Selector 2 returns an empty ArrayList, and any other value a new EventDispatcher.
 */
public final class CleanerSupplier implements Function0<Object> {
    public final int selector;

    public CleanerSupplier(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int which = this.selector;
        if (which == 0) {
            return kotlin.Unit.INSTANCE;
        }
        if (which == 1) {
            AdConfigHolder configHolder = AppContextHolder.loader;
            Context appContext = ContextExtensionsKt.getAppContext(CommunityApplicationLike.Companion, "getContext(...)");
            List<CleanRule> rules = AppCleanRules.rules;
            return new AppCleaner(appContext);
        }
        if (which != 2) {
            return new EventDispatcher();
        }
        return new ArrayList();
    }
}
