/*
 * Writes a CommonCardData's items to the "PrintUtilsLog" logger, one line per item, prefixed by
 * the caller's source label. An empty item list yields a single "is empty" line.
 */
package print.utils

import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import logging.Logger2

object PrintUtils {
    @JvmField
    val log = Logger2("PrintUtilsLog")

    @JvmStatic
    fun logCardData(commonCardData: CommonCardData, source: String) {
        val synthetic = commonCardData.data
        if (synthetic.size == 0) {
            log.info(source + " commonCardData is empty")
            return
        }
        val data = commonCardData.data
        var index = 0
        for (commonCardItem in data) {
            val type = commonCardItem.type
            val dataType = commonCardItem.dataType
            val itemData = commonCardItem.data
            // Each item is written as, for example, "feed card item,index[0],
            // type[2],dataType[1],size:[3]", and a null item payload prints "size:[null]".
            log.info(source + " card item,index[" + index + "], type[" + type + "]," +
                    "dataType[" + dataType + "],size:[" + (if (itemData == null) {
                null
            } else {
                itemData.size
            }) + "]")
            index++
        }
    }
}
