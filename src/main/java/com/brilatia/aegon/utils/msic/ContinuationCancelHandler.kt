/*
 * Adapts a Boolean continuation into a handler that cancels that continuation when invoked.
 */
package com.brilatia.aegon.utils.msic

import kotlinx.coroutines.CancellableContinuation

class ContinuationCancelHandler(private val continuation: CancellableContinuation<Boolean>) : (Throwable?) -> Unit {
  override fun invoke(throwable: Throwable?) {
    continuation.cancel()
  }

}
