/*
 * Success handler for the recommendation request. It clears the loading flag and hides the view
 * when the response carries no card data. Otherwise it converts the cards using the scene value
 * and shows them.
 */
package app.detail2

import android.view.View
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadRecommendView
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import app.cms.CmsCardConverter
import components.NetResponse

class RecommendCardsCallback(
    private val scene: Long,
    private val view: AppDetailDownloadRecommendView
) : (NetResponse<Any>) -> Unit {
        override fun invoke(response: NetResponse<Any>) {
            view.apply {
                isLoading = false

                // The nullable cast accepts a null body, which then takes the empty branch below.
                @Suppress("UNCHECKED_CAST")
                val body = response.body as CommonCardData?
                val adData = body?.data
                if (adData == null || adData.isEmpty()) {
                    AppDetailDownloadRecommendView.log.info("data is empty")
                    // GONE removes the view from layout, so an empty recommendation area takes no
                    // space.
                    visibility = View.GONE
                    return Unit
                }
                val cmsItems =
                    CmsCardConverter.buildCmsItems(adData, null, null, this@RecommendCardsCallback.scene)
                showRecommendList(cmsItems)
                return Unit
            }
        }
    }
