/*
 * Shows a card's ranking entries in a RecyclerView. bindData copies the card's multipleItem list
 * into items and installs a fresh CardAdapter built with this view, so rankingList and items must
 * be assigned before the first bind or the lateinit read throws. bindItem fills one
 * RankingViewHolder with the first three apps of an entry, applies the colour from
 * setAppNameTextColor and attaches a CardClickListener. getAppCard finds the enclosing BaseAppCard
 * by walking up the view parents.
 */
package app.card.grid

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cms.CmsItemEntity
import app.image.ImageLoader
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.pages.other.NewRankingTabManager
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.zendedex.community.R
import com.bumptech.glide.request.RequestOptions
import app.card5.AppCardAware
import app.card5.BaseAppCard

class RankingCardView(context: Context) : LinearLayout(context), AppCardAware {
    @JvmField var cardTitle: String? = null
    lateinit var items: ArrayList<Any>
    @JvmField var rowCount = 0
    /** The selected entry; -1 for none. */
    var currentIndex = -1
    lateinit var rankingList: RecyclerView

    /**
     * Text colour for app names. It stays 0 until setAppNameTextColor is called and only takes
     * effect the next time bindItem runs.
     */
    private var nameTextColor: Int = 0

    fun setAppNameTextColor(color: Int) {
        nameTextColor = color
    }

    override fun bindData(appCardData: AppCardData) {
        val rankingList = this.rankingList
        val items = this.items
        // Cleared first so a rebind replaces the previous entries instead of appending to them; a
        // null multipleItem leaves the list empty.
        items.clear()
        val map: NewRankingTabManager? = when {
            appCardData.config != null -> appCardData.config["key_new_ranking_tab_manager"] as NewRankingTabManager?
            else -> null
        }
        val list = appCardData.multipleItem
        if (list != null) {
            items.addAll(list)
        }
        // A new adapter is set on every bind rather than notifying the old one.
        rankingList.setAdapter(CardAdapter(this))
    }


    /**
     * Caches the views of one ranking entry: a background image, a title and three app slots, each
     * with an icon, a name, a rank label and a wrapping layout.
     */
    class RankingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val backImage: ImageView = view.findViewById(R.id.back_image)
        val icon1: AppIconView = view.findViewById(R.id.icon_iv_1)
        val icon2: AppIconView = view.findViewById(R.id.icon_iv_2)
        val icon3: AppIconView = view.findViewById(R.id.icon_iv_3)
        val title: TextView = view.findViewById(R.id.item_title)

        init {
            view.findViewById<TextView>(R.id.item_sub_title)
        }

        val ranking1: TextView = view.findViewById(R.id.ranking_1)
        val ranking2: TextView = view.findViewById(R.id.ranking_2)
        val ranking3: TextView = view.findViewById(R.id.ranking_3)
        val appName1: TextView = view.findViewById(R.id.app_name_1)
        val appName2: TextView = view.findViewById(R.id.app_name_2)
        val appName3: TextView = view.findViewById(R.id.app_name_3)
        val appLayout1: View = view.findViewById(R.id.app_layout_1)
        val appLayout2: View = view.findViewById(R.id.app_layout_2)
        val appLayout3: View = view.findViewById(R.id.app_layout_3)

        @JvmField val iconContainer = view.findViewById<View>(R.id.icon_container)
    }

    fun bindItem(holder: RankingViewHolder, position: Int) {
        // Each item must be a CmsItemEntity, or this cast throws.
        val cardData = (this.items[position] as CmsItemEntity).cardData

        holder.title.text = cardData.title
        ImageLoader.loadWithOptions(
            context,
            cardData.config["background"],
            holder.backImage,
            RequestOptions()
        )

        // Report source tag per entry, e.g. position 2 gives area_ranking2; the slot index 0 to 2
        // is passed separately.
        val source = "area_ranking$position"
        val isShowRank = cardData.showRank
        val rankVisible = if (isShowRank) View.VISIBLE else View.GONE

        val data = cardData.data

        // Slot n is shown only when data has more than n apps. With two apps, slots one and two
        // are filled and slot three is hidden; apps past the third are never shown.
        if (data.size > 0) {
            holder.icon1.loadIcon(data[0].icon.thumbnail.url)
            val label = data[0].label
            holder.appName1.text = label
            holder.appName1.setTextColor(nameTextColor)
            holder.ranking1.visibility = rankVisible
            DTReportUtils.reportAppItem(holder.icon1, data[0].packageName, 0, source)
            holder.appLayout1.visibility = View.VISIBLE
        } else {
            // Hiding in the else branch matters because holders are reused; without it a slot
            // filled for an earlier entry would stay visible.
            holder.appLayout1.visibility = View.GONE
        }

        if (data.size > 1) {
            holder.icon2.loadIcon(data[1].icon.thumbnail.url)
            val label = data[1].label
            holder.appName2.text = label
            holder.appName2.setTextColor(nameTextColor)
            holder.ranking2.visibility = rankVisible
            DTReportUtils.reportAppItem(holder.icon2, data[1].packageName, 1, source)
            holder.appLayout2.visibility = View.VISIBLE
        } else {
            holder.appLayout2.visibility = View.GONE
        }

        if (data.size > 2) {
            holder.icon3.loadIcon(data[2].icon.thumbnail.url)
            val label = data[2].label
            holder.appName3.text = label
            holder.appName3.setTextColor(nameTextColor)
            holder.ranking3.visibility = rankVisible
            DTReportUtils.reportAppItem(holder.icon3, data[2].packageName, 2, source)
            holder.appLayout3.visibility = View.VISIBLE
        } else {
            holder.appLayout3.visibility = View.GONE
        }

        // The whole icon area gets a listener holding this view and the entry's card data.
        holder.iconContainer.setOnClickListener(CardClickListener(this, cardData))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }


    /**
     * Returns the nearest BaseAppCard among the ancestors, or null when none is found, for example
     * while this view is detached.
     */
    override fun getAppCard(): BaseAppCard? {
        var parent = parent
        while (parent != null) {
            if (parent is BaseAppCard) {
                return parent
            }
            parent = parent.getParent()
        }
        return null
    }
}
