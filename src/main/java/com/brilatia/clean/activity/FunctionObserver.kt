/*
 * Adapts an ActionDispatcher to a LiveData Observer that passes every value straight to it.
 */
package com.brilatia.clean.activity

import androidx.lifecycle.Observer
import com.brilatia.aegon.signstuff.apk.ActionDispatcher
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: ActionDispatcher) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped dispatcher, so a new wrapper around the same dispatcher
     * matches one that is already registered.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
