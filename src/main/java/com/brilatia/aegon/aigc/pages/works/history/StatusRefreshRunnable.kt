package com.brilatia.aegon.aigc.pages.works.history

/**
 * The history page's status tick (kind 0): posted for the earliest estimated end of a generating
 * task, it redraws the generation status bar.
 */
class StatusRefreshRunnable(private val fragment: AigcHistoryFragment, private val kind: Int) : Runnable {

    override fun run() {
        fragment.updateGenerateStatus()
    }
}
