package com.brilatia.aegon.main.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class Releasable<T : EmptyMarker> {
  var presenter: T? = null
  var disposables: xz.a_2? = null

  fun addDisposable(disposable: xz.b_2?) {
    if (disposables == null) {
      disposables = xz.a_2()
    }
    // A null argument throws NullPointerException here.
    disposables!!.d(disposable!!)
  }

  val scope: CoroutineScope by lazy { MainScope() }

  fun dispose() {
    disposables?.g()
    // After this the scope stays cancelled, so later launches on it never run.
    scope.cancel()
  }
}
