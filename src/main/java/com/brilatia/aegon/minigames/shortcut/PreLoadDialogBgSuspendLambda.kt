/*
 * Preloads the dialog background images by starting one IO coroutine per URL in
 * MiniGameShortcutUtils.backgroundUrls. Each load is caught inside its own coroutine, so a failed
 * URL does not stop the others.
 */
package com.brilatia.aegon.minigames.shortcut

import android.content.Context
import app.image.ImageLoader
import com.brilatia.aegon.utils.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun preLoadDialogBg(scope: CoroutineScope, context: Context) {
    val backgroundUrls = MiniGameShortcutUtils.backgroundUrls
    // Fetches each dialog background image on the IO dispatcher
    backgroundUrls.forEachIndexed { index, string ->
        scope.launch(Dispatchers.IO) {
            try {
                System.currentTimeMillis()
                // get() blocks this IO thread until the drawable is ready or the load throws.
                ImageLoader.getRequestManager(context).asDrawable().load(string).submit().get()
                System.currentTimeMillis()
                AppLogger.log()
            } catch (e: Exception) {
                AppLogger.logger
            }
        }
    }
}
