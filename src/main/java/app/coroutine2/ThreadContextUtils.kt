package app.coroutine2

import kotlin.coroutines.CoroutineContext
import app.coroutine.StateBase
import com.google.android.gms.internal.ads.MarkerSymbol

object ThreadContextUtils {
    @JvmField
    val noThreadElementsMarker = MarkerSymbol("NO_THREAD_ELEMENTS", 1)
    /**
     * Updates the state of the given [context] to the given [state]
     * that was previously returned by [updateThreadContext].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun restoreThreadContext(context:CoroutineContext,state:Any?){
        // The marker means no element was updated, so there is nothing to restore.
        if(state === noThreadElementsMarker) return
        // Any other state belongs to a single element, which is found again by folding with
        // restoreStateFactory.
        when(state){
            is ThreadContextState ->
                for (i in state.updaters.indices.reversed()) {
                    state.updaters[i]!!.restoreThreadContext(state.values[i])
                }
            else -> (
                    context.fold(null,restoreStateFactory)
                            as StateBase<Any?>
                    ).restoreThreadContext(state)
        }
    }
    /**
     * Updates the state of the given [context] to the given [state],
     * updating its state if needed, and returns the old state for restoration.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun updateThreadContext(context:CoroutineContext,state:Any?):Any?{
        // A null state is computed from the context as 0, the single element, or a count.
        return (state ?: initThreadContextState(context)).let {
            when(it){
                // A count of 0 means there are no thread elements; the marker tells restore to do
                // nothing.
                0 -> noThreadElementsMarker
                is Int -> context.fold(
                    ThreadContextState(it,context),threadContextCollector
                )
                else -> (it as StateBase<Any?>).updateThreadContext(context)
            }
        }
    }
    @JvmField
    val updateStateFactory = CardStyleFunction(0)
    @JvmStatic
    fun initThreadContextState(context:CoroutineContext):Any{
        // The result is 0, the single StateBase element, or the count when there are several.
        return context.fold(0,updateStateFactory)!!
    }
    @JvmField
    val restoreStateFactory = ThreadStateRestorer()
    @JvmField
    val threadContextCollector = ThreadStateCollector()
}
