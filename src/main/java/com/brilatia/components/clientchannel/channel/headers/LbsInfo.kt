package com.brilatia.components.clientchannel.channel.headers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

/**
 * The device's last known position for the request headers; both fields stay null when no
 * position is known or location access is not granted.
 */
data class LbsInfo(
    var latitude: Double? = null,
    var longitude: Double? = null
) {
    companion object {
        /** The last known position as "latitude,longitude", or "" when there is none. */
        @JvmStatic
        fun location(context: Context?): String {
            val info = lastKnown(context) ?: return ""
            return "${info.latitude},${info.longitude}"
        }

        @JvmStatic
        fun lastKnown(context: Context?): LbsInfo? {
            if (context == null) return null
            val granted = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            if (!granted) return null
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
            return try {
                val best = manager.getProviders(true)
                    .mapNotNull { manager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time } ?: return null
                LbsInfo(best.latitude, best.longitude)
            } catch (e: SecurityException) {
                null
            }
        }
    }
}
