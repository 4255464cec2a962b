/*
 * Cancels the release-dialog continuation when invoked; FetchReleaseAppDialogDataCoroutine
 * registers it through invokeOnCancellation, so cancelling the caller ends the wait.
 */
package com.brilatia.aegon.utils.msic

import com.brilatia.proto.nano.ReleaseAppDialogDataProtos.ReleaseAppDialogData
import kotlinx.coroutines.CancellableContinuation

class ReleaseAppDialogCancelHandler(
  private val continuation: CancellableContinuation<ReleaseAppDialogData>
) : (Throwable?) -> Unit {
  override fun invoke(throwable: Throwable?) {
    continuation.cancel()
  }

}
