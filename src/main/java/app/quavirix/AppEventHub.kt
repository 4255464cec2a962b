/*
 * Singleton hub whose initializer runs on first access to the object. It registers a download
 * listener and a package listener against the application context. Those listeners log through the
 * shared logger here and forward typed events to dispatch.
 */
package app.quavirix

import android.os.Handler
import android.os.Looper
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.event.PackageEvent
import com.community.application.CommunityApplicationLike
import logging.Logger2

object AppEventHub {

    @JvmField
    val logger = Logger2("QuickNotificationV2|QuickNotificationV2Manager")

    private val handler = Handler(Looper.getMainLooper())

    init {

        val context = CommunityApplicationLike.getContext()

        val downloadListener = DownloadEventListener()
        DownloadEvent.Receiver(context, downloadListener).register();

        val context2 = CommunityApplicationLike.getContext()
        val listener = PackageEventListener()
        PackageEvent.Receiver(context2, listener).register(0);
    }

    // Events are accepted but not acted upon.
    @JvmStatic
    fun dispatch(source: AppEventType) {

    }

}
