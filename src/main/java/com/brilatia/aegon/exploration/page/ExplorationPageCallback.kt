package com.brilatia.aegon.exploration.page

import androidx.appcompat.app.AppCompatActivity
import com.brilatia.aegon.exploration.ExplorationView
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData

interface ExplorationPageCallback {
    fun attachActivity(activity: AppCompatActivity)

    fun setExplorationManager(explorationManager: ExplorationView)

    fun refresh()

    /** The cards of the exploration queue and the index of this page's card among them. */
    fun updateCards(index: Int, cards: ArrayList<CardData>)

    fun bindDownloadEntry(downloadEntryView: DownloadEntryView)
}
