/*
 * A coroutine exception handler bound to one package: an uncaught failure overwrites that
 * package's iconInfoCache entry with a non-special IconInfo and logs the exception.
 */
package com.brilatia.aegon.widgets.app_icon

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class IconInfoExceptionHandler(private val packageName: String) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppIconCache.iconInfoCache[packageName] = AppIconCache.IconInfo(false)
        AppIconView.LOG.info("AppIconView getIconInfo:$exception")
    }
}
