/*
 * Saves the interests chosen on an ExplorationEnterCategorySelectCard and opens
 * ExplorationActivity. The unchecked ids are joined with commas under key "0" and the checked ids
 * under key "1", then stored as JSON. For example, checked [a, b] with none unchecked gives
 * {"0":"","1":"a,b"}.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Intent
import com.brilatia.aegon.exploration.ExplorationActivity
import com.brilatia.aegon.exploration.ExplorationHelper
import com.google.gson.Gson

suspend fun jumpInClick(card: ExplorationEnterCategorySelectCard, checkedLabelList: Array<String>){
    val notCheckedListIdJson = card.notCheckedList.joinToString(",")
    val checkedListIdJson = card.checkedList.joinToString(",")
    val interestsMap = mapOf(
        "0" to notCheckedListIdJson,
        "1" to checkedListIdJson
    )
    val interestJson = Gson().toJson(interestsMap)
    ExplorationEnterCategorySelectCard.LOG.d("interestJson:$interestJson")
    ExplorationHelper.saveInterestsJson(interestJson)
    // The label selection result only decides whether it is logged; the activity starts either
    // way.
    if (ExplorationHelper.selectQueueLabels(checkedLabelList) != null) {
        ExplorationEnterCategorySelectCard.LOG.i("selectQueueLabels:${checkedLabelList.contentToString()}")
    }
    card.context.startActivity(
        Intent(card.context, ExplorationActivity::class.java).apply {
            putExtra("source", "normal")
            putExtra("skipSelectPage", "1")
        }
    )
}
