/*
 * Cancels the pre-register history continuation when invoked; FetchPreRegisterTempListCoroutine
 * registers it through invokeOnCancellation.
 */
package com.brilatia.aegon.utils.msic

import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import kotlinx.coroutines.CancellableContinuation

class PreRegisterHistoryCancelHandler(private val continuation: CancellableContinuation<List<AppDetailInfo>>) : (Throwable?) -> Unit {
  override fun invoke(throwable: Throwable?) {
    continuation.cancel()
  }
}
