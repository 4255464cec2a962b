/*
 * Forwards each checkbox toggle to the adapter's checked-change callback for its bound work,
 * wrapped in the click tracker's before and after checked-change hooks.
 */
package com.brilatia.aegon.aigc.pages.works.history

import android.widget.CompoundButton
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo
import tracking.ClickTracker

class AigcCheckedChangeListener(
    val adapter: AigcGenHistoryAdapter,
    val info: WorkInfo
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeCheckedChange(button, isChecked)
        // With no callback set, the safe call skips the invoke, but both tracker hooks still run.
        adapter.checkedChangeCallback?.invoke(info, isChecked)
        tracker.afterCheckedChange(button, isChecked)
    }
}
