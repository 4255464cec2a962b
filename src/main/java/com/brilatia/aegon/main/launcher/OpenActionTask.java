/*
 * Delayed runnable that opens one stored deep-link URL through DeepLinkHandler.jumpToPage; it does
 * nothing when its context is null.
 */
package com.brilatia.aegon.main.launcher;

import android.content.Context;

public final class OpenActionTask implements Runnable {

    public final Context context;
    public final String actionUrl;

    public OpenActionTask(Context context, String actionUrl) {
        this.context = context;
        this.actionUrl = actionUrl;
    }

    public final void run() {
        Context context = this.context;
        if (context != null) {
            DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest(actionUrl), Boolean.FALSE);
        }
    }
}
