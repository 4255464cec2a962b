/*
 * Wraps a function as an androidx Observer that forwards each changed value to it; mode records
 * which of the two public constructors built the wrapper. Equality and hashCode both go through
 * the wrapped function via FunctionAdapter. As a result, two observers wrapping equal functions
 * compare equal and share a hash code, whatever their mode.
 */
package com.brilatia.clean.activity

import androidx.lifecycle.Observer
import com.brilatia.aegon.aigc.pages.character.create.CreateHeadCardsChangeListener
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver3 private constructor(
    val mode: Int,
    val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    @Suppress("UNCHECKED_CAST")
    constructor(function: CreateHeadCardsChangeListener) : this(
        mode = 1,
        function = function as (Any?) -> Any?
    )

    @Suppress("UNCHECKED_CAST")
    constructor(function: UiUpdateFunction) : this(
        mode = 0,
        function = function as (Any?) -> Any?
    )

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean = other is Observer<*> &&
        other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
