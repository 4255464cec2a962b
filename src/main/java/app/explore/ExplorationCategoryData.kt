package app.explore

import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.LabelInfo

/**
 * Data class representing an exploration/search category tag.
 *
 * @property isChecked Whether the category is currently selected
 * @property pullCleanRuleRsp Label info from the search service
 */
data class ExplorationCategoryData(
    var isChecked: Boolean = false,
    val pullCleanRuleRsp: LabelInfo? = null,
)
