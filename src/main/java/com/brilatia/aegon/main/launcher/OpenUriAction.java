/*
 * Datong event callback that opens its Uri asynchronously. It launches an OpenUriCoroutine for the
 * stored Uri and context on LinkLauncher's dispatcher rather than doing the work on the calling
 * thread.
 */
package com.brilatia.aegon.main.launcher;

import android.content.Context;
import android.net.Uri;

import app.coroutine.CoroutineLauncher;
import com.brilatia.aegon.statistics.datong.DatongTracker;

public final class OpenUriAction
        implements DatongTracker.DatongEventCallback {

    public final Uri uri;
    public final Context context;

    public OpenUriAction(Context context, Uri uri) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final void onEvent() {
        CoroutineLauncher.launch(LinkLauncher.dispatcher, null, new OpenUriCoroutine(uri, context, null), 3);
    }
}
