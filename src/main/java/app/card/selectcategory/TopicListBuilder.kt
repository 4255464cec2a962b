/*
 * Turns a card's topic info into the list of SortMethodData entries used as categories, one for
 * each topic, in the same order.
 */
package app.card.selectcategory

import com.brilatia.aegon.app.newcard.model.AppCardData
import sortmethod.SortMethodData

object TopicListBuilder {
    @JvmStatic
    fun buildTopicList(data: AppCardData): ArrayList<SortMethodData> {
        val res = arrayListOf<SortMethodData>()
        // A null topicInfo gives an empty list, and null entries are skipped.
        data.topicInfo?.forEach { categoryInfo ->
            categoryInfo ?: return@forEach
            res.add(
                SortMethodData(
                    categoryInfo.name,
                    categoryInfo.icon.original.url ?: "",
                    categoryInfo.topicId
                )
            )
        }
        return res
    }
}
