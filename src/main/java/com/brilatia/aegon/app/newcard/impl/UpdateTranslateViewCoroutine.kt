/*
 * Loads five groups of icon data for an ExplorationTranslateCategoryCard at the same time and
 * binds each group to its own recycler view. It also provides a function object that runs this
 * load as a coroutine body. The suspend extension starts one async task for each index from 0 to
 * 4, waits for all of them, logs how many tasks there are, and binds each result by its position.
 */
package com.brilatia.aegon.app.newcard.impl

import app.card.grid.TranslateData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * The opt-in is required because getCompleted is an experimental API.
 */
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun ExplorationTranslateCategoryCard.updateTranslateView() {
    val drawableAsync = mutableListOf<Deferred<List<TranslateData>>>()
    drawableAsync.run {
        // coroutineScope returns only after every child task finishes, and if any task fails it
        // cancels the others and rethrows the error.
        coroutineScope {
            add(async { cardDataHolder.assembleShowIcons(context, 0) })
            add(async { cardDataHolder.assembleShowIcons(context, 1) })
            add(async { cardDataHolder.assembleShowIcons(context, 2) })
            add(async { cardDataHolder.assembleShowIcons(context, 3) })
            add(async { cardDataHolder.assembleShowIcons(context, 4) })
            drawableAsync.awaitAll()
        }
    }
    ExplorationTranslateCategoryCard.log.info("drawableAsync size: ${drawableAsync.size}")
    // The tasks were added in index order, so position 2 holds the result of
    // assembleShowIcons(context, 2) and goes to translateRecyclerView3.
    drawableAsync.forEachIndexed { index, deferred ->
        // every deferred has already completed in the awaitAll above
        val categoryIcons = deferred.getCompleted()
        when (index) {
            0 -> ExplorationTranslateCategoryCard.bindRecyclerView(translateRecyclerView1, categoryIcons)
            1 -> ExplorationTranslateCategoryCard.bindRecyclerView(translateRecyclerView2, categoryIcons)
            2 -> ExplorationTranslateCategoryCard.bindRecyclerView(translateRecyclerView3, categoryIcons)
            3 -> ExplorationTranslateCategoryCard.bindRecyclerView(translateRecyclerView4, categoryIcons)
            4 -> ExplorationTranslateCategoryCard.bindRecyclerView(translateRecyclerView5, categoryIcons)
        }
    }
}

/** The coroutine body that bindData launches: runs [updateTranslateView] on the card. */
class UpdateTranslateViewCoroutine(
    private val card: ExplorationTranslateCategoryCard,
    private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The lambda captures the card, so the call runs on that card whatever scope invokes it.
     */
    private val body: suspend CoroutineScope.() -> Unit = { card.updateTranslateView() }

    /**
     * A suspend lambda compiles to a Function2 that takes its continuation as the last argument,
     * so this cast lets invoke pass the call through and return either the result or the
     * suspension marker.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
