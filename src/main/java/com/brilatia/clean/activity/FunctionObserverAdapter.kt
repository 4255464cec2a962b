/*
 * Lets a one-argument function serve as a LiveData Observer, calling it with each changed value.
 */
package com.brilatia.clean.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter private constructor(
    private val function: Function1<Any?, Unit>,
    private val kind: Int
) : Observer<Any?>, FunctionAdapter {

    constructor(function: ActivityDataObserver) : this(function, 0)

    constructor(function: Function1<Any?, Unit>) : this(function, 1)

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
