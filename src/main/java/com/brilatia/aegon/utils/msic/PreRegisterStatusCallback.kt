/*
 * Resumes a status request with an Int. On success it gives 2 if the given AppDetailInfo is marked
 * pre-registered and 1 otherwise. On failure it gives -1.
 */
package com.brilatia.aegon.utils.msic

import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.ResultResponseProtos.ResponseWrapper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreRegisterStatusCallback(
  private val appDetailInfo: AppDetailInfo,
  private val continuation: CancellableContinuation<Int>
) : NetworkApi.ResponseCallback {
  /**
   * The response body is not read; the status comes only from the appDetailInfo passed in at
   * construction.
   */
  override fun onSuccess(responseWrapper: ResponseWrapper) {
    val status =
      if (appDetailInfo.isPreRegister) 2 else 1
    // The isActive check skips resuming a continuation that is cancelled or already resumed.
    if (continuation.isActive) {
      continuation.resume(status)
    }
  }

  override fun onFailure(errorType: String?, errorMessage: String?) {
    if (continuation.isActive) {
      continuation.resume(-1)
    }
  }

}
