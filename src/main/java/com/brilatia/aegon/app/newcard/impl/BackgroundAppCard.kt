/*
 * Shows a card's app list in a pooled RecyclerView whose background is the theme colour named by
 * backgroundAttr. createContentView builds the container once and configures it. bindData needs
 * that container and copies the card's apps into its AppCardAdapter. A colour shared by all
 * instances records the last background seen, so a theme change clears the shared view pool before
 * new rows are bound.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.header.ConfigHelper
import app.card.adapter.AppCardAdapter
import app.card.grid.FixedLayoutManager
import app.card.grid.PooledRecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import app.recycler2.SpaceItemDecoration
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class BackgroundAppCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    companion object {
        /**
         * Shared by every instance. It starts at 0, so the first bind that resolves any non-zero
         * colour also clears the pool.
         */
        var lastBackgroundColor: Int = 0
    }

    lateinit var container: PooledRecyclerView
    var viewPool: RecyclerView.RecycledViewPool? = null
    /**
     * Theme attribute id for the background; this class reads it but never sets it.
     */
    var backgroundAttr: Int = 0

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        val newColor = AttrUtils.getThemeColor(backgroundAttr, context)
        // Views recycled under an older colour would otherwise be reused, so the pool is emptied
        // whenever the resolved colour changes.
        if (newColor != lastBackgroundColor) {
            viewPool?.clear()
            lastBackgroundColor = newColor
        }
        val adapter = container.adapter
        adapter.cardSource = this
        adapter.items.apply {
            clear()
            val apps = this@BackgroundAppCard.data?.data
            // A null or empty app list leaves the adapter empty instead of keeping the previous
            // card's apps.
            if (!apps.isNullOrEmpty()) {
                addAll(apps)
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        this.viewPool = viewPool
        // The container is built only on the first call; later calls reapply just the settings
        // below.
        if (!::container.isInitialized) container = PooledRecyclerView(context, null).also {
            it.adapter = AppCardAdapter(context, this)
            it.manager = FixedLayoutManager(context)
            it.layoutManager = it.manager
            it.setAdapter(it.adapter)
        }
        return container.apply {
            viewPool?.let { setRecycledViewPool(viewPool) }
            val horizontalMargin = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
            val verticalMargin = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
            setPadding(
                horizontalMargin,
                context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_4),
                horizontalMargin,
                verticalMargin
            )
            // Lets items scroll through the padding instead of being clipped at it.
            clipToPadding = false
            addItemDecoration(
                SpaceItemDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.aegon_dp_8)
                )
            )
            setBackgroundColor(AttrUtils.getThemeColor(backgroundAttr, context))
        }
    }

    override fun createHeaderView(viewPool: RecyclerView.RecycledViewPool?): View {
        return ConfigHelper(context)
    }

}
