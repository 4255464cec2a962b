/*
 * Runs one click action chosen by type and casts target to the class it needs. Type 0 finishes a
 * LoginActivity, 1 toggles selection of every file in an AudioCleanActivity, 2 finishes an
 * XInstallerActivity, 3 dismisses a RecommendInstallPopup and releases RecommendInstallHelper, and
 * any other value hides a ReportInspectActivity's detail view. Each action sits between
 * ClickTracker's beforeClick and afterClick, and a target of the wrong class throws
 * ClassCastException.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import com.brilatia.aegon.statistics.inspector.ReportInspectActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.brilatia.components.xinstaller.XInstallerActivity
import dialogs.RecommendInstallHelper
import dialogs.RecommendInstallPopup
import tracking.ClickTracker

class MultiActionClickListener2(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(target as LoginActivity) {

                    val tracker = ClickTracker.Holder.INSTANCE
                    tracker.beforeClick(view)
                    finish()
                    tracker.afterClick(view)
                }
            }
            1 -> {
                ClickTracker.Holder.INSTANCE.beforeClick(view)
                val anySelected = (target as AudioCleanActivity).cleanAdapter.hasSelection()

                // The toggle is all-or-nothing: if hasSelection reports any selection, every file
                // is cleared and selectedSize is set to 0; otherwise every file is selected.
                if (anySelected) {
                    // 全部取消选中
                    for (file in target.cleanAdapter.files) {
                        file.isSelect = false
                    }
                    target.cleanAdapter.selectedSize.setValue(0L)
                    target.cleanAdapter.notifyDataSetChanged()
                } else {
                    // 全部选中
                    for (file in target.cleanAdapter.files) {
                        file.isSelect = true
                    }
                    // Every file was just selected, so this sums all sizes; for example, files of
                    // 3 and 5 give 8, and an empty list gives 0.
                    target.cleanAdapter.selectedSize.setValue(
                        target.cleanAdapter.files.sumOf { if (it.isSelect) it.size else 0L }
                    )
                    target.cleanAdapter.notifyDataSetChanged()
                }
                ClickTracker.Holder.INSTANCE.afterClick(view)
            }
            2 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.beforeClick(view)
                (target as XInstallerActivity).finish()
                tracker.afterClick(view)
            }
            3 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.beforeClick(view)
                (target as RecommendInstallPopup).dismiss()
                RecommendInstallHelper.release()
                tracker.afterClick(view)
            }
            else -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.beforeClick(view)
                (target as ReportInspectActivity).apply {
                    // A null detailInspectView is skipped, so there is nothing to hide.
                    detailInspectView?.visibility = View.GONE
                }
                tracker.afterClick(view)
            }
        }
    }
}
