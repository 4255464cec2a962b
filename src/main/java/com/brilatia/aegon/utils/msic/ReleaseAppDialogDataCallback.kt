/*
 * Completes the release-dialog fetch. It resumes with the payload's releaseAppDialogData when that
 * is present. Otherwise it fails the continuation through CardPaddingFactory, so
 * CheckOpenClientAppCanDownloadCoroutine.run gets either data or an exception that it swallows.
 */
package com.brilatia.aegon.utils.msic

import com.brilatia.aegon.network.CardPaddingFactory
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.ReleaseAppDialogDataProtos.ReleaseAppDialogData
import com.brilatia.proto.nano.ResultResponseProtos.ResponseWrapper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReleaseAppDialogDataCallback(
  private val continuation: CancellableContinuation<ReleaseAppDialogData>,
) : NetworkApi.ResponseCallback {
  /**
   * The first callback wins; repeated calls are ignored so the continuation is never completed
   * twice.
   */
  private var hasCompleted = false

  override fun onSuccess(responseWrapper: ResponseWrapper) {
    if (hasCompleted) return
    hasCompleted = true
    val releaseAppDialogData = responseWrapper.payload?.releaseAppDialogData
    if (releaseAppDialogData != null) {
      continuation.resume(releaseAppDialogData)
    } else {
      // A successful response with no dialog data is turned into a failure with a fixed message.
      CardPaddingFactory.failContinuation("preRegister data is null!", continuation)
    }
  }

  override fun onFailure(errorType: String?, errorMessage: String?) {
    if (hasCompleted) return
    hasCompleted = true
    // A null or empty message uses the "preRegister error!" fallback.
    if (!errorMessage.isNullOrEmpty()) {
      CardPaddingFactory.failContinuation(errorMessage, continuation)
    } else {
      CardPaddingFactory.failContinuation("preRegister error!", continuation)
    }
  }

}
