/*
 * Application entry point that hands startup to the crabshell loader by naming the community
 * ApplicationLike class as a string. It also enables AppCompat vector drawables once, when the
 * class is first loaded.
 */
package app.globals;

import androidx.appcompat.app.AppCompatDelegate;

import com.community.application.CommunityApplicationLike;
import com.tencent.crabshell.loader.CrabShellApplication;

public final class AppBootstrap extends CrabShellApplication {

    /**
     * Set to 0 in the static block rather than inline, so reading it from PluginLoadConfig forces
     * that block to run first.
     */
    public static final int initState;

    static {
        initState = 0;
        // Lets AppCompat inflate vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public String getApplicationLike() {
        return "com.community.application.CommunityApplicationLike";
    }

    public static void initCommunity() {
        CommunityApplicationLike.Companion.getClass();
        CommunityApplicationLike.Companion.getContext();
    }
}
