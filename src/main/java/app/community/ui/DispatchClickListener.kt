package app.community.ui

import android.view.View
import com.brilatia.aegon.app.newcard.impl.PlayerListener
import com.brilatia.aegon.app.newcard.impl.TubeAndImageCard
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.statistics.datong.DatongReport
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.ConfirmDialogBuilder
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.activity.DeleteFilesClickListener
import com.brilatia.clean.activity.DialogClickListener
import com.brilatia.clean.activity.DialogDismissListener
import com.brilatia.vpn.ConnectCloseReason
import com.zendedex.community.R
import app.soltezo.ui.BaseSolteZoView
import tracking.ClickTracker

// kind selects which of the shared click handlers runs; each is wrapped in the click report hooks
class DispatchClickListener(val source: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every branch runs its work between the z and y calls on the clicked view.
        when (kind) {
            0 -> {
                // A null callback leaves the click with no effect beyond z and y.
                ClickTracker.Holder.INSTANCE.trackStart(view)
                (source as ClickBinder).callback?.invoke()
                ClickTracker.Holder.INSTANCE.trackEnd(view)
            }
            1 -> {
                ClickTracker.Holder.INSTANCE.trackStart(view)
                TubeAndImageCard.logger.info("\u70b9\u51fb\u80cc\u666f\u8fdb\u884c\u64ad\u653e")
                val holder = source as TubeAndImageCard.TubeImageAdapter.VideoViewHolder
                // With no player view, nothing is shown and no listener is attached.
                holder.playerView?.visibility = View.VISIBLE
                holder.playerView?.c(PlayerListener(holder))
                ClickTracker.Holder.INSTANCE.trackEnd(view)
            }
            2 -> {
                ClickTracker.Holder.INSTANCE.trackStart(view)
                val activity = source as AppCleanFileListActivity
                // With no holder, no group or an empty selection, no dialog is shown, but y still
                // runs.
                val fileGroup = activity.fileHolder?.fileGroup
                if (fileGroup != null) {
                    val list = fileGroup.selectedFiles()
                    if (list.isNotEmpty()) {
                        activity.prepareDeleteDialog()
                        val size = list.size
                        // The one-file check runs first, so one selected out of one uses the
                        // single-file title. Example: 3 of 10 selected gives the count title with
                        // 3.
                        val string = if (size == 1) {
                            activity.getString(R.string.do_you_want_to_delete_1_file_title)
                        } else if (size == fileGroup.allFiles().size) {
                            activity.getString(R.string.do_you_want_to_delete_all_files_title)
                        } else {
                            activity.getString(R.string.do_you_want_to_delete_x_files_title, list.size)
                        }
                        // The page-in report is sent before the impressions.
                        DatongReport.report("dt_pgin", mutableMapOf("dt_pgid" to "card_garbage_cleaning"))
                        val map = mutableMapOf<String, Any>(
                            "model_type" to 1341,
                            "module_name" to "cancellation_card",
                            "source_scene" to 6177L,
                            "pop_function" to "app_cleaner",
                            "report_element" to "card",
                            "eid" to "card",
                            "position" to 1,
                            "dt_pgid" to "card_garbage_cleaning"
                        )
                        // map1 and map2 are copies that differ only in report_element and eid; map
                        // itself stays the card entry.
                        val map1 = map.toMutableMap()
                        map1.put("report_element", "cancellation")
                        map1.put("eid", "cancellation")
                        val map2 = map.toMutableMap()
                        map2.put("report_element", "delete_button")
                        map2.put("eid", "delete_button")
                        // Three impressions are sent: the card, the cancel button and the delete
                        // button.
                        DatongReport.report("dt_imp", map)
                        DatongReport.report("dt_imp", map1)
                        DatongReport.report("dt_imp", map2)
                        val builder = ConfirmDialogBuilder(activity)
                        builder.params.title = string
                        builder.setMessage(R.string.the_files_cannot_be_restored_after_deletion)
                        // The delete handler gets map2, the group and the selected list taken
                        // above.
                        builder.setPositiveButton(R.string.delete, DeleteFilesClickListener(map2, activity, fileGroup, list))
                        // Not cancelable, so the dialog closes only through its buttons; the
                        // dismiss listener is set on the shown dialog.
                        builder.setNegativeButton(R.string.cancel, DialogClickListener(map1, 0)).setCancelable(false).show()
                            .setOnDismissListener(DialogDismissListener())
                    }
                }
                ClickTracker.Holder.INSTANCE.trackEnd(view)
            }
            3 -> {
                ClickTracker.Holder.INSTANCE.trackStart(view)
                (source as BaseSolteZoView).solteZoCard.solteZoManager
                    ?.close(ConnectCloseReason.ActiveClick)
                ClickTracker.Holder.INSTANCE.trackEnd(view)
            }
            else -> {
                // The cast comes before z, so a wrong source throws before z is called.
                val activity = source as SubmitCommentV2Activity
                ClickTracker.Holder.INSTANCE.trackStart(view)
                // inputSource is set before the keyboard opens.
                activity.inputSource = 3
                AttrUtils.showKeyboard(activity.context, activity.commentEditText, 2, false)
                ClickTracker.Holder.INSTANCE.trackEnd(view)
            }
        }
    }
}
