/*
 * Shows a three-column grid of interest categories fetched by ExplorationHelper.pullAllLabels,
 * lets the user toggle each one, and submits the checked categories when the next button is
 * pressed. The checkedItems list is shared state: getData fills it, CategoryAdapter renders it,
 * onItemClick flips its flags, and checkedList and notCheckedList are derived from it on each
 * read. setExplorationManager must run before reload, because explorationManager is lateinit and
 * getData uses it at once. All work is launched on a MainScope, so views are updated on the main
 * thread after each suspension.
 */
package com.brilatia.aegon.exploration.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import com.brilatia.aegon.exploration.ExplorationHelper
import com.brilatia.aegon.exploration.ExplorationView
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.zendedex.community.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.explore.ExplorationCategoryData
import app.image.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger
import report.ReportPolicy
import tracking.ClickTracker

class ExplorationCategoryPage(context: Context) : FrameLayout(context, null, 0), ExplorationPageCallback {

    private lateinit var titleView: TextView

    private lateinit var descriptionView: TextView

    private lateinit var nextView: Button

    @set:JvmName("setExplorationManagerValue")
    lateinit var explorationManager: ExplorationView

    private lateinit var recyclerViewLl: ViewGroup

    private lateinit var recyclerView: RecyclerView

    /**
     * The adapter is built on this same list instance, so a flag flipped here is what the row
     * shows on its next bind; nothing removes items from it.
     */
    private val checkedItems = ArrayList<ExplorationCategoryData>()

    /**
     * MainScope dispatches on the main thread, so blocks launched here may touch views after
     * suspending.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    // Declared before init: initView sets it on the list.
    private val adapter: CategoryAdapter by lazy {
        CategoryAdapter()
    }

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.page_exploration_category, this)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        recyclerViewLl = findViewById(R.id.recycler_view_ll)
        recyclerView = findViewById(R.id.recycler_view)
        nextView = findViewById(R.id.next)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        // Item taps go through the companion onItemClick, so every caller uses the same toggle
        // path.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i -> onItemClick(this, baseQuickAdapter, view, i) }
        nextView.setOnClickListener { view ->
            val clickTracker = ClickTracker.Holder.INSTANCE
            clickTracker.onClickStart(view)
            // The checked categories are copied into an array at click time, so the set passed to
            // submitCheckedLabels is fixed at that moment.
            val checkedCategories = checkedList.toTypedArray()
            coroutineScope.launch {
                submitCheckedLabels(checkedCategories)
            }
            clickTracker.onClickEnd(view)
        }
    }

    /**
     * Empty implementation; calling it has no effect on this page.
     */
    override fun bindDownloadEntry(actionDownloadEntryView: DownloadEntryView) {
    }

    override fun updateCards(index: Int, cards: ArrayList<CardData>) {
    }

    override fun refresh() {
    }

    override fun attachActivity(activity: AppCompatActivity) {
    }

    override fun setExplorationManager(explorationManager: ExplorationView) {
        this.explorationManager = explorationManager
    }

    /**
     * Throws UninitializedPropertyAccessException if setExplorationManager has not been called
     * yet.
     */
    fun reload() {
        explorationManager.showError("")
        getData()
    }

    private fun getData() {
        coroutineScope.launch {
            explorationManager.setRefreshing(true)
            val pullAllLabelsRsp = ExplorationHelper.pullAllLabels()
            explorationManager.setRefreshing(false)
            // The grid is shown only when the response is non-null and non-empty and the manager
            // is not loading; otherwise control reaches setTabPosition(0).
            if (!pullAllLabelsRsp.isNullOrEmpty() && !explorationManager.isLoading()) {
                DatongTracker.setElementParams(this@ExplorationCategoryPage, "scene", hashMapOf<String, Any>("scene" to 2155L), false)
                DatongTracker.setElementId(nextView, "next_button", false)
                // Each response entry is appended with its checked flag and rule data; the list is
                // not cleared first.
                pullAllLabelsRsp.forEach {
                    checkedItems.add(ExplorationCategoryData(it.isChecked, it.pullCleanRuleRsp))
                }
                adapter.setNewData(checkedItems)
                titleView.text = context.getString(R.string.choose_categories_you_re_interested_in)
                // Only checked items with rule data are counted, for example zero gives the
                // no-category text, one gives the singular format with 1, and three gives the
                // plural format with 3.
                descriptionView.text =
                    if (checkedList.isEmpty()) {
                        context.getString(R.string.you_have_selected_no_category)
                    } else if (checkedList.size > 1) {
                        context.getString(R.string.you_have_selected_x_categories, checkedList.size)
                    } else {
                        context.getString(R.string.you_have_selected_x_category, checkedList.size)
                    }
                nextView.visibility = View.VISIBLE
                // The button reads skip while nothing is checked and next once at least one item
                // is.
                nextView.text = context.getString(if (checkedList.isEmpty()) R.string.skip else R.string.next)
                DatongTracker.setElementParams(recyclerView, "card", hashMapOf<String, Any>("position" to 1, "model_type" to 1200, "module_name" to "interests_category"), false)
                // Returning here keeps the successful path from falling through to the tab reset
                // below.
                return@launch
            }
            explorationManager.setTabPosition(0)
        }
    }

    companion object {
        private val TAG: Logger = Logger("Exploration|ExplorationCategoryPage")
        private const val PAYLOAD_CHECK = "PAYLOAD_CHECK"

        /** A category tap (the adapter's item click, also ComeBackPopupListener's): toggles it. */
        @JvmStatic
        fun onItemClick(page: ExplorationCategoryPage, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            with(page) {
                // Positions at or beyond the list size are ignored, so the tap changes nothing.
                if (i < checkedItems.size) {
                    checkedItems[i].isChecked = !checkedItems[i].isChecked
                    descriptionView.text =
                        if (checkedList.isEmpty()) {
                            context.getString(R.string.you_have_selected_no_category)
                        } else if (checkedList.size > 1) {
                            context.getString(R.string.you_have_selected_x_categories, checkedList.size)
                        } else {
                            context.getString(R.string.you_have_selected_x_category, checkedList.size)
                        }
                    // Passing a payload sends the rebind through convertPayloads, which only
                    // redraws the check state and does not reload the icon or resize the cell.
                    baseQuickAdapter.notifyItemChanged(i, PAYLOAD_CHECK)

                    // The button text and description follow the new count in the same way as in
                    // getData.
                    nextView.text = context.getString(if (checkedList.isEmpty()) R.string.skip else R.string.next)

                    val categoryItemView = view.findViewById<View>(R.id.category_item)
                    VideoReportInner.getInstance().setElementClickPolicy(categoryItemView, ReportPolicy.REPORT_ALL)
                    ClickTracker.Holder.INSTANCE.onClickEnd(categoryItemView)
                }
            }
        }
    }

    private inner class CategoryAdapter : BaseQuickAdapter<ExplorationCategoryData, BaseViewHolder>(
        R.layout.item_exploration_category,
        checkedItems
    ) {

        override fun convert(helper: BaseViewHolder, item: ExplorationCategoryData) {
            // Each cell is a third of the container width minus 24dp, capped at 76dp; at a density
            // of 1 with a 360px container, 360/3 - 24 = 96, which is capped to 76.
            var layoutSize = recyclerViewLl.measuredWidth / 3 - AttrUtils.contextDpToPx(context, 24f)
            if (layoutSize > AttrUtils.contextDpToPx(context, 76f)) {
                layoutSize = AttrUtils.contextDpToPx(context, 76f)
            }
            val layoutParams = helper.getView<View>(R.id.icon_ll).layoutParams
            layoutParams.width = layoutSize
            layoutParams.height = layoutSize
            helper.getView<View>(R.id.icon_ll).layoutParams = layoutParams

            val title = item.pullCleanRuleRsp?.name
            helper.setText(R.id.title, title)

            val iconView = helper.getView<ImageView>(R.id.icon)
            ImageLoader.getRequestManager(context).load(item.pullCleanRuleRsp?.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iconView)

            updateCheckState(helper, item)

            val categoryItemView = helper.getView<ViewGroup>(R.id.category_item)
            // small_position is the 1-based adapter position, and a missing name is reported as an
            // empty tag_name.
            DatongTracker.setElementParams(categoryItemView, "tag", hashMapOf<String, Any>("tag_name" to (title ?: ""), "position" to 1, "small_position" to helper.adapterPosition + 1), false)
        }

        override fun convertPayloads(holder: BaseViewHolder, item: ExplorationCategoryData, payloads: List<Any>) {
            super.convertPayloads(holder, item, payloads)
            payloads.forEach {
                // Only PAYLOAD_CHECK is acted on; any other payload receives no handling here
                // beyond the super call.
                if (it is String && it == PAYLOAD_CHECK) {
                    updateCheckState(holder, item)
                }
            }
        }

        private fun updateCheckState(
            holder: BaseViewHolder,
            item: ExplorationCategoryData
        ) {
            val iconView = holder.getView<ImageView>(R.id.icon)
            val bg: Int
            // A checked item gets the checked background and a full-opacity icon; an unchecked one
            // gets the plain background and half opacity.
            if (item.isChecked) {
                bg = R.drawable.exploration_category_bg_checked
                iconView.alpha = 1f
            } else {
                bg = R.drawable.exploration_category_bg
                iconView.alpha = 0.5f
            }
            holder.setBackgroundRes(R.id.icon_ll, bg)
        }
    }

    /**
     * The list is rebuilt from checkedItems on each access; items without rule data are left out
     * of both this list and notCheckedList.
     */
    val checkedList: List<String>
        get() {
            return checkedItems.filter { it.isChecked && it.pullCleanRuleRsp != null }.map { it.pullCleanRuleRsp!!.category }
        }

    val notCheckedList: List<String>
        get() {
            return checkedItems.filter { !it.isChecked && it.pullCleanRuleRsp != null }.map { it.pullCleanRuleRsp!!.category }
        }
}
