/*
 * Produces a value on demand in invoke(), chosen by index, from arg cast to the type that case
 * expects. Most cases look up a view by id on an activity, a custom view or a fragment's rootView.
 * Case 0 builds CleanDialogs, case 1 delegates to OperationToolsActivity.createLazyValue, case 10
 * reports whether a document file is readable, and any other index hides a TextView. Nothing is
 * cached here, so each invoke repeats its work.
 */
package app.card2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.app.activity.CleanDialogs
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.debug.PopTipsDebugActivity
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.activity.PictureCleanActivity
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.zendedex.community.R
import com.community.common.views.CmtyInstallRemindView
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.CmtyVipEntryView
import com.community.common.views.dialog.MalwareDialogView
import com.community.main.me.MeFragment
import com.community.splash.CommunitySplashActivity
import file2.DocumentFileEntry

// Shared lazy value provider; [index] selects which value is produced from [arg].
class DispatchFunction(
    val arg: Any,
    val index: Int,
): Function0<Any?> {
    /**
     * Any? is the return type because findViewById returns null when the id is absent from the
     * hierarchy.
     */
    override fun invoke(): Any? {
        return when(index) {
            0 -> {
                val ctx = arg as Context
                // Each invoke returns a new CleanDialogs instance after casting arg to Context.
                CleanDialogs()
            }

            1 -> OperationToolsActivity.createLazyValue((arg as OperationToolsActivity))

            2 -> {
                ((arg as PopTipsDebugActivity).findViewById<View>(
                    R.id.tips_debug_anchor
                ))
            }

            3 -> (arg as AppCleanFileListActivity).findViewById<TextView>(
                R.id.clean_button
            )

            4 -> ((arg as PictureCleanActivity).findViewById<PictureVideoGarbagePreview>(
                R.id.picture_clean_cache_preview
            ))
            5 -> {
                (arg as CmtyInstallRemindView).findViewById<ImageView>(
                    sg.bigo.ads.R.id.icon
                )
            }
            6 -> (arg as CmtyUserMyPointsInfoView).findViewById<TextView>(R.id.my_point_point)
            7 -> ((arg as MalwareDialogView).findViewById<TextView>(R.id.unsafe_download_tv))
            // The lookup runs on the fragment's rootView, not on an activity.
            8 -> ((arg as MeFragment).run { rootView }.findViewById<CmtyVipEntryView>(R.id.vip_entry_view))
            9 -> (arg as CommunitySplashActivity).findViewById<ImageView>(R.id.icon_game)
            // Returns a Boolean rather than a view.
            10 -> ((arg as DocumentFileEntry)).run { documentFile.canRead() }
            else -> {
                (arg as TextView).visibility = View.GONE
                // The visible effect here is hiding the view. Returning Unit keeps the result
                // non-null.
                Unit
            }
        }
    }
}
