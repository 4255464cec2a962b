package com.brilatia.aegon.person.presenter

import com.zaldetro.booster.sdk.utils.RequestEndpoint

// Type 0 forwards a load error to the presenter's view; any other type
// checks whether a map entry's endpoint host equals the target string.
class ErrorOrEntryMatcher(
    val target: Any,
    val type: Int
) : Function1<Any?, Any> {

    override fun invoke(anyParam: Any?): Any {
        return when (type) {
            0 -> {
                // The casts throw if the argument has the wrong type or is null.
                val exception = anyParam as Exception
                (target as UserPreRegisterListFragPresenter).presenter?.showLoadError(exception)
                Unit
            }
            else -> {
                // Non-zero types return a Boolean, so the matcher can serve as a map-entry
                // predicate.
                val entry = anyParam as Map.Entry<*, *>
                val hostPart = target as String
                (entry.value as RequestEndpoint).host == hostPart
            }
        }
    }
}
