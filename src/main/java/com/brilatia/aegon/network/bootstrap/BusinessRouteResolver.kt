/*
 * Works out which base URLs to try for each service group by merging default origins, endpoints
 * from the stored bootstrap route config, and a preferred route per group that is cached in memory
 * and persisted in SharedPreferences. init must run first, because it creates the route store,
 * config client and preferences, then starts an async refresh and Varioqub setup. Before init,
 * store and preferences are null, so candidates come only from the defaults and no preferred route
 * is found. getRouteCandidates builds an ordered, deduplicated list with any valid preferred route
 * first, and resolveBaseUrl takes its head. emitResultOnce merges the results of several parallel
 * attempts into one callback.
 */
package com.brilatia.aegon.network.bootstrap

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.brilatia.aegon.utils.AppLogger
import locale.LocaleUtils
import app.settings.SettingsManager
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object BusinessRouteResolver {
    /**
     * Only read and written inside the synchronized init, which makes setup run once per process.
     */
    @Volatile
    private var initialized = false
    /**
     * Null until init runs; every use goes through ?., so calls made earlier fall back to defaults
     * or return null.
     */
    private var store: BootstrapRouteStore? = null
    private var tracker: BootstrapConfigClient? = null
    private var preferences: SharedPreferences? = null

    /**
     * Filled lazily from preferences during lookups, and read outside any lock, hence a concurrent
     * map.
     */
    private val preferredRoutes = ConcurrentHashMap<String, String>()

    /**
     * Returns whatever the store produces from the raw text, or null before init; it logs only
     * when a config comes back.
     */
    fun applyPushedConfig(
        rawConfig: String,
        origin: BootstrapRouteOrigin,
    ): BootstrapRouteConfig? {
        val config = store?.storeConfig(rawConfig, origin)
        if (config != null) {
            AppLogger.d(
                "BusinessRouteResolver",
                "Applied pushed route config ${config.configId}, source=${origin.describe()}",
            )
        }
        return config
    }

    @Synchronized
    fun init(context: Context) {
        if (initialized) return

        // The application context is kept because these singletons outlive any Activity.
        val appContext = context.applicationContext
        val routeStore = BootstrapRouteStore(appContext)
        store = routeStore
        tracker = BootstrapConfigClient(appContext, routeStore)
        preferences = appContext.getSharedPreferences("business_route_preference", Context.MODE_PRIVATE)
        // Set before the refresh and the Varioqub setup, so an exception there does not cause a
        // second initialisation.
        initialized = true

        tracker?.refreshAsync("app_start", callback = null)
        VarioqubRouteConfig.init(appContext)
    }

    /**
     * Takes the first candidate, using the default when the list is empty, and falls back to
     * defaultOrigin if URI handling throws.
     */
    fun resolveBaseUrl(serviceGroup: String, defaultOrigin: String): String {
        val defaultService = defaultOrigin.trimEnd(*charArrayOf())
        val preferredBaseUrl = getRouteCandidates(
            serviceGroup = serviceGroup,
            defaults = listOf(defaultService),
        ).firstOrNull() ?: defaultService
        return runCatching {
            val uri = Uri.parse(preferredBaseUrl)
            val path = uri.path.orEmpty().trimEnd(*charArrayOf())
            if (path.endsWith("")) {
                buildString {
                    append(preferredBaseUrl.removeSuffix(path).removeSuffix("/"))
                    append(path.removeSuffix(""))
                }
            } else {
                "${uri.scheme}://${uri.authority}"
            }
        }.getOrNull() ?: defaultOrigin.trimEnd(*charArrayOf())
    }

    /**
     * Example: with defaults [A] and config endpoints [A, B, C], a stored preference C gives [C,
     * A, B]; a stored D that is not in the list is cleared and [A, B, C] is returned.
     */
    fun getRouteCandidates(
        serviceGroup: String,
        defaults: List<String>,
    ): List<String> {
        val fallbackOrigins = defaults.map { origin ->
            origin.trim().trimEnd(*charArrayOf())
        }.filter { it.isNotEmpty() }.distinct()
        // The RU main API group uses a fixed alias set instead of locale-derived regions.
        val regionAliases: Set<String> = if (serviceGroup == "main_api_ru") {
            setOf("")
        } else {
            // The order is country code, settings region, then device language, all uppercased
            // with Locale.US; the linked set keeps first-seen order and drops repeats, and a
            // lookup that throws or is blank is skipped.
            val candidates = linkedSetOf<String>()
            runCatching { LocaleUtils.getCountryCode() }
                .getOrNull()
                ?.takeIf { it.isNotBlank() }
                ?.uppercase(Locale.US)
                ?.let(candidates::add)
            runCatching { SettingsManager.getRegion() }
                .getOrNull()
                ?.takeIf { it.isNotBlank() }
                ?.uppercase(Locale.US)
                ?.let(candidates::add)
            Locale.getDefault().language
                .uppercase(Locale.US)
                .let(candidates::add)
            candidates
        }
        // With no store or no current config, the normalised defaults are used directly.
        val fetchedEndpoints = store?.currentConfig?.resolveEndpoints(
            serviceGroup = serviceGroup,
            regionAliases = regionAliases,
            defaults = fallbackOrigins,
        ) ?: fallbackOrigins
        // An empty resolved list also falls back to the defaults; the entries are trimmed and
        // deduplicated again so that indexOf below matches exact strings.
        val candidates = (fetchedEndpoints.ifEmpty { fallbackOrigins })
            .map { it.trim().trimEnd(*charArrayOf()) }
            .filter { it.isNotEmpty() }
            .distinct()
        // The memory cache is checked first, and a value found in preferences is copied into it;
        // with no preference at all, the candidates keep their order.
        val preferredRoute = preferredRoutes[serviceGroup] ?: preferences
            ?.getString(preferredRouteKey(serviceGroup), null)
            ?.also { preferredRoutes[serviceGroup] = it }
            ?: return candidates

        val preferredIndex = candidates.indexOf(preferredRoute)
        if (preferredIndex < 0) {
            // A preference that is no longer offered is dropped so it stops being looked up.
            clearPreferredRoute(serviceGroup, preferredRoute)
            return candidates
        }
        if (preferredIndex == 0) return candidates

        // Move the preferred route to the front, keeping the order of the others.
        return buildList(candidates.size) {
            add(preferredRoute)
            addAll(candidates.filterIndexed { index, _ -> index != preferredIndex })
        }
    }

    @Synchronized
    private fun clearPreferredRoute(serviceGroup: String, baseUrl: String) {
        val preferredBaseUrl = baseUrl.trim().trimEnd(*charArrayOf())
        if (preferredBaseUrl.isEmpty()) return
        val current = preferredRoutes[serviceGroup]
            ?: preferences?.getString(preferredRouteKey(serviceGroup), null)
        // Removes only when the stored value still equals this route, so a different preferred
        // route is left untouched.
        if (current != preferredBaseUrl) return
        preferredRoutes.remove(serviceGroup)
        preferences
            ?.edit()
            ?.remove(preferredRouteKey(serviceGroup))
            ?.apply()
        AppLogger.d(
            "BusinessRouteResolver",
            "Clear failed preferred route for $serviceGroup: $preferredBaseUrl",
        )
    }

    // Reports success on the first success, and failure only once every attempt has failed.
    fun emitResultOnce(
        completed: AtomicBoolean,
        remainingFailures: AtomicInteger,
        onComplete: (Boolean) -> Unit,
        success: Boolean,
    ) {
        if (success) {
            if (completed.compareAndSet(false, true)) {
                runCatching { onComplete.invoke(true) }
            }
            return
        }

        // remainingFailures must start at the attempt count; with 3 attempts it goes 3→2→1→0, and
        // false is sent only at 0 and only if no success has already claimed completed.
        if (remainingFailures.decrementAndGet() == 0 && completed.compareAndSet(false, true)) {
            runCatching { onComplete.invoke(false) }
        }
    }

    /**
     * One preferences key per service group.
     */
    private fun preferredRouteKey(serviceGroup: String): String {
        return "preferred_route_$serviceGroup"
    }
}
