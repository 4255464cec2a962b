package app.globals;

import android.app.Application;
import android.content.Context;

import com.community.application.CommunityApplicationLike;
import com.tencent.crabshell.DefaultApplicationLike;

import app.config.AdConfigHolder;

/**
 * Static handles to the context and application exposed by the community module.
 */
public final class AppContextHolder extends DefaultApplicationLike {
    public static AdConfigHolder loader;
    /**
     * Both fields are read from CommunityApplicationLike once, when this class initializes. If
     * they are still null then, they stay null here.
     */
    public static final Context context = CommunityApplicationLike.getContext();
    public static final Application application = CommunityApplicationLike.getApplication();
}
