/*
 * Adapts a CardRefreshListener into a lifecycle Observer that passes each changed value to it,
 * with equality and hash code taken from the wrapped listener.
 */
package com.community.main.me

import androidx.lifecycle.Observer
import com.brilatia.aegon.aigc.pages.character.manage.CardRefreshListener
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把函数包装为 Observer
 */
class FunctionObserver(private val callback: CardRefreshListener) : Observer<Any?>, FunctionAdapter {

	override fun onChanged(value : Any?) {
		callback.invoke(value)
	}

	override fun equals(other : Any?) : Boolean {
		// Equal to any Observer that is also a FunctionAdapter delegating to the same function, so
		// two wrappers of one listener count as one.
		return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
	}

	override fun getFunctionDelegate() : Function<*> =
		callback

	override fun hashCode() : Int = getFunctionDelegate().hashCode()
}
