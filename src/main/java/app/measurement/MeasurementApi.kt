/*
 * Exposes Android's ad-services measurement calls as suspend functions. MeasurementApiImpl looks
 * up the system MeasurementManager once, when it is constructed. Each override then turns a
 * callback-style platform call into a suspension through suspendCancellableCoroutine. The status,
 * source and trigger calls pass the continuation to the manager wrapped in ContinuationCallback,
 * and the caller resumes only when that continuation is resumed.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import callbacks.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi {
    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    abstract suspend fun registerTrigger(trigger: Uri)

    abstract suspend fun registerSources(request: RegistrationRequest)

    abstract suspend fun deleteRegistrations(deletionRequest: DeletionRequest)

    abstract suspend fun registerWebSources(request: WebRegistrationRequest)

    /**
     * The lint suppression hides API-level warnings, and nothing in this class checks the platform
     * version before it touches MeasurementManager.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class MeasurementApiImpl(context: Context) :
        MeasurementApi() {
        @JvmField
        val mMeasurementManager: MeasurementManager

        // The manager is fetched once here and reused by every call below, so the Context only
        // matters during construction.
        init {
            mMeasurementManager = context.getSystemService(
                MeasurementManager::class.java
            )
        }

        // Suspends until cont is resumed with the status integer the manager reports; cancelling
        // the caller's coroutine cancels this wait.
        override suspend fun getMeasurementApiStatus(): Int {
            return suspendCancellableCoroutine { cont ->
                mMeasurementManager.getMeasurementApiStatus(androidx.credentials.i_2(), ContinuationCallback(cont))

            }
        }

        override suspend fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ) {
            // inputEvent is nullable and goes to the manager unchanged, so a null event still
            // registers the source.
            return suspendCancellableCoroutine { cont ->
                mMeasurementManager.registerSource(
                    attributionSource,
                    inputEvent,
                    androidx.credentials.i_2(),
                    ContinuationCallback(cont)
                )
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            // Follows the same suspension pattern as registerSource, but passes only the trigger
            // Uri.
            return suspendCancellableCoroutine { cont ->
               mMeasurementManager.registerTrigger(trigger, androidx.credentials.i_2(),  ContinuationCallback(cont))
            }
        }

        override suspend fun registerSources(request: RegistrationRequest) {
            // Always fails with a NullPointerException once the continuation is set up
            return suspendCancellableCoroutine {
                BoosterSessionManager.prepare()
                throw NullPointerException()
            }
        }

        override suspend fun deleteRegistrations(deletionRequest: DeletionRequest) {
            // Always fails with a NullPointerException once the continuation is set up
            return suspendCancellableCoroutine {
                DeletionRequestSupport.prepare()
                throw NullPointerException()
            }
        }

        override suspend fun registerWebSources(request: WebRegistrationRequest) {
            // Always fails with a NullPointerException once the continuation is set up
            return suspendCancellableCoroutine {
                AppContextHolder.prepare()
                throw NullPointerException()
            }
        }
    }
}
