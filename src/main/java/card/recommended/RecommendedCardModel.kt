/*
 * Applies each new card data's config through AppCardUtils, keeps that data as the latest, and
 * forwards its app list to the adapter.
 */
package card.recommended

import app.card3.AppCardUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.Logger2

class RecommendedCardModel(val adapter: RecommendedAppAdapter) {
    companion object {
        private val logger = Logger2("RecommendedCard")
    }
    lateinit var data: AppCardData

    fun bindData(newData: AppCardData) {
        AppCardUtils.applyCardConfig(newData)
        data = newData
        val apps = newData.data
        // A null or empty app list leaves the adapter's earlier items on screen.
        if (apps != null && apps.isNotEmpty()) {
            adapter.updateData(apps.toMutableList())
        }
    }
}
