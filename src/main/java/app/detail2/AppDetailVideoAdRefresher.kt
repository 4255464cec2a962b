/*
 * Fills the ad slot on the app detail page. The view is hidden when there is no app detail or no
 * activity. The ad container is hidden when the online ad has no cards, when no card qualifies, or
 * when no AppCardData can be built from it. Otherwise one card is chosen, and a presenter is
 * created for it, sized from an experiment value, bound and placed as the container's only child.
 */
package app.detail2

import android.view.View
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.v2.app.detail.AppDetailVideoAdView
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import app.boot.tasks.ExpManager
import app.booster.task.InstalledAppManager
import card.video.OnlineAdCardView

class AppDetailVideoAdRefresher(private val receiver: AppDetailVideoAdView) : () -> Unit {
    override fun invoke() {
        if (receiver.model.isAppDetailMissing() || receiver.activity == null) {
            receiver.visibility = View.GONE
            return
        }
        receiver.visibility = View.VISIBLE

        val onlineAdInfo = receiver.model.onlineAdInfo
        if (onlineAdInfo == null || onlineAdInfo.commonCardItem == null
            || onlineAdInfo.commonCardItem.data == null || onlineAdInfo.commonCardItem.data.isEmpty()
        ) {
            receiver.adContainer.visibility = View.GONE
            AppDetailVideoAdView.LOG.info("online ad is empty")
            return
        }

        receiver.adContainer.setPadding(0, 0, 0, 0)

        // Only the first advertised app that is not installed yet is shown
        val installedAppManager = InstalledAppManager.getInstance(receiver.context)
        var selectedCard: CardData? = null
        val cards = onlineAdInfo.commonCardItem.data
        val count = cards.size
        for (index in 0 until count) {
            val cardData = cards[index]
            // A card qualifies only if it has app info, a package name and an asset. For cards [A
            // installed, B without asset, C not installed] the loop picks C.
            if (cardData.appInfo != null && cardData.appInfo.packageName != null && cardData.appInfo.asset != null) {
                if (!installedAppManager.isInstalled(cardData.appInfo.packageName)) {
                    selectedCard = cardData
                    break
                }
            }
        }

        if (selectedCard == null) {
            receiver.adContainer.visibility = View.GONE
            AppDetailVideoAdView.LOG.info("all online ads are installed")
            return
        }

        // The model's card list is replaced in place by the chosen card, so later refreshes start
        // from this single card.
        onlineAdInfo.commonCardItem.data = arrayOf(selectedCard)
        val adCardData = AppCardData.fromOnlineAdInfo(onlineAdInfo)
        if (adCardData == null) {
            receiver.adContainer.visibility = View.GONE
            AppDetailVideoAdView.LOG.info("AppCardData incorrect")
            return
        }

        adCardData.setOnlineSDKMixed(true)
        receiver.adContainer.visibility = View.VISIBLE
        // The old presenter is told it is destroyed before a new one replaces it.
        receiver.adPresenter?.onCardDestroyed()
        // The experiment group picks either a fixed card ratio or another card layout
        var adDimensionRatio = 0.0f
        // A missing key counts as "". Like any value other than exp_B2 or exp_B3, it keeps ratio 0
        // and the data's own type.
        when (ExpManager.expParams.get("exp_projecta_app_detail_ad_card") ?: "") {
            "exp_B2" -> adDimensionRatio = 0.6219512f
            "exp_B3" -> {
                adDimensionRatio = 0.0f
                adCardData.type = "online_ad_detail_v2_page_video_image"
            }
        }
        receiver.adPresenter = BaseAppCard.CardFactory.create(receiver.context, adCardData)
        // A ratio of 0 skips setDimensionRatio, which is why exp_B3 and the default never call it.
        if (receiver.adPresenter is OnlineAdCardView && adDimensionRatio > 0.0f) {
            (receiver.adPresenter as? OnlineAdCardView)?.setDimensionRatio(adDimensionRatio)
        }
        receiver.adPresenter!!.initCardViews(null)
        receiver.adPresenter!!.bindData(adCardData)
        receiver.adContainer.removeAllViews()
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Removing the old views first
        // leaves only this card in the container.
        receiver.adContainer.addView(receiver.adPresenter, -1, -2)
    }
}
