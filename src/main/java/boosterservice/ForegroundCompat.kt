package boosterservice

import android.app.Service

/** Takes a foreground service out of the foreground and removes its notification (API 24 and above). */
object ForegroundCompat {
    @JvmStatic
    fun stop(service: Service) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
    }
}
