package com.brilatia.aegon.network

import components.NetResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeResponseHandlerB<T>(val continuation: CancellableContinuation<T>) :
  (NetResponse<*>) -> Unit {

  override fun invoke(response: NetResponse<*>) {
    response.body.let {
      // Resumes only when the response succeeded and has a non-null body. Both other cases hand
      // the continuation to CardPaddingFactory.failContinuation instead.
      if (response.isSuccessful) {
        if (it != null) {
          continuation.resume(it as T)
        } else {
          CardPaddingFactory.failContinuation("Request Exception->onResponse data is null!", continuation)
        }
      } else {
        CardPaddingFactory.failContinuation("Request Exception->onResponse status false!", continuation)
      }
    }
  }
}
