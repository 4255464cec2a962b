package com.brilatia.aegon.main.launcher

import android.content.Context
import android.net.Uri
import com.brilatia.aegon.app.client.AegonUpdateClient
import com.brilatia.aegon.app.client.EntryTab
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The body of the start-apkpure-update link, started through CoroutineLauncher once its pop click
 * is reported: runs the client update check as one the user asked for, so an up-to-date client
 * says so.
 */
class OpenUriCoroutine(
    private val uri: Uri,
    private val context: Context,
    private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        LinkLauncher.logger.d { "start update $uri" }
        AegonUpdateClient.UpdateClientLauncher.updateClient(context, EntryTab.Setting)
        return Unit
    }
}
