/*
 * Adapts a VideoCleanObserver into a LiveData Observer that forwards each change to it. Equality
 * and hashCode come from the wrapped function, so two wrappers around the same observer compare
 * equal and hash alike.
 */
package com.brilatia.clean.activity

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverWrapper(private val function: VideoCleanObserver) : Observer<Any?>, FunctionAdapter{
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
