/*
 * Rebuilds HttpDnsResolver's shared endpoint cache when it is empty or the last refresh is more
 * than five minutes old. A cheap check under cacheLock is repeated under backupLock, so concurrent
 * runs perform a single refresh. The normal host from getBaseUrl is resolved through HttpDNS, then
 * the current endpoint and system DNS results are added, followed by the backup host outside debug
 * builds. Finally the refresh time is stamped, or reset to zero with the backup host's entries
 * removed if the configured backup URL changed meanwhile, and currentEndpoint is cleared.
 */
package com.zaldetro.booster.sdk.utils

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.zaldetro.booster.sdk.HuHuSolteZo
import acceleration.AccEntry
import app.log2.LoggerHolder as BoosterLogger
import kotlin.concurrent.withLock

internal class EndpointRefreshTask : Runnable {
    override fun run() {
        HttpDnsResolver.ensureInitialized()
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the age check; e.g.
        // last refresh at 100000 ms and now at 400001 ms gives 300001 > 300000, so a refresh runs.
        val needNormal = HttpDnsResolver.cacheLock.withLock {
            HttpDnsResolver.endpointCache.isEmpty() ||
                now - HttpDnsResolver.backupResolveTime > 5 * 60 * 1000L
        }
        if (!needNormal) return
        HttpDnsResolver.backupLock.withLock {
            // Re-check after acquiring lock in case another thread already refreshed the endpoints
            val stillNeedNormal = HttpDnsResolver.cacheLock.withLock {
                HttpDnsResolver.endpointCache.isEmpty() ||
                    now - HttpDnsResolver.backupResolveTime > 5 * 60 * 1000L
            }
            // This return leaves run entirely, and withLock still releases backupLock.
            if (!stillNeedNormal) return
            val normalUrl = HttpDnsResolver.getBaseUrl()
            val normalHost = Uri.parse(normalUrl).host
            if (normalHost == null) {
                BoosterLogger.e("HuHuSolteZo", "updateRequestEndpoints: normalHost is null, url=${HttpDnsResolver.getBaseUrl()}")
                return
            }
            // A literal IPv4 or IPv6 host needs no DNS resolution
            if (normalHost.isNotEmpty() && (Regex("^\\d+\\.\\d+\\.\\d+\\.\\d+$").matches(normalHost) || normalHost.contains(':'))) {
                BoosterLogger.i("HuHuSolteZo", "updateRequestEndpoints: normalHost is IP, skip DNS resolution")
                return
            }
            // The cache is emptied only after the host checks pass, so the early returns above
            // leave the old endpoints in place.
            HttpDnsResolver.cacheLock.withLock {
                HttpDnsResolver.endpointCache.clear()
            }

            HttpDnsResolver.storeBackupIps(normalHost, isBackupHost = false)

            // Resolve normal endpoints via HttpDNS
            HttpDnsResolver.cacheEndpoints(
                HttpDnsResolver.resolveAddresses(AccEntry.normalDnsServers, normalHost, LineType.MAIN, DnsSource.HTTPDNS, "normal").shuffled()
            )

            // Fallback to currentEndpoint if available
            HttpDnsResolver.currentEndpoint?.let { endpoint ->
                HttpDnsResolver.cacheEndpoints(listOf(endpoint))
            }

            // Local DNS resolution of normal host
            HttpDnsResolver.cacheEndpoints(HttpDnsResolver.resolveLocalDns(LineType.MAIN, normalHost, "localDns-normal"))

            HttpDnsResolver.preResolveGateway()

            // Resolve backup (live) host
            val liveUrl = if (!HuHuSolteZo.isDebug()) AccEntry.getBackupUrl() else ""
            // In debug builds liveUrl is empty and liveHost is null, so both backup blocks below
            // are skipped.
            val liveHost = if (!HuHuSolteZo.isDebug()) Uri.parse(liveUrl).host else null
            if (!HuHuSolteZo.isDebug() && !TextUtils.isEmpty(liveUrl) && liveHost != null) {
                HttpDnsResolver.storeBackupIps(liveHost, isBackupHost = true)
                HttpDnsResolver.cacheEndpoints(
                    HttpDnsResolver.resolveAddresses(AccEntry.backupDnsServers, liveHost, LineType.BACKUP, DnsSource.HTTPDNS, "backup").shuffled()
                )
            }

            // Local DNS resolution of backup host
            if (!HuHuSolteZo.isDebug() && liveHost != null) {
                HttpDnsResolver.cacheEndpoints(HttpDnsResolver.resolveLocalDns(LineType.BACKUP, liveHost, "localDns-backup"))
            }

            // If the configured backup host changed during the refresh, drop the endpoints
            // of the old host and reset the refresh time so the next run resolves again
            val confBackupHost = Uri.parse(AccEntry.getBackupUrl()).host
            // The debug check keeps the null liveHost of debug builds from counting as a change;
            // if both hosts are null they compare equal and also count as unchanged.
            if (HuHuSolteZo.isDebug() || liveHost == confBackupHost) {
                HttpDnsResolver.backupResolveTime = SystemClock.elapsedRealtime()
            } else {
                HttpDnsResolver.cacheLock.withLock {
                    // Matching ignores case, and entries whose host is null are kept.
                    HttpDnsResolver.endpointCache.entries.removeAll { entry ->
                        entry.value.host?.equals(liveHost, ignoreCase = true) == true
                    }
                }
                // Zero makes the age check on the next run exceed five minutes once the device has
                // been up that long, forcing a new refresh.
                HttpDnsResolver.backupResolveTime = 0L
                BoosterLogger.i(
                    "HuHuSolteZo",
                    "Backup endpoint changed during IP refresh: $liveHost -> $confBackupHost"
                )
            }
            // Clear current endpoint
            HttpDnsResolver.currentEndpoint = null
        }
    }
}
