/*
 * Lists the apps of one InstallAppsArr as selectable tiles. Each bind fills in the name, the icon
 * and a checked or unchecked mark taken from RecommendInstallHelper.selectedPackages. It also
 * installs a RecommendAppClickListener that toggles the selection. Exposure is reported on bind,
 * and a second report carrying selection and ad fields is sent each time a tile is attached to the
 * window.
 */
package dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import com.brilatia.aegon.app.activity.ActivityResultCallback
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallAppsArr
import report.ExposePolicy
import report.ReportPolicy
import tracking.ClickTracker

class RecommendAppAdapter : RecyclerView.Adapter<RecommendAppAdapter.AppViewHolder>() {

    /**
     * Set from outside; while it is null the list has no items.
     */
    var installAppsArr: InstallAppsArr? = null

    override fun getItemCount() = installAppsArr?.installApps?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = ActivityResultCallback.inflateView(R.layout.install_popup_app_layout, parent, parent, "inflate(...)", false)
        return AppViewHolder(view)
    }

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup runs on the first access to .value and is then cached for the life of the
         * holder.
         */
        val nameView = lazy { itemView.findViewById<TextView>(R.id.app_name) }

        val iconView = lazy { itemView.findViewById<AppIconView>(R.id.app_icon) }

        val checkView = lazy { itemView.findViewById<ImageView>(R.id.select_status) }
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        // The early return for apps without appInfo only leaves this let block, so trackBind below
        // still runs for every position.
        installAppsArr?.let { arr ->
            val app = arr.installApps[position]
            // An entry without appInfo gets no exposure report; its views are reset so nothing
            // from the holder's previous binding remains.
            if (app.appInfo == null) {
                holder.nameView.value.text = app.appName.orEmpty()
                holder.iconView.value.visibility = View.INVISIBLE
                holder.checkView.value.setImageResource(
                    if (RecommendInstallHelper.selectedPackages.contains(app.packageName)) R.drawable.recommend_apps_checked else R.drawable.recommend_apps_uncheck
                )
                holder.itemView.setOnClickListener(null)
                return@let
            }

            holder.itemView.let { view ->
                val pkgName = app.packageName

                DatongTracker.reportExposure(
                    view,
                    "app",
                    mapOf(
                        "package_name" to (pkgName ?: ""),
                        "small_position" to position
                    ),
                    false
                )

                o_2.j(view, ReportPolicy.REPORT_NONE)
                o_2.l(view, ExposePolicy.REPORT_NONE)
            }

            (holder.nameView.value as TextView).text =
                app.appName.takeIf { name -> !name.isNullOrEmpty() } ?: app.appInfo.title.orEmpty()

            // Visibility is restored here because the no-appInfo branch hides the icon and holders
            // are reused.
            holder.iconView.value.visibility = View.VISIBLE
            (holder.iconView.value as AppIconView).loadIconUrl(app.appInfo.icon.original.url, app.packageName)

            holder.checkView.value.let { iv ->
                val isSelected = RecommendInstallHelper.selectedPackages.contains(app.packageName)
                (iv as ImageView)?.setImageResource(
                    if (isSelected) R.drawable.recommend_apps_checked else R.drawable.recommend_apps_uncheck
                )
            }

            // A new listener is created on each bind and captures this app and position, so a
            // recycled holder never acts on its previous item.
            holder.itemView.setOnClickListener(RecommendAppClickListener(app, this, holder, position))
        }
        ClickTracker.InstanceHolder.INSTANCE.trackBind(holder, position, getItemId(position))
    }

    override fun onViewAttachedToWindow(holder: AppViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The !! relies on the item count being zero while installAppsArr is null, so no holder is
        // attached then. layoutPosition gives the row as currently laid out, and is_selected is
        // sent as 1 or 2.
        val app = installAppsArr!!.installApps[holder.layoutPosition]
        val isSelected = RecommendInstallHelper.selectedPackages.contains(app.packageName)
        DatongTracker.reportViewAttached(
            holder.itemView, mapOf(
                "package_name" to (app.packageName ?: ""),
                "small_position" to holder.layoutPosition,
                "is_selected" to if (isSelected) "1" else "2",
                "is_ad" to DTReportUtils.convertModelType(app.adSourceType),
                "recommend_id" to app.recommendId
            )
        )
    }
}
