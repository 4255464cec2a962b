/*
 * Builds an app card whose header is an AppCardHeader and whose content is a TopAppListCard.
 * createContentView and createHeaderView supply these two views to BaseAppCard. bindData restyles
 * them for one report scene and then hands the data to BaseAppCard.bindData.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.header.AppCardHeader
import com.brilatia.aegon.app.newcard.impl.widget.TopAppListCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.ScreenUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils

@SuppressLint("ViewConstructor")
class HeaderTopAppListCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * Assigned only in createContentView. bindData reads it, so accessing it before
     * createContentView has run throws UninitializedPropertyAccessException.
     */
    lateinit var topAppListCard: TopAppListCard

    /**
     * Created lazily on first use, so every createHeaderView call returns the same header
     * instance.
     */
    private val headerView by lazy { AppCardHeader(context) }

    override fun bindData(data: AppCardData) {
        // Only scene 6114 gets transparent backgrounds, 12dp side padding and wider margins. Every
        // other scene keeps the defaults set in createContentView.
        if (data.reportScene == 6114L) {
            headerView.apply {
                setBackgroundColor(0)
                // Only the left and right padding change; the header's current top and bottom
                // padding are kept.
                val paddingHorizontal = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_12, context)
                setPadding(
                    paddingHorizontal,
                    paddingTop,
                    DimensionUtils.dimenResToPx(R.dimen.aegon_dp_12, context),
                    paddingBottom
                )
            }

            topAppListCard.apply {
                setBackgroundColorId(R.attr.window_light_background)
                // Screen width minus a 20dp margin on each side. For example, on a 1080px screen
                // where 20dp is 60px, this gives 960px, narrower than the default, which uses 16dp
                // margins.
                itemWidth =
                    ScreenUtils.getScreenWidth(context) - context.resources.getDimension(R.dimen.aegon_dp_20) * 2
            }

            cardContainer.setBackgroundColor(0)
        }
        // The scene styling is applied first, then the shared binding in the base class runs.
        super.bindData(data)
    }

    override fun createContentView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        // Builds the content once and keeps it in topAppListCard so bindData can restyle it later.
        topAppListCard = TopAppListCard(context, recycledViewPool).apply {
            setBackgroundColorId(R.attr.card_gray_background)
            itemHeight = resources.getDimension(R.dimen.aegon_dp_72)
            itemWidth =
                ScreenUtils.getScreenWidth(context) - context.resources.getDimension(R.dimen.aegon_dp_16) * 2
            pagePaddingRight = context.resources.getDimension(R.dimen.aegon_dp_16).toInt()
        }
        return topAppListCard
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        return headerView
    }
}
