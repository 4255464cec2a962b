/*
 * Reads query parameters from the intent of each newly created activity and publishes them into
 * the shared ParamsHolder snapshot. register() must succeed before any callbacks arrive. Each
 * deeplink replaces deeplinkParams wholesale and then notifies every holder listener. The other
 * lifecycle callbacks do nothing.
 */
package com.yandex.varioqub.config.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.yandex.varioqub.config.impl.AppContextHolder.appContext

internal class DeeplinkListener(
    private val holder: ParamsHolder,
    private val logger: Logger2,
) : Application.ActivityLifecycleCallbacks {

    fun register() {
        runCatching {
            (appContext as Application).registerActivityLifecycleCallbacks(this)
            if (logger.enabled) {
                val tag = "Varioqub-${logger.name}/[$TAG]"
                // Android log tags are limited to 23 characters on older platforms, so the tag is
                // cut to that length.
                Log.i(tag.take(23), "$tag : $TAG successfully registered as ActivityLifecycleCallbacks")
            }
        }.onFailure { logger.error("[$TAG]", "Failed to initialize $TAG", it) }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        try {
            activity.intent.data?.let { data ->
                val paramsFromDeeplink = data.queryParameterNames.associateWith {
                    // For a repeated parameter name, getQueryParameter returns only the first
                    // value.
                    data.getQueryParameter(it)!!
                }
                logger.debug("[$TAG]", "found deeplink $data with params: $paramsFromDeeplink")
                applyParams(paramsFromDeeplink)
            }

        } catch (e: Exception) {
            logger.error("[$TAG]", "error parsing deeplink", e)
        }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    fun applyParams(params: Map<String, String>) {
        // The copy-and-replace runs under the holder lock so that concurrent writers don't
        // interleave; listeners run after the lock is released.
        synchronized(holder) {
            holder.snapshot = holder.snapshot.copy(deeplinkParams = params)
        }
        holder.listeners.forEach { it(holder.snapshot) }
    }

    companion object {
        private const val TAG = "DeeplinkListener"
    }

}
