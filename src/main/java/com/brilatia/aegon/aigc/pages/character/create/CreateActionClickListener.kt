package com.brilatia.aegon.aigc.pages.character.create

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import dialogs.RecommendInstallHelper
import dialogs.RecommendInstallPopup
import tracking.ClickTracker

/**
 * Routes clicks by kind to a target whose type depends on that kind: 0 is the AIGC role-creation
 * upload button (opens the camera/gallery choice), 4 the "select all" row of the recommended
 * installs pop-up. Every branch wraps its work in beginClick and endClick on the shared tracker.
 */
class CreateActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view)
        when (kind) {
            0 -> {
                val fragment = target as CharacterCreateFragment
                fragment.showUploadMethodDialog(emptyList())
            }

            4 -> {
                val popup = target as RecommendInstallPopup
                val helper = RecommendInstallHelper
                // All selected clears the selection; otherwise every recommended app is selected.
                if (helper.isAllSelected()) {
                    helper.selectedPackages.clear()
                } else {
                    helper.recommendAppList?.forEach { category ->
                        category.installApps?.forEach { app ->
                            app.packageName?.let { helper.selectedPackages.add(it) }
                        }
                    }
                }
                popup.updateSelectionState(helper.selectedPackages.size, helper.isAllSelected())
                // The rows show their check marks again from the new selection.
                popup.findViewById<RecyclerView>(R.id.recommend_install_apps_recycle_view)?.adapter
                    ?.notifyDataSetChanged()
            }
        }
        ClickTracker.ClickTrackerHolder.instance.endClick(view)
    }
}
