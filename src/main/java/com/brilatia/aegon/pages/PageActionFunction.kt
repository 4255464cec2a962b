/*
 * A Function1 whose actionType picks the behavior. Case 0 shows the web page's share icon and
 * binds it to the JSON it receives, case 1 refreshes the duplicate-image cleaning screen's footer
 * for the selected size, and any other value delegates to SilentAuthServicesProvider.b. Case 0
 * returns null and case 1 returns Unit.
 */
package com.brilatia.aegon.pages

import android.view.View
import android.widget.TextView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity
import com.zendedex.community.R
import com.vk.id.internal.auth.app.SilentAuthServicesProvider
import com.vk.id.internal.auth.app.VkAuthProviderInfo
import garbage2.GarbageSizeUtils
import org.json.JSONObject
import app.clean.DensityUtils

class PageActionFunction(
    private val target: Any,
    private val actionType: Int,
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (actionType) {
            0 -> {
                val json = param as JSONObject
                val key = WebPageFragment.performanceSessionKey
                val fragment = target as WebPageFragment
                val shareIcon = fragment.requireActivity().findViewById<View>(R.id.common_share_icon)
                // findViewById returns null when the activity layout has no common_share_icon, and
                // then nothing is shown.
                if (shareIcon != null) {
                    shareIcon.visibility = View.VISIBLE
                    shareIcon.setOnClickListener(DetailClickListener(0, fragment, json))
                }
                return null
            }
            1 -> {
                val size = param as Long?
                val fileList = DuplicateImageCleanFileListActivity.duplicateFileGroups
                val activity = target as DuplicateImageCleanFileListActivity
                val frameLayout: RoundFrameLayout = activity.colorFrameLayout
                // Only a size of exactly 0 dims the frame to 0.3; null or any other value, e.g.
                // 2048, keeps it fully opaque.
                val alpha = if (size == null || size != 0L) 1.0f else 0.3f
                frameLayout.setAlpha(alpha)
                val deleteButton = activity.findViewById<TextView>(R.id.deleteButton)
                val title = DensityUtils.formatString(R.string.delete_select_garbage, activity)

                val logger = GarbageSizeUtils.logger
                // With a null size the delete button keeps its previous text; otherwise the
                // formatted size fills the placeholder in delete_select_garbage.
                if (size != null) {
                    val formatted = GarbageSizeUtils.formatSizeWithUnit(size)
                    deleteButton.text = String.format(title, formatted)
                }

                val actionView: TextView = activity.actionView
                val allSelected = activity.adapter.isAllGroupsSelected()
                // The label toggles: when every group is selected it offers to unselect all,
                // otherwise to auto-select.
                val hint = if (allSelected) activity.getString(R.string.unselect_all) else activity.getString(R.string.auto_select)
                actionView.setText(hint)
                return Unit
            }
            else -> return SilentAuthServicesProvider.b(target as SilentAuthServicesProvider, param as VkAuthProviderInfo)
        }
    }
}
