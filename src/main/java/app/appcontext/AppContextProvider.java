/*
 * Supplies the application object on demand: invoke, as a Kotlin Function0, returns the
 * Application held by CommunityApplicationLike's companion each time it runs.
 */
package app.appcontext;

import app.config.AdConfigHolder;

import app.globals.AppContextHolder;

import com.community.application.CommunityApplicationLike;

import kotlin.jvm.functions.Function0;

public final class AppContextProvider implements Function0 {
    @Override
    public final Object invoke() {
        AdConfigHolder loader = AppContextHolder.loader;
        return CommunityApplicationLike.Companion.getApplication();
    }
}
