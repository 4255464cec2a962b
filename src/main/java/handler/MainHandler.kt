package handler

import android.os.Handler
import android.os.Looper

/** The one Handler of the main thread, for posting work to the UI thread. */
object MainHandler {
    private val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun get(): Handler = uiHandler

    @JvmStatic
    fun getHandler(): Handler = uiHandler

    @JvmStatic
    fun getInstance(): Handler = uiHandler

    @JvmStatic
    fun getMainHandler(): Handler = uiHandler

    @JvmStatic
    fun handler(): Handler = uiHandler
}
