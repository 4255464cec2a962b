/*
 * Binds one discounted top-up item row. It loads the icon, sets the tag, price and discount texts,
 * and then registers the row as a commodity with its SKU, discount, price and 1-based position for
 * tracking.
 */
package app.welfare

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.brilatia.aegon.app.newcard.impl.ButtonViewFinder
import com.brilatia.aegon.app.newcard.impl.IconViewFinder
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.TaskInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.card.PointChallengeCard.TaskEndLineViewLookup
import com.community.card.PointChallengeCard.TaskProgressViewLookup
import com.bumptech.glide.request.RequestOptions

class DiscountChargeViewHolder(itemView: View) : BaseWelfareViewHolder(itemView) {
    /**
     * Each view is resolved on first access by the lookup object handed to lazy and is then
     * reused. Its concrete type is fixed only by the casts in bindTask.
     */
    private val iconView
            by lazy(TaskEndLineViewLookup(itemView, 1))
    private val tagsView
            by lazy(TaskProgressViewLookup(itemView, 1))
    private val discountView
            by lazy(IconViewFinder(itemView, 2))
    private val priceView
            by lazy(ButtonViewFinder(itemView, 2))

    override fun bindTask(task: TaskInfo) {
        // A task without topUpInfo returns before any view is touched, so the row keeps whatever
        // it showed before.
        val topUpInfo = task.topUpInfo ?: return
        ImageLoader.loadWithOptions((iconView as ImageView).context, topUpInfo.icon, iconView as ImageView, RequestOptions())
        (tagsView as TextView).text = topUpInfo.goodsTags
        (priceView as TextView).text = topUpInfo.price
        // A discount of "0" shows the plain top-up text. Any other value, such as "8", is
        // formatted into the game_store_discount string.
        if (topUpInfo.discount == "0") {
            (discountView as TextView).text = itemView.context.getString(R.string.game_store_discount_top_up)
        } else {
            (discountView as TextView).text = itemView.context.getString(R.string.game_store_discount, topUpInfo.discount)
        }
        // bindingAdapterPosition is 0-based, so the first row reports 1, and
        // RecyclerView.NO_POSITION (-1) would report 0.
        val assistParams = mapOf(
            "sku_id" to topUpInfo.skuId,
            "discount" to topUpInfo.discount,
            "price" to topUpInfo.price,
            "small_position" to bindingAdapterPosition.plus(1)
        )
        DatongTracker.bindVirtualCategoryAndPosition(
            itemView,
            "commodity",
            assistParams, false
        )
    }
}
