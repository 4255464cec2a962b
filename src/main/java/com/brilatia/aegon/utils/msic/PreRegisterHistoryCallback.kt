/*
 * Completes a suspended pre-register history request. On success it resumes with the apkInfo of
 * each entry in the payload's history list. On failure it fails the continuation through
 * CardPaddingFactory with the server message or a fixed fallback.
 */
package com.brilatia.aegon.utils.msic

import com.brilatia.aegon.network.CardPaddingFactory
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.ResultResponseProtos.ResponseWrapper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreRegisterHistoryCallback(
  private val continuation: CancellableContinuation<List<AppDetailInfo>>,
) : NetworkApi.ResponseCallback {
  /**
   * Only the first of onSuccess or onFailure touches the continuation; any later call returns at
   * once.
   */
  private var hasCompleted = false

  override fun onSuccess(responseWrapper: ResponseWrapper) {
    if (hasCompleted) return
    hasCompleted = true
    val list = ArrayList<AppDetailInfo>()
    // A missing payload, history or list yields an empty list rather than a failure.
    val preRegisters = responseWrapper.payload?.preRegisterHistory?.list
    preRegisters?.let {
      for (preRegister in preRegisters) {
        list.add(preRegister.apkInfo)
      }
    }
    continuation.resume(list)
  }

  override fun onFailure(errorType: String?, errorMessage: String?) {
    if (hasCompleted) return
    hasCompleted = true
    // A null or empty message falls back to "preRegister error!".
    if (!errorMessage.isNullOrEmpty()) {
      CardPaddingFactory.failContinuation(errorMessage, continuation)
    } else {
      CardPaddingFactory.failContinuation("preRegister error!", continuation)
    }
  }

}
