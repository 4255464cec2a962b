package com.brilatia.aegon.network

import components.NetResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeResponseHandlerC(val continuation: CancellableContinuation<Any>) :
  (NetResponse<*>) -> Unit {

  override fun invoke(response: NetResponse<*>) {
    response.body.let {
      // Resumes only when the response succeeded and has a non-null body. Both other cases hand
      // the continuation to ErrorNotifier instead.
      if (response.isSuccessful()) {
        if (it != null) {
          continuation.resume(it)
        } else {
          ErrorNotifier.report("Request Exception->onResponse data is null!", continuation)
        }
      } else {
        ErrorNotifier.report("Request Exception->onResponse status false!", continuation)
      }
    }
  }
}
