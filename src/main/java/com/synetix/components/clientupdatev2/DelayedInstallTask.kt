package com.synetix.components.clientupdatev2

import android.content.Context
import app.globals.ActivityStack

/**
 * The one delayed retry after the shell unzip finished in the background: when the app has come
 * to the foreground by then, the main-thread task runs; else nothing more is done.
 */
class DelayedInstallTask(val update: ClientUpdate, val appContext: Context) : Runnable {
    override fun run() {
        if (ActivityStack.getInstance().isForeground()) {
            MainThreadTask(update, appContext).run()
        } else {
            update.logger.info("免升级安装, 仍在后台")
        }
    }
}
