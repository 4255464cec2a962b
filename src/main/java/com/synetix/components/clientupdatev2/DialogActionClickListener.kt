/*
 * Routes dialog action clicks by type, casting target to the class each branch needs. Type 0
 * starts the update in UpdateDialogActivity, 1 calls updateCardVisibility and setManualClose(true)
 * on AdFloatingHelp, 2 handles the recycle bin delete button, and 3 dismisses a
 * LaunchCoinAfterLoginDialog; these four are wrapped in ClickTracker start and end calls. Any
 * other type goes to VipExclusiveGiftNoticeDialog.onCloseClick without that tracking.
 */
package com.synetix.components.clientupdatev2

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AdFloatingHelp
import com.brilatia.clean.activity.DeleteConfirmListener
import com.brilatia.clean.activity.RecycleBinActivity
import com.zendedex.community.R
import com.community.common.views.dialog.LaunchCoinAfterLoginDialog
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import app.ui.click.ClickListener
import tracking.ClickTracker

class DialogActionClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                (target as UpdateDialogActivity).performUpdate()
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            1 -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                (target as AdFloatingHelp).run {
                    updateCardVisibility(false, false,null)
                    setManualClose(true)
                }
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            2 -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                (target as RecycleBinActivity).run {
                    // Sends dt_clck with the params collected for bottom_button_area, copied into
                    // a mutable map and extended with element and page ids, the selected count and
                    // the adapter's totalSize as strings; e.g. 3 selected items give files "3". It
                    // is sent before the check below, so a press with nothing selected is still
                    // reported.
                    DatongTracker.trackEvent(
                        "dt_clck",
                        DatongTracker.getAllParams<String, Any?>(findViewById<View>(
                                                    R.id.bottom_button_area
                                                ))
                            .toMutableMap().apply {
                                put("report_element", "delete_button")
                                put("eid", "delete_button")
                                put("dt_pgid", "recycle_bin_page")
                                put(
                                    "files",
                                    recycleBinAdapter.selectedPositions.size.toString()
                                )
                                put(
                                    "files_space",
                                    recycleBinAdapter.totalSize().toString()
                                )
                            })
                    // Ask for confirmation only when something is selected
                    if (recycleBinAdapter.selectedPositions.size != 0) {
                        // Both the builder and the inflater use dialogContext().
                        AlertDialog.Builder(dialogContext()).setView(
                            LayoutInflater.from(dialogContext())
                                .inflate(R.layout.show_delete_confirm_dialog, null, false)
                        ).create().apply {
                            // show() comes before the lookups because an AlertDialog installs its
                            // custom view when it is created on show.
                            show()
                            // The title is formatted with the number of selected items.
                            findViewById<TextView>(R.id.title).text = getString(
                                R.string.delete_projects_title,
                                recycleBinAdapter.selectedPositions.size
                            )
                            findViewById<View>(R.id.cancel).setOnClickListener(ClickListener(this, 2))
                            // Inside apply, this is the dialog and this@run the
                            // RecycleBinActivity, so DeleteConfirmListener gets both the screen
                            // and the dialog.
                            findViewById<View>(R.id.delete)
                                .setOnClickListener(DeleteConfirmListener(this@run, this))
                        }
                    }
                }
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            3 -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                (target as LaunchCoinAfterLoginDialog).dismiss()
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            else -> {
                VipExclusiveGiftNoticeDialog.onCloseClick(
                    target as VipExclusiveGiftNoticeDialog,
                    view
                )
            }
        }
    }
}
