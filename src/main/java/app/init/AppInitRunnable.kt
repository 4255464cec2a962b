/*
 * Runnable that passes the application and enabled flag to AppInitializer.initialize.
 */
package app.init

import android.app.Application

class AppInitRunnable(val application: Application, val enabled: Boolean) : Runnable {
    override fun run() {
        AppInitializer.initialize(application, enabled)
    }
}
