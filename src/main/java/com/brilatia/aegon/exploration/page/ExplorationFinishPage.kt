/*
 * Builds the page shown when exploration finishes, with a server-supplied title, description,
 * header image, a list of recommended app cards, and complete and play-again buttons. The owner
 * must call setExplorationManager before reportExposureAndLoad or any button click, because both
 * read the lateinit manager. reportExposureAndLoad reports exposure, then fetches the
 * recommendations on a main-thread scope, and setData fills the shared items list that the inner
 * CardAdapter renders.
 */
package com.brilatia.aegon.exploration.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.factory.AppCardFactory
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.exploration.ExplorationHelper
import com.brilatia.aegon.exploration.ExplorationView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.YouMayAlsoLikeRsp
import app.image.ImageLoader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import tracking.ClickTracker.ClickTrackerHolder

class ExplorationFinishPage(context: Context) : FrameLayout(context, null, 0), ExplorationPageCallback {
    /**
     * Renames the JVM setter so the property's generated setExplorationManager does not clash with
     * the interface override of the same signature below.
     */
    @set:JvmName("setExplorationManagerValue")
    lateinit var explorationManager: ExplorationView
    private val logger = Logger2("Exploration|ExplorationFinishPage")
    /**
     * Main-thread scope, so the fetch result can touch views directly after the suspend call.
     */
    private val coroutineScope = MainScope()
    private lateinit var explorationFinishTopView: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var youMayAlsoLikeView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var completeView: View
    private lateinit var againView: View
    private val adapter = CardAdapter()
    /**
     * Shared with CardAdapter, which reads it for counts, types and binding; it only grows here.
     */
    private val items = ArrayList<AppCardData>()

    init {
        LayoutInflater.from(context).inflate(R.layout.page_exploration_finish, this)
        explorationFinishTopView = findViewById(R.id.exploration_finish_top)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        youMayAlsoLikeView = findViewById(R.id.you_may_also_like)
        recyclerView = findViewById(R.id.recycler_view)
        completeView = findViewById(R.id.complete)
        againView = findViewById(R.id.again)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        completeView.setOnClickListener {
            // Finishing is refused while the recommendation fetch is in flight, since getData sets
            // this flag around it.
            if (explorationManager.isRefreshing) {
                return@setOnClickListener
            }
            explorationManager.finish()
        }
        againView.setOnClickListener {
            refresh()
        }
    }

    override fun bindDownloadEntry(actionDownloadEntryView: DownloadEntryView) {

    }

    override fun updateCards(index: Int, cards: ArrayList<CardData>) {
    }

    override fun setExplorationManager(explorationManager: ExplorationView) {
        this.explorationManager = explorationManager
    }

    override fun attachActivity(activity: AppCompatActivity) {
    }

    private fun getData() {
        coroutineScope.launch {
            // The flag is cleared right after the fetch returns and before the empty check, so an
            // empty result still ends the refreshing state.
            explorationManager.setRefreshing(true)
            val data = ExplorationHelper.getYouMayAlsoLike()
            explorationManager.setRefreshing(false)
            // A null response, null card data or an empty list all take this branch; the buttons
            // are then left as the layout set them, since they are only shown below after a
            // non-empty load.
            if (data?.cardData?.data.isNullOrEmpty()) {
                logger.e({ "you may also like is empty" })
                return@launch
            }
            setData(data ?: return@launch)
            completeView.isVisible = true
            againView.isVisible = true
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setData(data: YouMayAlsoLikeRsp) {
        if (data.cardData.data.size == 0) {
            return
        }
        // The first card's title becomes the section heading, e.g. a response with three cards
        // shows card 0's title.
        youMayAlsoLikeView.text = data.cardData.data[0].title

        val options = ImageLoader.baseRequestOptions()
        // The icon loads asynchronously and only replaces the top view's background on success; a
        // failure is logged and the existing background stays.
        ImageLoader.preloadWithListener(
            context,
            data.icon,
            options,
            object : ImageLoader.LoadListener {
                override fun onResourceReady(resource: Drawable) {
                    explorationFinishTopView.setBackgroundDrawable(resource)
                }

                override fun onLoadFailed(e: GlideException) {
                    logger.e({ "exploration finish dialog image load failed, errorMessage:$e" })
                }
            })
        titleView.text = data.title
        descriptionView.text = data.desc

        // Each CardData is mapped with its position by ExplorationCardMapper and appended after
        // any items already held.
        items.addAll(data.cardData.data.asSequence().mapIndexed(ExplorationCardMapper()))
        adapter.notifyDataSetChanged()
    }

    override fun refresh() {
    }

    fun reportExposureAndLoad() {
        val map = HashMap<String, Any>()
        // Page exposure carries the scene id and the selected interest filters as JSON, and both
        // buttons are registered as elements before the data load starts.
        map["scene"] = 2157L
        map["explore_interests_json"] = ExplorationHelper.getSelectFilterJson()
        DatongTracker.reportPage(this, "scene", map, false)
        DatongTracker.reportElement(
            completeView,
            "complete_button",
            false,
        )
        DatongTracker.reportElement(
            againView,
            "play_again_button",
            false,
        )
        getData()
    }

    private inner class CardAdapter : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // The card factory's type doubles as the view type, so onCreateViewHolder receives it
            // to build the matching card.
            return BaseAppCard.CardFactory.getCardType(items[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): CardViewHolder {
            return CardViewHolder(AppCardFactory.create(viewType, context).also { it.initCardViews(null) })
        }

        override fun onBindViewHolder(
            holder: CardViewHolder,
            position: Int,
        ) {
            val data = items[position]
            // Throws if the factory's view is not a BaseAppCard.
            val card: BaseAppCard = holder.itemView as BaseAppCard
            card.setFingerStatisticsInfo(null)
            card.bindData(data)
            // getItemId is not overridden here, so the tracker receives RecyclerView.NO_ID along
            // with the position.
            ClickTrackerHolder.instance.onRecyclerBindViewHolder(
                holder,
                position,
                getItemId(position),
            )
        }

        override fun getItemCount() = items.size

        inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
