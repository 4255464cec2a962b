/*
 * Shows one row per recommended category. Each row gets its title, and the whole category is
 * handed to a RecommendAppGridView, which renders that category's apps. Each bind reports the
 * row's exposure, tagged with the row position, and also passes the bind to ClickTracker.
 */
package dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import com.brilatia.aegon.popups.install.RecommendAppGridView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallAppsArr
import tracking.ClickTracker

class CategoryAdapter(
    recommendAppList: ArrayList<InstallAppsArr>
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * This is the same list object the constructor received, so later changes to it show up in
     * getItemCount and binding once the adapter is notified.
     */
    val categories: List<InstallAppsArr> = recommendAppList

    override fun getItemCount() = categories.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.install_popup_apps_category_layout, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val itemRoot = holder.itemView

        DatongTracker.reportExposure(
            itemRoot,
            "card",
            mapOf(
                "model_type" to 1131,
                "module_name" to "essential_softwares",
                "position" to position
            ),
            false
        )

        val category = categories[position]
        holder.titleView.text = category.categoryName
        holder.appsGrid.setInstallApps(category)
        ClickTracker.InstanceHolder.INSTANCE.trackBind(holder, position, getItemId(position))
    }

    class CategoryViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val titleView: TextView
        val appsGrid: RecommendAppGridView

        /**
         * Views are looked up once per holder here, not on every bind.
         */
        init {
            titleView = itemView.findViewById(R.id.app_category_title)
            appsGrid = itemView.findViewById(R.id.app_category_apps)
        }

    }
}
