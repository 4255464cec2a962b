/*
 * Shows the exploration entry of the app-manage list. Unless a remote config value closes the
 * feature, each bind hides the row at zero height and then a main-thread coroutine fetches the
 * queue entrance. A returned card list shows its first item as a BaseAppCard, created once and
 * rebound on later loads. Otherwise the entrance config fills the title, button and a card
 * background loaded by ExplorationIconCallback, and the card is tagged for DatongTracker; with
 * neither, the row stays hidden.
 */
package com.brilatia.aegon.pages.app_manage.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.exploration.ExplorationHelper
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.brilatia.aegon.utils.AttrUtils

import compat.ColorResolver
import app.config3.RainbowConfigManager
import app.image.ImageLoader
import app.manage.ad.AppManageItem
import logging.Logger
import app.card5.BaseAppCard

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ExplorationViewHolder(itemView: View) : BaseViewHolder2(itemView) {
    /**
     * Created on the first card-list response and added to the row; later responses rebind it
     * instead of adding another.
     */
    var appCard: BaseAppCard? = null
    /**
     * MainScope runs on the main dispatcher, so the view changes after the suspend call happen on
     * the UI thread.
     */
    val scope = MainScope()
    val cardView = itemView.findViewById<ConstraintLayout>(R.id.card_view)
    val titleView = itemView.findViewById<TextView>(sg.bigo.ads.R.id.title)
    val buttonView = itemView.findViewById<TextView>(R.id.button)

    companion object {
        val LOG = Logger("ExplorationViewHolderLog")
    }

    override fun bind(item: AppManageItem, i: Int) {
        // When the value is "1", the row is left as it was, neither hidden nor loaded.
        if (RainbowConfigManager.getConfig("closeManagePageExplore") == "1") {
            LOG.info("关闭了管理页探索队列")
            return
        }
        // Zero height plus GONE keeps the row out of view until the response decides what to show.
        val layoutParams = itemView.layoutParams
        layoutParams.height = 0
        itemView.layoutParams = layoutParams
        itemView.visibility = View.GONE
        scope.launch {
            loadQueueEntrance(layoutParams)
        }
    }

    private suspend fun loadQueueEntrance(layoutParams: ViewGroup.LayoutParams) {
        val pullQueueEntranceRsp = ExplorationHelper.getPullQueueEntrance()
        val cardData = pullQueueEntranceRsp?.cardData
        val cardItems = cardData?.data
        if (cardItems != null && cardItems.isNotEmpty()) {
            LOG.info("ExplorationViewHolder, 使用新卡片来展示. ")
            val itemViewGroup = itemView as ViewGroup
            // Only the first card item is shown.
            val item = cardItems[0]
            val data = AppCardData.fromNewCommonCardItem(item)
            itemViewGroup.visibility = View.VISIBLE
            val layoutParams = itemView.layoutParams
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams
            itemView.visibility = View.VISIBLE
            // A new card gets its data from the factory; bindData runs only on later responses,
            // and only if creation succeeded.
            if (appCard == null) {
                val card = BaseAppCard.CardFactory.create(itemViewGroup.context, data, true)
                card.setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_light_background, itemViewGroup.context))
                appCard = card
                itemViewGroup.addView(card)
            } else {
                appCard?.let {
                    if (it.createSuccess) {
                        it.bindData(data)
                    }
                }
            }
        } else {
            val entranceConfig = pullQueueEntranceRsp?.entranceConfig
            // Without cards or entrance config the row stays GONE at the zero height set in bind.
            if (entranceConfig == null) {
                itemView.visibility = View.GONE
                return
            }
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams
            itemView.visibility = View.VISIBLE

            itemView.findViewById<CardView>(R.id.card_view_root)?.visibility = View.VISIBLE

            titleView.text = entranceConfig.title
            buttonView.text = entranceConfig.buttonName

            val context = itemView.context
            val icon = entranceConfig.icon
            val requestOptions = ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, context))

            // With an icon, the background arrives asynchronously through ExplorationIconCallback;
            // without one the card is painted black.
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader.preloadWithListener(
                    requestOptions,
                    icon,
                    requestOptions,
                    ExplorationIconCallback(this)
                )
            } else {
                cardView.setBackgroundColor(ColorResolver.getColor(context, R.color.black))
            }

            // Same model type and module name that ExplorationClickHandler puts in its click
            // event.
            val params = hashMapOf<String, Any>()
            params["model_type"] = 1199
            params["module_name"] = "game_discover_queue"
            DatongTracker.setElementParams(cardView, "card", params, false)
        }
    }
}
