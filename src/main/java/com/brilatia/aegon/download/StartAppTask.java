/*
 * Runnable that launches a package through ClientDownloadLauncher, building a fresh
 * MmkvSwitchListener from the captured context on each run and passing null as the last argument.
 */
package com.brilatia.aegon.download;

import android.content.Context;

import com.brilatia.aegon.app.client.MmkvSwitchListener;

import app.notice.miui.ClientDownloadLauncher;

public final class StartAppTask implements Runnable
{
    public final Context context;
    public final String packageName;

    public StartAppTask(Context context, String packageName)
    {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run()
    {
        MmkvSwitchListener setting = new MmkvSwitchListener(context);
        ClientDownloadLauncher.launch(context, packageName, setting, null);
    }
}
