/*
 * Requests the Telegram entry card with source 3. On success it builds a card view from the first
 * returned item and places it in the telegram_enter_card container under rootView. A failed or
 * empty response is only logged and leaves the container unchanged. As a suspend function, it must
 * be called from a coroutine.
 */
package com.brilatia.aegon.main.mainfragment

import android.view.View
import android.widget.LinearLayout
import app.card.factory.AppCardFactory
import com.synetix.components.clientupdatev2.StringCardFactory
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetTelegramEnterCardReq

/**
 * Telegram 入口卡片请求器 (挂起函数版本)
 */
class TelegramEnterCardFetcher(private val rootView: View) {

    suspend fun fetch() {
        val request = GetTelegramEnterCardReq().apply {
            source = 3
        }
        val result = SuspendRequestUtils.requestCommand("get_telegram_enter_card", CommonCardData::class.java, request)
        // A result that does not carry CommonCardData is treated as a failure, and its code and
        // message are logged.
        if (!result.isInstanceOf(CommonCardData::class.java)) {
            MyFragment.LOG.info(
                StringBuilder()
                    .append("Failed to request Telegram enter, code: ")
                    .append(result.code)
                    .append(" message: ")
                    .append(result.message).toString()
            )
            return
        }
        val data = result.data as CommonCardData?
        val cardList = data?.data
        if (cardList.isNullOrEmpty()) {
            MyFragment.LOG.info("the requested data is empty inside")
            return
        }
        // Only the first card item is shown; any further items are ignored.
        val common = cardList.first()
        val cardData = AppCardData.fromNewCommonCardItem(common)
        val config = cardData.config
        // A spacing of 0 is replaced with 12. A missing key reads as null, is not equal to 0, and
        // is left as it is.
        if (config["spacing"] == 0) {
            config["spacing"] = 12
        }
        // If no card definition is registered for telegram_enter_card, returns without showing
        // anything.
        val def = AppCardFactory.findCardDef("telegram_enter_card") ?: return
        val card = def.factory.createCard(rootView.context, def, "")
        card.initCardViews(null)
        card.bindData(cardData)
        val container = rootView.findViewById<LinearLayout>(R.id.telegram_enter_card)
        container.visibility = View.VISIBLE
        // Existing children are removed first, so repeated fetches leave a single card in the
        // container.
        container.removeAllViews()
        container.addView(card)
    }
}
