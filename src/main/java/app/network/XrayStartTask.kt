/*
 * Starts Xray as a Callable that holds XrayLifecycleManager.lock for the whole sequence, so
 * concurrent start tasks run it one at a time. It checks requestStates for its startId both before
 * and after the native call, and fails with a TimeoutException if the id is there. Between those
 * checks it resets the shared flags, sets up the log callback and dialer controller, and
 * configures KCP dual-send outside GBox. It then calls XrayCore.start and treats an empty error
 * string as success.
 */
package app.network

import XrayCore.XrayCore
import android.util.Log
import com.zaldetro.booster.sdk.HuHuSolteZo
import acceleration.AccEntry
import app.log2.LoggerHolder
import java.util.concurrent.Callable
import java.util.concurrent.TimeoutException

private const val TAG = "XrayLifecycleManager"

class XrayStartTask(
    private val manager: XrayLifecycleManager,
    private val datDir: String,
    private val configPath: String,
    private val startId: Long,
) : Callable<Result<Unit>> {

    /**
     * Memory limit passed to XrayCore.start: 64 * 1024 * 1024 = 67,108,864 bytes.
     */
    private val maxMemory = 64L * 1024 * 1024
    /**
     * Only appears in the timeout messages; this task never waits or times out on its own.
     */
    private val timeoutMs = 10_000L

    override fun call(): Result<Unit> {
        return synchronized(XrayLifecycleManager.lock) {
            // An entry for this start means the caller has already given up waiting.
            if (XrayLifecycleManager.requestStates.remove(startId) != null) {
                return@synchronized Result.failure(TimeoutException("Xray start timeout after ${timeoutMs}ms"))
            }

            // Another task may have started Xray while this one waited for the lock; that counts
            // as success, and no state is reset.
            if (XrayLifecycleManager.xrayRunning) {
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.w(TAG, "Xray is already running after waiting for lifecycle lock")
                } else {
                    Log.w(TAG, "Xray is already running after waiting for lifecycle lock")
                }
                return@synchronized Result.success(Unit)
            }

            val isGboxEnv = XrayLifecycleManager.isGboxEnvironment()
            // Clears flags left from an earlier run so each start rebuilds its log callback,
            // dialer and KCP state; started becomes true only if the log callback is installed
            // below.
            XrayLifecycleManager.started = false
            XrayLifecycleManager.dialerRegistered = false
            XrayLifecycleManager.kcpCallbackActive = false
            XrayLifecycleManager.kcpCallbackRegistered = false
            XrayLifecycleManager.kcpDualSendState = null

            // With Go logging off, any leftover callback is still cleared; a failure in either
            // branch is only logged and does not stop the start.
            if (AccEntry.goLogEnabled) {
                HuHuSolteZo.notifyAccStep(1122, "setup Xray log callback")
                try {
                    XrayCore.clearLogCallback()
                    XrayCore.setLogCallback(XrayLifecycleManager.beaconPacker)
                    XrayLifecycleManager.started = true
                } catch (e: Exception) {
                    XrayLifecycleManager.started = false
                    val msg = "Failed to setup LogCallback: ${e.message}"
                    val logger = LoggerHolder.logger
                    if (logger != null) {
                        logger.e(TAG, msg)
                    } else {
                        Log.e(TAG, msg)
                    }
                }
            } else {
                try {
                    XrayCore.clearLogCallback()
                } catch (e: Exception) {
                    val msg = "Failed to clear LogCallback: ${e.message}"
                    val logger = LoggerHolder.logger
                    if (logger != null) {
                        logger.e(TAG, msg)
                    } else {
                        Log.e(TAG, msg)
                    }
                }
            }

            HuHuSolteZo.notifyAccStep(1123, "register callback dialer controller")
            XrayLifecycleManager.registerDialerController()

            if (isGboxEnv) {
                HuHuSolteZo.notifyAccStep(1124, "skip KCP setup in GBox environment")
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.i(TAG, "GBox environment detected, skip all KCP JNI configuration")
                } else {
                    Log.i(TAG, "GBox environment detected, skip all KCP JNI configuration")
                }
            } else {
                // Dual send is requested only when the network callback is registered, dual send
                // is enabled and at least two networks are tracked; one tracked network gives
                // false.
                val dualEnabled = if (NetworkManager.callbackRegistered && NetworkManager.dualSendEnabled) {
                    NetworkManager.networks.size >= 2
                } else {
                    false
                }
                HuHuSolteZo.notifyAccStep(1124, "setup KCP dual-send callback, enabled=$dualEnabled")
                XrayLifecycleManager.setupKcpDualSend(desired = dualEnabled, force = true)
            }

            HuHuSolteZo.notifyAccStep(
                1125,
                "start XrayCore.start(), datDir=$datDir, configPath=$configPath, maxMemory=$maxMemory",
            )

            val errMsg = try {
                XrayCore.start(datDir, configPath, maxMemory)
            } catch (e: Exception) {
                // On an exception the pending-timeout marker is dropped and stopXray runs before
                // rethrowing, so call throws instead of returning a failure Result.
                XrayLifecycleManager.requestStates.remove(startId)
                XrayLifecycleManager.stopXray()
                throw e
            }

            // The waiter may have given up while XrayCore.start ran; then the core is stopped and
            // a timeout failure is returned even when errMsg is empty.
            if (XrayLifecycleManager.requestStates.remove(startId) != null) {
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.w(TAG, "Xray start finished after timeout, cleaning up native state")
                } else {
                    Log.w(TAG, "Xray start finished after timeout, cleaning up native state")
                }
                XrayLifecycleManager.stopXray()
                return@synchronized Result.failure(TimeoutException("Xray start timeout after ${timeoutMs}ms"))
            }

            // xrayRunning is set only on this path, and the already-running check above depends on
            // it.
            if (errMsg.isEmpty()) {
                XrayLifecycleManager.xrayRunning = true
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.i(TAG, "Xray started successfully")
                } else {
                    Log.i(TAG, "Xray started successfully")
                }
                Result.success(Unit)
            } else {
                val msg = "Failed to start Xray: $errMsg"
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.e(TAG, msg)
                } else {
                    Log.e(TAG, msg)
                }
                // The returned failure carries the raw error string, not the logged message.
                XrayLifecycleManager.stopXray()
                Result.failure(Exception(errMsg))
            }
        }
    }
}
