/*
 * Opens the profile screen through DeepLinkHandler with the meInfo deep link, so it follows the
 * same routing as any other deep link instead of starting an Activity directly.
 */
package com.brilatia.aegon.person.activity;

import android.content.Context;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;

public final class OpenMeInfoCallback implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public OpenMeInfoCallback(InnerFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context context = this.activity.context;
        DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest("agame://meInfo"), Boolean.FALSE);
    }
}
