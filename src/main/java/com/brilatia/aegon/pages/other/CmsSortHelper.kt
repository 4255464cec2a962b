/*
 * Holds helpers for sorted CMS lists. DateParser turns an update-date string into a Date for
 * UpdateDateComparator. clearFirstItemsSpacing sets the "spacing" config of the adapter's first
 * card to 0. It does the same for the second card when the first card's Telegram entry list starts
 * with a non-null item.
 */
package com.brilatia.aegon.pages.other

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import java.text.SimpleDateFormat
import java.util.Date

object CmsSortHelper {


    object DateParser {
        fun parseDate(dateStr: String): Date {
            // A new formatter is made on each call. Strings that don't match the pattern exactly,
            // including empty ones, fall through to the fallback date.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return try {
                format.parse(dateStr) as Date
            } catch (ignored: Throwable) {
                // This Date constructor takes the year minus 1900 and a zero-based month, which is
                // why the arguments are written this way.
                Date(1997 - 1900, 1 - 1, 1) // 更新字段日期 缺省时候默认为 1997.01.01
            }
        }
    }

    val logger = logging.Logger2("SearchResult|CMSSortHelperLog")

    fun clearFirstItemsSpacing(cmsAdapter: MultipleItemCMSAdapter) {

        // An empty adapter is left as it is.
        if (cmsAdapter.data.size < 1) {
            return
        }
        logger.info("手动在 item 中添加 spacing")

        // 第一个 item 的 spacing 改为 0
        if (cmsAdapter.data.isNotEmpty() && cmsAdapter.data.first() != null) {
            // The config map is changed in place. A null cardData or config skips the write
            // silently.
            cmsAdapter.data[0]?.cardData?.config?.put("spacing", 0)

            // 如果第一个 item 带有 Telegram 入口，则第二个 item 的 spacing 也改为 0
            if (cmsAdapter.data.size < 2) {
                return
            }
            val cardData = cmsAdapter.data[0].cardData
            val enterList: List<TelegramEnter?>? = cardData?.telegramEnterList
            if (enterList != null && enterList.isNotEmpty() && enterList.first() != null) {
                cmsAdapter.data[1]?.cardData?.config?.put("spacing", 0)
            }
        }
    }
}
