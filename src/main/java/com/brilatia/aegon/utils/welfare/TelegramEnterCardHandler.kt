/*
 * Stores the first telegram-enter entry of a successful card response in
 * TelegramUtils.telegramEnter, looking only at the first card item.
 */
package com.brilatia.aegon.utils.welfare

import com.brilatia.aegon.app.newcard.impl.TelegramUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import components.NetResponse

class TelegramEnterCardHandler: Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val response = p1 as NetResponse<Any>
        if (response.isSuccessful) {
            val cardData = response.body as CommonCardData?
            val items: Array<CommonCardItem>? = cardData?.data
            // A failed response, or an item array that is missing or empty, leaves the stored
            // value as it was.
            if (!items.isNullOrEmpty()) {
                val item = items.first()
                val data = AppCardData.fromNewCommonCardItem(item).telegramEnterList
                // If the first item has no telegramEnterList, or an empty one, null is stored and
                // any earlier entry is cleared.
                val telegramEnter: TelegramEnter? = data?.firstOrNull()
                TelegramUtils.telegramEnter = telegramEnter
            }
        }

        return Unit
    }
}
