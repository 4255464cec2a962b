/*
 * Toggles one app's membership in RecommendInstallHelper.selectedPackages when its tile is tapped.
 * It then refreshes the popup's selection count and all-selected state, redraws only this tile's
 * check mark and reports the click. All of this work sits between ClickTracker.beginTrack and
 * endTrack.
 */
package dialogs

import android.view.View
import android.widget.ImageView
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallApps
import tracking.ClickTracker

class RecommendAppClickListener(
    val app: InstallApps,
    val adapter: RecommendAppAdapter,
    val holder: RecommendAppAdapter.AppViewHolder,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.InstanceHolder.INSTANCE.beginTrack(view)
        val helper = RecommendInstallHelper
        val selected: LinkedHashSet<String> = helper.selectedPackages
        val pkg = app.packageName

        // The LinkedHashSet keeps selection order, so removing and re-adding a package moves it to
        // the end.
        if (selected.contains(pkg)) {
            selected.remove(pkg)
        } else {
            selected.add(pkg)
        }

        helper.popupDialog?.let { dialog ->
            val allSelected = helper.isAllSelected()
            dialog.updateSelectionState(selected.size, allSelected)
        }

        val pkgName = app.packageName
        // Read after the toggle, so the icon and the report both show the new state: tapping an
        // unselected app reports is_selected 1.
        val isSelected = helper.selectedPackages.contains(pkgName)

        val checkDrawable = if (isSelected) R.drawable.recommend_apps_checked else R.drawable.recommend_apps_uncheck

        (holder.checkView.value as ImageView).setImageResource(checkDrawable)

        DatongTracker.reportClick(
            view,
            mapOf(
                "package_name" to (app.packageName ?: ""),
                "small_position" to position,
                "is_selected" to if (isSelected) "1" else "2",
                "is_ad" to DTReportUtils.convertModelType(app.adSourceType),
                "recommend_id" to app.recommendId
            )
        )

        ClickTracker.InstanceHolder.INSTANCE.endTrack(view)
    }
}
