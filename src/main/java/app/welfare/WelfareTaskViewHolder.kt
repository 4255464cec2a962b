/*
 * Binds one TaskInfo to a task card, showing its logo, a fixed banner image and its name, then
 * tags the card for Datong with the task id and a 1-based position.
 */
package app.welfare

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.TaskInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R

class WelfareTaskViewHolder(view: View) : BaseWelfareViewHolder(view) {
    /**
     * Lazy lookups run findViewById once per holder, on first bind.
     */
    private val logoView = lazy { itemView.findViewById<ImageView>(R.id.logo) }
    private val titleView = lazy { itemView.findViewById<TextView>(R.id.name) }
    private val bannerView = lazy { itemView.findViewById<ImageView>(R.id.banner) }

    override fun bindTask(item: TaskInfo) {
        ImageLoader.loadWithOptions(logoView.value.context, item.logo, logoView.value, ImageLoader.baseRequestOptions())
        ImageLoader.loadWithOptions(
            logoView.value.context,
            "https://cdn.example/wupload/xy/aprojectadmin/zcLV8RdJ.webp",
            bannerView.value,
            ImageLoader.baseRequestOptions(),
        )

        titleView.value.text = item.name

        val properties = mapOf(
            "welfare_id" to item.id,
            "small_position" to (bindingAdapterPosition + 1)
        )
        DatongTracker.setElementParams(itemView, "welfare", properties, false)
    }
}
