/*
 * Holds a presenter plus two kinds of background work, Rx subscriptions and coroutines, and
 * dispose() ends both together.
 */
package com.brilatia.aegon.main.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class Releasable<T : EmptyMarker> {
  var presenter: T? = null
  var disposables: io.reactivex.disposables.CompositeDisposable? = null

  fun addDisposable(disposable: io.reactivex.disposables.Disposable?) {
    if (disposables == null) {
      disposables = io.reactivex.disposables.CompositeDisposable()
    }
    disposables!!.add(disposable!!)
  }

  val scope: CoroutineScope by lazy { MainScope() }

  fun dispose() {
    disposables?.dispose()
    // A cancelled scope cannot launch again, so coroutine work does not restart after dispose.
    scope.cancel()
  }
}
