/*
 * Shows a card's app list as pages in a ViewPager inflated into this LinearLayout, with
 * TopAppPagerAdapter supplying the pages. bindData picks how many items go on a page, sets its own
 * height to item height times the rows shown plus a 4dp divider, then creates the pager adapter
 * once or updates the existing one. Item height comes from setItemHeight if it was called;
 * otherwise it comes from the card style of the nearest BaseAppCard ancestor. Width, page gap and
 * background are copied into the adapter only when it is created, so set them before the first
 * bindData.
 */
package com.brilatia.aegon.app.newcard.impl.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.card.grid.TopAppPagerAdapter
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import java.util.Locale
import kotlin.math.roundToInt
import app.card5.AppCardAware
import app.card5.BaseAppCard
import app.card.factory.AppCardFactory

/**
 * 以 ViewPager 分页展示应用列表
 */
open class TopAppListCard : LinearLayout, AppCardAware {
    
    /**
     * Shared pool handed to the pager adapter; when null, a new pool is made on the first bind.
     */
    var viewPool: RecyclerView.RecycledViewPool? = null
    lateinit var viewPager: ViewPager
    /**
     * Created on the first bindData and reused after that; later binds only update its card and
     * page size and then refresh it.
     */
    var pagerAdapter: TopAppPagerAdapter? = null
    
    /**
     * Background attribute
     */
    @AttrRes
    private var backgroundColorId = R.attr.window_light_background
    
    /**
     * normal size
     */
    @set:JvmName("setItemHeightValue")
    var itemHeight: Float = 0f
    /**
     * The JvmName annotations rename the generated property setters so they do not clash with the
     * explicit setItemHeight, setPagePaddingRight and setItemWidth functions below, which have the
     * same JVM signatures.
     */
    @set:JvmName("setPagePaddingRightValue")
    var pagePaddingRight: Int = 0
    @set:JvmName("setItemWidthValue")
    var itemWidth = 0f
    
    /*尺寸设置是否有内部设置, 外部设置优先级最高”  */
    private var hasItemHeight = false
    
    /**
     * Constructor for use from code, which can share a view pool.
     */
    constructor(context: Context, viewPool: RecyclerView.RecycledViewPool?) : super(context) {
        this.viewPool = viewPool
        initViews(context)
    }
    
    /**
     * Constructor for XML inflation; no view pool is given, so bindData creates one.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }
    
    /**
     * An explicit height wins; otherwise the card style decides: the four round-button styles get
     * 72dp, any other non-empty style gets 80dp, and an empty style falls back to itemHeight.
     */
    fun getItemSize(): Float {
        if (hasItemHeight) {
            return itemHeight
        }

        // 这 4 类卡片使用 72dp 的高度，其余使用 80dp：
        // common_app_bar_round_btn、topon_common_app_bar_round_btn、topon_common_app_bar_round_btn_ext、common_app_bar_round_btn_ext
        val cardId = try {
            // With no BaseAppCard ancestor, the !! throws, and the catch turns that into an empty
            // style.
            AppCardFactory.getCardStyle(getAppCard()!!.resolveCardId(0))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        val roundBtnHeight = CommunityApplicationLike.getContext()
            .resources
            .getDimension(R.dimen.aegon_dp_72)
        val defaultHeight = CommunityApplicationLike.getContext().resources.getDimension(R.dimen.aegon_dp_80)

        // Reached when the card is missing or the lookup failed; itemHeight still holds the 80dp
        // default from initViews unless it was set.
        if (TextUtils.isEmpty(cardId)) {
            return itemHeight
        }
        return when (cardId) {
            "common_app_bar_round_btn",
            "topon_common_app_bar_round_btn",
            "topon_common_app_bar_round_btn_ext",
            "common_app_bar_round_btn_ext" -> {
                roundBtnHeight
            }

            else -> {
                defaultHeight
            }
        }
    }
    
    private fun initViews(context: Context) {
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.top_app_list_view_pager, this, true)

        viewPager = rootView.findViewById<View>(R.id.top_app_view_pager) as ViewPager

        itemHeight = resources.getDimension(R.dimen.aegon_dp_80)

        // Three 80dp items plus six 12dp gaps, 240dp + 72dp = 312dp, converted to pixels.
        itemWidth = context.resources.run {
            getDimension(R.dimen.aegon_dp_80) * 3 +
                    getDimension(R.dimen.aegon_dp_12) * 6
        }

        // Gap between pages, passed to the adapter as pageGap.
        pagePaddingRight = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
    }
    
    final override fun bindData(data: AppCardData) {
        var span = if (data.type == "round_btn_ext_e_single_page_vertical"
            || data.type == "single_page_vertical"
        ) {
            // Vertical single-page types put every item on one page, so the height below follows
            // the item count.
            Int.MAX_VALUE
        } else if (data.span > 0) {
            data.span
        } else {
            3
        }

        //分割线高度
        val divideHeight = resources.getDimensionPixelSize(R.dimen.aegon_dp_4)
        
        // layoutParams must already exist, so the view has to be added to a parent before binding.
        // Example: span 3, 5 items, 160px items, 8px divider gives 160 * 3 + 8 = 488px; with 2
        // items it gives 160 * 2 + 8 = 328px.
        if (data.data.size >= span) {
            layoutParams.height = (getItemSize() * span + divideHeight).roundToInt()
        } else {
            layoutParams.height = (getItemSize() * data.data.size + divideHeight).roundToInt()
        }

        val adapter = pagerAdapter
        if (adapter == null) {
            // Background, page width and gap are copied into the adapter only here.
            val newAdapter = TopAppPagerAdapter(context, getAppCard(), viewPool ?: RecyclerView.RecycledViewPool(), span)
            pagerAdapter = newAdapter
            newAdapter.backgroundAttr = backgroundColorId
            newAdapter.pageWidth = itemWidth
            newAdapter.pageGap = pagePaddingRight
        } else {
            // Width, gap and background changed after the first bind do not reach this adapter.
            adapter.appCard = getAppCard()
            adapter.pageSize = span
            adapter.refresh()
        }

        viewPager.adapter = pagerAdapter

        // In RTL locales the pager opens on the last page and uses RTL layout direction.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            viewPager.run {
                currentItem = pagerAdapter!!.count - 1
                layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }
    }
    
    /**
     * Walks up the parent chain and returns the first BaseAppCard it finds, or null when the view
     * is not inside one.
     */
    override fun getAppCard(): BaseAppCard? {
        var p = parent
        while (p != null) {
            if (p is BaseAppCard) {
                return p
            } else {
                p = p.parent
            }
        }
        return null
    }
    
    /**
     * After the view is attached again, each RecyclerView page already in the pager is told to
     * rebind its items.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        for (i in 0 until viewPager.childCount) {
            viewPager.getChildAt(i).takeIf { it is RecyclerView }?.let {
                (it as RecyclerView).adapter?.notifyDataSetChanged()
            }
        }
    }
    
    /*setter 方法  */
    
    fun setBackgroundColorId(@AttrRes id: Int) {
        backgroundColorId = id
    }
    
    /**
     * Sets the flag so that getItemSize returns this value and skips the card-style lookup.
     */
    fun setItemHeight(itemHeight: Float) {
        hasItemHeight = true
        this.itemHeight = itemHeight
    }
    
    /**
     * Reaches only a pager adapter created after this call.
     */
    fun setItemWidth(itemWidth: Float) {
        this.itemWidth = itemWidth
    }
    
    fun setPagePaddingRight(pagePaddingRight: Int) {
        this.pagePaddingRight = pagePaddingRight
    }
}
