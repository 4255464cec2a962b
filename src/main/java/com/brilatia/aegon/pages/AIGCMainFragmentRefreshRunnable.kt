/*
 * Redraws only the first row of the fragment's template adapter.
 */
package com.brilatia.aegon.pages

class AIGCMainFragmentRefreshRunnable(private val fragment:AIGCMainFragment):Runnable{
    override fun run() {
        fragment.adapter?.notifyItemChanged(0)
    }
}
