/*
 * Sizes a paged card to its visible rows and binds a TopPagerAdapter that cuts the card's list
 * into pages. bindData works out the page size and height, then creates the adapter once and on
 * later calls only updates it. viewPager must be assigned before bindData or attach, because both
 * read it.
 */
package app.card.grid

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.card5.AppCardAware
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R

class TopAppCardView(context: Context) : LinearLayout(context), AppCardAware {

    lateinit var viewPager: ViewPager
    var adapter: TopPagerAdapter? = null
    var recycledViewPool: RecyclerView.RecycledViewPool? = null
    @JvmField
    var backgroundColorId: Int = 0

    override fun bindData(data: AppCardData) {
        val heightPerItem = resources.getDimension(R.dimen.aegon_dp_60)
        val padding = resources.getDimensionPixelSize(R.dimen.aegon_dp_4).toFloat()
        // Vertical single-page cards show every item on one page
        val pageSize = if (data.type == "round_btn_ext_e_single_page_vertical" ||
                data.type == "single_page_vertical") {
            Integer.MAX_VALUE
        } else {
            val span = data.span
            // A span of zero or below falls back to three rows per page.
            if (span > 0) span else 3
        }
        // The height covers at most one page of rows plus padding. For example, with page size 3,
        // five items give three rows and two items give two.
        if (data.data.size >= pageSize) {
            layoutParams.height = Math.round(heightPerItem * pageSize + padding)
        } else {
            layoutParams.height = Math.round(data.data.size * heightPerItem + padding)
        }
        val existing = adapter
        if (existing == null) {
            adapter = TopPagerAdapter(context, getAppCard(), recycledViewPool, pageSize).apply {
                backgroundAttr = backgroundColorId
            }
        } else {
            // An existing adapter keeps the background it was built with. Only its card and page
            // size change before the refresh.
            existing.appCard = getAppCard()
            existing.pageSize = pageSize
            existing.notifyDataSetChanged()
        }
        viewPager.adapter = adapter
    }

	override fun getAppCard(): BaseAppCard? {
		// Walks up the parent chain to the nearest BaseAppCard and returns null when there is none
		// or the view is detached.
		var p = parent
		while (p != null) {
			if (p is BaseAppCard) {
				return p 
			}
			p = p.parent
		}
		return null
	}

    override fun onAttachedToWindow() {
        // Each page's RecyclerView is told to rebind its rows when the view is attached to a
        // window again.
        super.onAttachedToWindow()
        var i = 0
        val n = viewPager.childCount
        while (i < n) {
            val child = viewPager.getChildAt(i)
            if (child is RecyclerView) {
                val rv = child as RecyclerView
                if (rv.adapter != null) {
                    rv.adapter!!.notifyDataSetChanged()
                }
            }
            i++
        }
    }
}
