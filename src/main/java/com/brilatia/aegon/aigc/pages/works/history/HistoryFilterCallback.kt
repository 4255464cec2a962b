package com.brilatia.aegon.aigc.pages.works.history

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo

/**
 * With [classId] 0 it tells whether a work is selected in the history fragment. (The quick-clean
 * screen's list observer, which R8 had merged in as another class id, has no caller in the app and
 * is dropped: QuickCleanActivity observes its image list itself; other ids give Unit.)
 */
class HistoryFilterCallback(private val target: Any?, private val classId: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val target = this.target
        when (classId) {
            // With classId 0 the object must be a WorkInfo and the target an AigcHistoryFragment;
            // any other type fails the cast with a ClassCastException.
            0 -> {
                val workInfo = obj as WorkInfo
                return (target as AigcHistoryFragment).selectedWorks.contains(workInfo)
            }
            else -> {
                return Unit
            }
        }
    }
}
