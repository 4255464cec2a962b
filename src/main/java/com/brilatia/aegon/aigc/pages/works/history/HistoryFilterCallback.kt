package com.brilatia.aegon.aigc.pages.works.history

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.quickclean.QuickCleanEmptyData
import com.google.android.gms.measurement.internal.FirebaseLog
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo
import clean.quickclean.QuickCleanEmptyFragment
import clean.quickclean.QuickCleanImagePagerAdapter
import app.clean.ViewUtils

/**
 * Shared callback: with [classId] 0 it tells whether a work is selected in the history fragment,
 * with any other value it handles a list update of a [QuickCleanActivity].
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
                val list = obj as List<*>
                val size = list.size
                val activity = target as QuickCleanActivity
                FirebaseLog.log("QuickCleanActivityLog", "\u6570\u636e\u66f4\u65b0: " + size + ", index: " + activity.getCleanModel().currentIndex)
                val empty = list.isEmpty()
                val titleViewLazy = activity.titleViewLazy
                // An empty list replaces the whole pager adapter with a single empty-state page
                // that carries the cleaned size, so the old pages are dropped.
                if (empty) {
                    val pager = activity.getViewPager()
                    val supportFragmentManager = activity.supportFragmentManager
                    val cleanedSize = activity.getCleanModel().cleanedSize
                    val data = QuickCleanEmptyData(cleanedSize)
                    val fragment: Fragment = QuickCleanEmptyFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("argument_data", data)
                    fragment.arguments = bundle
                    val fragments = listOf(fragment)
                    pager.adapter = QuickCleanImagePagerAdapter(supportFragmentManager, fragments)
                    // The new adapter holds exactly one page, so 0 is the only valid item index.
                    activity.getViewPager().currentItem = 0
                    ViewUtils.hide(titleViewLazy.value as TextView)
                } else {
                    // The title follows the model's current index and is set before the pages are
                    // rebuilt from the new list.
                    val title = activity.getCleanModel().getTitle(activity.getCleanModel().currentIndex)
                    (titleViewLazy.value as TextView).text = title
                    activity.updatePages(list)
                }
                // Unit is returned so that this branch also matches the (Any?) -> Any? signature.
                return Unit
            }
        }
    }
}
