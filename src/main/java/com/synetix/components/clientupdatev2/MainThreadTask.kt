package com.synetix.components.clientupdatev2

import android.content.Context
import app.globals.ActivityStack

/**
 * Runs on the main thread once the shell has unzipped the new version: the update dialog that is
 * still open is closed (the new version loads with the next start).
 */
class MainThreadTask(val update: ClientUpdate, val appContext: Context) : Runnable {
    override fun run() {
        update.dismissDialog(ActivityStack.getInstance().getTopActivity() ?: appContext, "免升级安装完成")
    }
}
