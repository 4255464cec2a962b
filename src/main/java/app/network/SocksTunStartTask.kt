/*
 * Starts the native Socks tunnel on a TUN descriptor as a Callable, returning a Result instead of
 * throwing. Success needs both SocksTun.start to accept the descriptor and the native side to
 * report running. Otherwise a failure carrying both flags is logged and returned.
 */
package app.network

import android.os.ParcelFileDescriptor
import android.util.Log
import com.zaldetro.booster.sdk.tuns.SocksTun
import app.log2.LoggerHolder
import java.util.concurrent.Callable

private const val TAG = "XrayLifecycleManager"

class SocksTunStartTask(
    private val manager: XrayLifecycleManager,
    private val tunFd: ParcelFileDescriptor,
) : Callable<Result<Unit>> {

    override fun call(): Result<Unit> {
        val accepted = SocksTun.start(tunFd)
        val nativeRunning = XrayLifecycleManager.isSocksRunning()
        // Stored before the outcome check, so the shared flag matches the native state even when
        // the start fails.
        XrayLifecycleManager.socksRunning = nativeRunning

        return if (accepted && nativeRunning) {
            val logger = LoggerHolder.logger
            if (logger != null) {
                logger.i(TAG, "Socks tunnel started successfully")
            } else {
                Log.i(TAG, "Socks tunnel started successfully")
            }
            Result.success(Unit)
        } else {
            val msg = "Failed to start Socks tunnel: accepted=$accepted, nativeRunning=$nativeRunning"
            val logger = LoggerHolder.logger
            if (logger != null) {
                logger.e(TAG, msg)
            } else {
                Log.e(TAG, msg)
            }
            Result.failure(Exception(msg))
        }
    }
}
