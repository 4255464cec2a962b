package com.brilatia.aegon.aigc.pages.works.history

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tracking.ClickTracker

/**
 * The history page's "save selected" button (kind 0): the selected works' pictures are saved by
 * SavePicturesCoroutine in the fragment's lifecycleScope.
 */
class SaveSelectedClickListener(private val fragment: AigcHistoryFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        ClickTracker.Holder.instance.beforeClick(v)
        // The selection is copied at click time, so later checks do not change this batch.
        val works = fragment.selectedWorks.toList()
        fragment.lifecycleScope.launch {
            SavePicturesCoroutine(fragment, works)(this)
        }
        ClickTracker.Holder.instance.afterClick(v)
    }
}
