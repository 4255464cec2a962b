package com.brilatia.aegon.person.share

import android.view.View
import app.share.ShareBottomSheetDialog
import app.share2.ShareData
import tracking.ClickTracker

/**
 * A share target of the round share panel was tapped: the panel (the share listener's target)
 * shares through it. Set only while the adapter has a share listener.
 */
class RoundShareItemClickListener(
    private val adapter: RoundShareBottomDialogAdapter,
    private val shareData: ShareData
) : View.OnClickListener {

    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.trackStart(view)
        val listener = adapter.shareClickListener ?: throw NullPointerException()
        (listener.target as ShareBottomSheetDialog).onShareItemSelected(shareData)
        tracker.trackEnd(view)
    }
}
