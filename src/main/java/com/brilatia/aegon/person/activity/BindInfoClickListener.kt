/*
 * Opens the edit-email dialog for a bound account item. Saved changes flow back through
 * ThirdInfoSaveCallback to the same bind view.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import tracking.ClickTracker

class BindInfoClickListener(
    private val activity: MeInfoActivityV2,
    private val bindView: CmtyThirdLoginBindView,
    private val content: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.trackStart(view)
        // The dialog receives the current content. Its listener is set before `show()`, so no
        // change can be missed.
        val dlg = CmtyEditBindEmailDialog(
            activity,
            content
        ).apply {
            emailChangedListener = ThirdInfoSaveCallback(this@BindInfoClickListener.activity, bindView)
        }
        dlg.show()
        // `trackEnd` runs after the dialog opens, so the tracked span covers building and showing
        // it.
        tracker.trackEnd(view)
    }
}
