package com.brilatia.aegon.exploration.page

import androidx.appcompat.app.AppCompatActivity
import com.brilatia.aegon.exploration.ExplorationView
import com.brilatia.aegon.widgets.button.DownloadEntryView

interface ExplorationPageCallback {
    fun attachActivity(activity: AppCompatActivity)

    fun setExplorationManager(explorationManager: ExplorationView)

    fun refresh()

    /**
     * The `out` projection lets callers pass lists of any element type.
     */
    fun updateCards(size: Int, data: ArrayList<out Any?>)

    fun bindDownloadEntry(downloadEntryView: DownloadEntryView)
}
