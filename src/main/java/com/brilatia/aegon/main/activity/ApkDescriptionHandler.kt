package com.brilatia.aegon.main.activity

import android.os.Handler
import android.os.Looper
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.signstuff.apk.ApkDescription
import com.google.gson.Gson
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the install description (the "app digest" of the XApk the app was started for) that the
 * start-up reads from the install link or from the APK's config block, and hands it, and each later
 * status/progress update of it, to the listeners (the splash's download screen).
 */
object ApkDescriptionHandler {

    @JvmField
    val LOG = Logger("ApkDescriptionHandler")

    @JvmField
    val logger = LOG

    /** Parses the app digest JSON of the install link. */
    @JvmField
    val gson: Lazy<Gson> = lazy { Gson() }

    /** The description parsed from the install link; while it is set, no install popup is shown. */
    @JvmStatic
    @Volatile
    var description: ApkDescription? = null

    /** The description the start-up settled on (link or config block), null when there is none. */
    @JvmStatic
    @Volatile
    var currentDescription: ApkDescription? = null

    private val listeners = CopyOnWriteArrayList<Function1<ApkDescription?, Unit>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun addListener(listener: Function1<ApkDescription?, Unit>) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: Function1<ApkDescription?, Unit>) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun onDescriptionParsed(apkDescription: ApkDescription) {
        description = apkDescription
    }

    /** The start-up's result (null when no description was found): every listener gets it once. */
    @JvmStatic
    fun onDescriptionReady(apkDescription: ApkDescription?) {
        val pending = ArrayList(listeners)
        listeners.removeAll(pending.toSet())
        pending.forEach { mainHandler.post(ParserListenerRunnable(it, apkDescription)) }
    }

    /** A status/progress update of the description: it becomes the current one. */
    @JvmStatic
    fun handle(apkDescription: ApkDescription) {
        currentDescription = apkDescription
        listeners.forEach { mainHandler.post(ParserListenerRunnable(it, apkDescription)) }
    }

    /**
     * The download screen of a description belongs to a start from the launcher; any other entry
     * (a link, a push, ...) shows the ordinary splash.
     */
    @JvmStatic
    fun isShowSplash(launchSource: AppClientEvent?): Boolean =
        launchSource != null && launchSource != AppClientEvent.APP_LAUNCHER
}
