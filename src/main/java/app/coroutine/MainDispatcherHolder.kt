package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

/** The main-thread dispatcher and a shared scope on it, for work that touches views. */
object MainDispatcherHolder {

    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Main

    @JvmField
    val scope: CoroutineScope = MainScope()
}
