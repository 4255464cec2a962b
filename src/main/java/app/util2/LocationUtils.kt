/*
 * Returns the system LocationManager, or logs a debug line and returns null when the context is
 * null or has no location service. The log picks the delegate or Log in the same way as
 * ChannelLogger.d, with the prefixed tag written out in full.
 */
package app.util2

import android.content.Context
import android.location.LocationManager
import android.util.Log

object LocationUtils {
    fun getLocationManager(context: Context?): LocationManager? {
        return if (context == null || context.getSystemService(
                        Context.LOCATION_SERVICE) == null) {
            if (ChannelLogger.delegate != null) ChannelLogger.delegate!!.d("ClientChannel|LbsUtil",
                    "get location manager context is null.") else Log.d(
                    "ClientChannel|LbsUtil",
                    "get location manager context is null.")
            null
        } else {
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
    }
}
