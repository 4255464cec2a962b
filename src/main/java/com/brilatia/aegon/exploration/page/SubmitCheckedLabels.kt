/*
 * Saves the page's unchecked and checked labels as JSON, then submits the given labels to the
 * queue.
 */
package com.brilatia.aegon.exploration.page

import com.brilatia.aegon.exploration.ExplorationHelper
import com.google.gson.Gson

suspend fun ExplorationCategoryPage.submitCheckedLabels(checkedLabelList: Array<String>) {
    val notCheckedList = this.notCheckedList.joinToString(",")
    val checkedList = this.checkedList.joinToString(",")
    val interestsMap = mutableMapOf<String, String>()
    // For example, unchecked a and b with checked c gives {"0":"a,b","1":"c"}.
    interestsMap["0"] = notCheckedList
    interestsMap["1"] = checkedList
    val interestsJson = Gson().toJson(interestsMap)
    ExplorationHelper.saveInterestsJson(interestsJson)

    // Only a non-null result resets the tab to position 0.
    ExplorationHelper.selectQueueLabels(checkedLabelList)?.let {
        explorationManager.setTabPosition(0)
    }
}
