package com.brilatia.aegon.app.newcard.impl

import icons.CategoryIconItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * The opt-in is needed for getCompleted, used below.
 */
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun ExplorationTranslateCategoryCard.updateTranslateView() {
    val drawableAsync = mutableListOf<Deferred<List<CategoryIconItem>>>()
    drawableAsync.run {
        // coroutineScope returns only when all five loads finish. If one fails, the others are
        // cancelled and the error propagates, so no recycler view gets updated.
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
    // List order follows the add order, not completion order, so index i fills
    // verticalTranslateRecyclerView(i + 1); any index past 4 is ignored.
    drawableAsync.forEachIndexed { index, deferred ->
        // every deferred has already completed in the awaitAll above
        val categoryIcons = deferred.getCompleted()
        when (index) {
            0 -> clickedRecyclerView1(verticalTranslateRecyclerView1, categoryIcons)
            1 -> clickedRecyclerView1(verticalTranslateRecyclerView2, categoryIcons)
            2 -> clickedRecyclerView1(verticalTranslateRecyclerView3, categoryIcons)
            3 -> clickedRecyclerView1(verticalTranslateRecyclerView4, categoryIcons)
            4 -> clickedRecyclerView1(verticalTranslateRecyclerView5, categoryIcons)
        }
    }
}
