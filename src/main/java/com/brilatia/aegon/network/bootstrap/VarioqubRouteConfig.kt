/*
 * Sets up AppMetrica and Varioqub once, then activates and fetches remote config while tracking
 * readiness. fetchConfig queues callers' callbacks, fails them at once while not ready, and allows
 * one fetch in flight; flushCallbacks clears the in-flight flag and gives every queued callback
 * the same result. activateConfig passes a VarioqubRouteTask, together with a shared
 * AtomicBoolean, to Varioqub, and notifyOnce uses that flag so each activation's callback runs at
 * most once. routeHost and configReason are exposed for other code to read.
 */
package com.brilatia.aegon.network.bootstrap

import android.content.Context
import com.brilatia.aegon.utils.AppLogger
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.FetchError
import com.yandex.varioqub.config.OnFetchCompleteListener
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.VarioqubSettings
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.util.concurrent.atomic.AtomicBoolean

internal object VarioqubRouteConfig {
    /**
     * Set before setup begins, so a failed init is never retried.
     */
    @Volatile
    private var initStarted = false

    /**
     * True only after Varioqub.init returns; reset to false if setup throws.
     */
    @Volatile
    private var ready = false

    /**
     * Not volatile, because it is only touched inside synchronized(pendingCallbacks).
     */
    private var fetching = false

    @Volatile
    var configReason = ""
        private set

    /** Host of the best main API route that Varioqub published; empty when none. */
    @JvmField
    @Volatile
    var routeHost = ""

    /**
     * Callbacks waiting on the current fetch, guarded by the list's own monitor.
     */
    private val pendingCallbacks = mutableListOf<(Boolean) -> Unit>()

    @Synchronized
    fun init(context: Context) {
        if (initStarted) return
        initStarted = true

        val appContext = context.applicationContext
        runCatching {
            if ("".isBlank() || "".isBlank()) {
                AppLogger.e("VarioqubRouteConfig", "Varioqub disabled: AppMetrica credentials are not configured")
                return
            }

            AppMetrica.activate(
                appContext,
                AppMetricaConfig.newConfigBuilder("").build(),
            )
            val settings = VarioqubSettings.Builder("appmetrica.YOUR_APP_ID")
                .withThrottleInterval(60L)
                .build()
            Varioqub.init(
                settings,
                AppMetricaAdapter(appContext),
                appContext,
            )
            // Must be set before the fetch below, or fetchConfig would reject it.
            ready = true
            // Activates the config Varioqub already holds, then asks for a fresh one; neither
            // passes a callback.
            activateConfig("varioqub_startup", null)
            fetchConfig("varioqub_startup", null)
            AppLogger.e("VarioqubRouteConfig", "Varioqub initialization varioqub_startup--")

        }.onFailure { throwable ->
            ready = false
            AppLogger.e("VarioqubRouteConfig", "Varioqub initialization failed: ${throwable.message}")
        }
    }

    /**
     * Example: caller A starts a fetch, and caller B arrives while fetching is true, so B's
     * callback is queued and B returns; when the fetch ends, A and B both get its result.
     */
    private fun fetchConfig(reason: String, onComplete: ((Boolean) -> Unit)?) {
        synchronized(pendingCallbacks) {
            onComplete?.let(pendingCallbacks::add)
            // When not ready, every queued callback, earlier ones included, fails at once.
            if (!ready) {
                val callbacks = pendingCallbacks.toList()
                pendingCallbacks.clear()
                callbacks.forEach { callback ->
                    runCatching { callback(false) }
                }
                return
            }
            // Only one fetch runs at a time; later callers wait for its result.
            if (fetching) return
            fetching = true
        }

        runCatching {
            Varioqub.fetchConfig(
                object : OnFetchCompleteListener {
                    override fun onSuccess() {
                        AppLogger.d("VarioqubRouteConfig", "Varioqub fetch succeeded, id=${Varioqub.getId()}")
                        // Queued callbacks get the activation's outcome rather than the fetch's.
                        activateConfig("varioqub_fetch:$reason", onComplete = ::flushCallbacks)
                    }

                    override fun onError(message: String, error: FetchError) {
                        AppLogger.e(
                            "VarioqubRouteConfig",
                            "Varioqub fetch failed: $message, error=$error",
                        )
                        flushCallbacks(false)
                    }
                },
            )
        }.onFailure { throwable ->
            AppLogger.e("VarioqubRouteConfig", "Varioqub refresh failed: ${throwable.message}")
            // A synchronous throw also flushes, which clears fetching so later fetches are not
            // blocked.
            flushCallbacks(false)
        }
    }

    private fun activateConfig(reason: String, onComplete: ((Boolean) -> Unit)?) {
        // The same flag is shared by the task and the failure path below, so onComplete cannot
        // fire twice.
        val settled = AtomicBoolean(false)
        runCatching {
            Varioqub.activateConfig(
                VarioqubRouteTask(
                    reason,
                    settled,
                    onComplete,
                ),
            )
        }.onFailure { throwable ->
            AppLogger.e("VarioqubRouteConfig", "Activate Varioqub route config failed: ${throwable.message}")
            notifyOnce(settled, onComplete, false)
        }
    }

    @JvmStatic
    fun notifyOnce(
        settled: AtomicBoolean,
        onComplete: ((Boolean) -> Unit)?,
        success: Boolean,
    ) {
        if (!settled.compareAndSet(false, true)) return
        runCatching { onComplete?.invoke(success) }
    }

    private fun flushCallbacks(success: Boolean) {
        // The flag is cleared and the queue copied under the lock, while the callbacks run outside
        // it, so a callback that starts another fetch sees fetching as false.
        val callbacks = synchronized(pendingCallbacks) {
            fetching = false
            pendingCallbacks.toList().also { pendingCallbacks.clear() }
        }
        callbacks.forEach { callback ->
            runCatching { callback(success) }
        }
    }

}
