package com.community.main.discover

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The load-more body started through CoroutineLauncher: fetches the next page of the discover list
 * for the given category and sort order (the page number is raised by the caller).
 */
class FetchMoreDataCoroutine(
    private val viewModel: DiscoverViewModel,
    private val selectCategory: String,
    private val sortMethod: String,
    private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        viewModel.fetchMoreDiscoverGameListExact(selectCategory, sortMethod)
        return Unit
    }
}
