/*
 * Shows recommended install apps in a fixed three-column grid whose item width and gap are fitted
 * to the screen width. Init attaches the lazily created layout manager and adapter, disables
 * nested scrolling, and adds one GridSpacingDecoration built from the computed gap. setInstallApps
 * recomputes the sizes and swaps the decoration only if they differ from the cached itemWidth and
 * itemSpacing, then filters the data and refreshes the adapter.
 */
package com.brilatia.aegon.popups.install

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallApps
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallAppsArr
import dialogs.RecommendAppAdapter
import grid.GridSpacingDecoration

class RecommendAppGridView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val gridLayoutManager by lazy {
        GridLayoutManager(context, 3)
    }

    private val recommendAppAdapter by lazy {
        RecommendAppAdapter()
    }

    private var itemWidth = DEFAULT_VALUE
    private var itemSpacing = DEFAULT_VALUE
    private var itemDecoration: GridSpacingDecoration? = null

    init {
        layoutManager = gridLayoutManager
        adapter = recommendAppAdapter
        isNestedScrollingEnabled = false
        val dynamicSizes = calculateItemSizes()
        itemWidth = dynamicSizes.first
        itemSpacing = dynamicSizes.second

        val decoration = GridSpacingDecoration(3, itemSpacing)
        itemDecoration = decoration
        addItemDecoration(decoration)
    }

    /**
     * Three items share a row with two gaps between them, hence the division by 2. Example: a
     * 1080px-wide screen at density 3 is 360dp, so itemWidth is 70dp = 210px; if aegon_dp_45 is
     * 135px, padding is 270 and spacing is (1080 - 270 - 630) / 2 = 90.
     */
    fun calculateItemSizes(): Pair<Int, Int> {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val itemWidth = when {
            AttrUtils.pxToDp(context, screenWidth.toFloat()) >= 360 -> {
                AttrUtils.contextDpToPx(context, 70F)
            }
            else -> {
                AttrUtils.contextDpToPx(context, 64F)
            }
        }
        // Doubled to cover both sides of the row.
        val navigatePadding = context.resources.getDimensionPixelSize(R.dimen.aegon_dp_45) * 2
        val itemSpacing = (screenWidth - navigatePadding - itemWidth * 3) / 2
        return Pair(itemWidth, itemSpacing)
    }

    fun setInstallApps(installAppsArr: InstallAppsArr) {
        val dynamicSizes = calculateItemSizes()
        val newItemWidth = dynamicSizes.first
        val newItemSpacing = dynamicSizes.second

        // Only a real change rebuilds the decoration; the old one is removed first, because
        // stacked decorations would add their offsets together.
        if (gridLayoutManager.spanCount != 3 ||
            newItemWidth != itemWidth ||
            newItemSpacing != itemSpacing) {

            itemWidth = newItemWidth
            itemSpacing = newItemSpacing
            gridLayoutManager.spanCount = 3

            itemDecoration?.let { removeItemDecoration(it) }
            val decoration = GridSpacingDecoration(3, newItemSpacing)
            itemDecoration = decoration
            addItemDecoration(decoration)
        }
        // Drop entries without app info before handing the data to the adapter
        installAppsArr.installApps = installAppsArr.installApps
            ?.filter { it?.appInfo != null }
            ?.toTypedArray()
            ?: emptyArray<InstallApps>()
        // The adapter gets the caller's own InstallAppsArr, whose installApps was replaced in
        // place, so the caller sees the filtered array too; a null array becomes empty.
        recommendAppAdapter.installAppsArr = installAppsArr
        recommendAppAdapter.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
