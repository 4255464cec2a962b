/*
 * Fold step that switches each StateBase element to the context, storing the returned old value
 * and the element in the next free slot.
 */
package app.coroutine2

import kotlin.coroutines.CoroutineContext
import app.coroutine.StateBase

class ThreadStateCollector:Function2<ThreadContextState,CoroutineContext.Element,ThreadContextState> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state:ThreadContextState,e:CoroutineContext.Element):ThreadContextState{
        if(e is StateBase<*>){
            state.values[state.size] = e.updateThreadContext(state.context)
            state.updaters[state.size++] = e as StateBase<Any?>
        }
        return state
    }
}
