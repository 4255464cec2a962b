/*
 * Shows a top-up card made of a horizontal list of top-up entries, a row of tag tips and a row of
 * slug icons, plus one message slot that holds either an order notification banner or a points
 * message, and a time-limited task view. createContentView inflates the layout, takes the three
 * RecyclerViews and wires the controller's callbacks. Each bindData then reads config entries into
 * the three adapters, records new notifications in IdFileStore, picks which message to show and
 * schedules a scroll restore. The scroll state in savedPosition and savedOffset is captured before
 * a rebind or on an item click, and is put back 50 ms after the rebind. Pause and destroy cancel
 * the task timer, and resume restarts it.
 */
package com.community.card.TopUpEntryCard

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card3.AppCardUtils
import app.card.header.AppCardHeader
import app.card.header.ContextBinder
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.common.views.CmtyTimeLimitTaskView
import com.tencent.trpcprotocol.projecta.common.common_card.nano.NotifyInfo
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo
import app.image.ImageLoadUtils
import logging.Logger2
import org.json.JSONObject
import topup.IdFileStore

/**
 * createContentView must run before bindData, because bindData reads slugsRecyclerView directly
 * whenever the slugs config key is present.
 */
class TopUpEntryCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    // region fields
    private val adapterLazy = lazy {
        TopUpEntryAdapter()
    }
    /**
     * One top-up adapter is shared by the image list and the controller built in model, so the
     * controller's updates reach the visible list.
     */
    private val adapter by adapterLazy

    /**
     * Built on first use with the same adapter; its onItemClick and onDataChanged are assigned in
     * createContentView.
     */
    private val model by lazy {
        TopUpEntryCardController(adapter)
    }

    var timeLimitTaskView: CmtyTimeLimitTaskView? = null

    var hasLoaded = false;
    private lateinit var imageRecyclerView: RecyclerView
    private lateinit var tipsRecyclerView: RecyclerView
    private lateinit var slugsRecyclerView: RecyclerView

    /**
     * savedPosition is the index of the first visible top-up item, and savedOffset is that item's
     * left edge in pixels, measured from the list's left padding.
     */
    private var savedPosition = 0
    private var savedOffset = 0

    private val tipsAdapterLazy = lazy {
        TipsAdapter();
    };

    private val tipsAdapter by tipsAdapterLazy
    private val slugsAdapterLazy = lazy {
        SlugsImageAdapter()
    }
    private val slugsAdapter by slugsAdapterLazy

    /**
     * Stays true until the first scheduleScrollRestore call; while it is true, bindData neither
     * saves nor restores the scroll position.
     */
    private var firstLayout = true
    /**
     * Sets a layout manager or adapter only where none is set yet, so repeated bindData calls keep
     * the existing ones and their scroll state. Only imageRecyclerView is checked because
     * createContentView assigns all three lists together.
     */
    private fun setupRecyclerViews() {
        if (!this::imageRecyclerView.isInitialized) {
            return
        }

        imageRecyclerView.apply {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(this@TopUpEntryCard.context).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
            }

            if (adapter == null) {
                adapter = this@TopUpEntryCard.adapter
            }
            // Without an item animator, data updates redraw the items directly instead of
            // animating them.
            itemAnimator = null
        }

        tipsRecyclerView.apply {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(this@TopUpEntryCard.context).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
            }

            if (adapter == null) {
                adapter = tipsAdapter
            }
            itemAnimator = null
        }

        slugsRecyclerView.apply {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(this@TopUpEntryCard.context).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
            }

            if (adapter == null) {
                adapter = slugsAdapter
            }
            itemAnimator = null
        }
    }

    /**
     * The first call only clears firstLayout, because nothing has been saved yet. Later calls post
     * the restore 50 ms later on the list's queue, so it runs after the layout that the new data
     * triggers.
     */
    fun scheduleScrollRestore() {
        if (!this::imageRecyclerView.isInitialized) {
            return
        }
        if(firstLayout){
            imageRecyclerView.post {
                firstLayout = false
            }
            firstLayout = false
            return
        }

        val layoutManager = imageRecyclerView.layoutManager as? LinearLayoutManager ?: return

        // findFirstVisibleItemPosition returns -1 when nothing was visible at save time, and in
        // that case no restore is posted.
        if (savedPosition >= 0) {
            imageRecyclerView.postDelayed({
                restoreScrollPosition(layoutManager)
            }, 50)
        }
    }

    /**
     * Clamps to the current data. If position 7 was saved but only 5 items remain, it scrolls to
     * item 4 with offset 0. If scrolling throws, it falls back to a smooth scroll, but only while
     * the saved index is still in range.
     */
    fun restoreScrollPosition(layoutManager: LinearLayoutManager) {
        try {
            val itemCount = adapter.topUpInfos.size
            if (itemCount <= 0) {
                return
            }

            if (savedPosition < itemCount) {
                layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset)
            } else {
                layoutManager.scrollToPositionWithOffset(itemCount - 1, 0)
            }
        } catch (e: Exception) {
            LOG.error("恢复滚动位置失败: ${e.message}", throwable = e)
            try {
                if (savedPosition < adapter.topUpInfos.size) {
                    imageRecyclerView.smoothScrollToPosition(savedPosition)
                }
            } catch (e2: Exception) {
                LOG.error("滚动到位置失败: ${e2.message}", throwable = e2)
            }
        }
    }

    /**
     * Example: the first visible child's left edge is 24 and paddingLeft is 16, so savedOffset is
     * 8, which scrollToPositionWithOffset later uses to bring back the same partial scroll.
     */
    private fun saveScrollPosition() {
        val layoutManager = imageRecyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            savedPosition = it.findFirstVisibleItemPosition()
            val firstChild = it.findViewByPosition(savedPosition)
            savedOffset = if (firstChild != null) firstChild.left - imageRecyclerView.paddingLeft else 0
        }
    }

    // endregion

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // Saves only when the list was bound before and holds items. Without this, the first bind
        // or an empty list would overwrite the saved values.
        if(!firstLayout && this::imageRecyclerView.isInitialized && imageRecyclerView.adapter!=null){
            val itemCount = (imageRecyclerView.adapter as? TopUpEntryAdapter)?.topUpInfos?.size?:0
            if(itemCount > 0){
                saveScrollPosition()
            }
        }

        setupRecyclerViews()
        model.run {
            LOG.info("bindData topUpInfos")

            AppCardUtils.applyCardConfig(data)
            model.data = data

            // The item_top_up_details entry is required: a missing value makes the cast to a
            // non-null list throw. package_name may be absent and is then passed on as null.
            val topUpInfo: List<TopUpInfo> =
                model.data.config["item_top_up_details"] as MutableList<TopUpInfo>
            val packageName: String? = model.data.config["package_name"] as String?
            LOG.info("BindData ${topUpInfo.size}")
            adapter.updateData(packageName, topUpInfo)

        }
        val header = header as AppCardHeader
        header.showMore()


        if (data.config.containsKey("header_title_icon")) {
            val headerIcon = data.config["header_title_icon"] as String
            // createHeaderView always returns a ContextBinder, so this cast holds.
            val contextBinder = header as ContextBinder
            contextBinder.loadIcon(headerIcon)
        }
        // Each tag is a JSON string with "logo" and "name". getString throws JSONException when
        // either is missing, and nothing here catches it.
        if (data.config.containsKey("item_top_up_tags")) {
            val topUpTags = data.config["item_top_up_tags"] as Array<String>
            val topUpTagList = mutableListOf<TipsData>()
            topUpTags.forEach {
                val json = JSONObject(it)
                val iconName = json.getString("logo")
                val tagName = json.getString("name")
                topUpTagList.add(TipsData(iconName, tagName))

            }
            tipsAdapter.updateData(topUpTagList)
        }

        // Missing slug fields default to an empty string or false. A parse error ends the loop,
        // but the entries parsed before it still go to the adapter. An empty result hides the row.
        if (data.config.containsKey("item_top_up_slugs")) {
            val topUpSlugs = data.config["item_top_up_slugs"] as Array<String>
            val topUpSlugList = mutableListOf<SlugData>()
            try {
                topUpSlugs.forEach {
                    val json = JSONObject(it)
                    val slug = if (json.has("slug")) json.getString("slug") else ""
                    val tagName = if (json.has("tag_name")) json.getString("tag_name") else ""
                    val isCurrentSlug =
                        if (json.has("is_current_slug")) json.getBoolean("is_current_slug") else false
                    val selectedIcon =
                        if (json.has("selected_icon")) json.getString("selected_icon") else ""
                    val notSelectedIcon =
                        if (json.has("not_selected_icon")) json.getString("not_selected_icon") else ""
                    topUpSlugList.add(
                        SlugData(
                            slug,
                            tagName,
                            isCurrentSlug,
                            selectedIcon,
                            notSelectedIcon
                        )
                    )

                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            slugsAdapter.updateData(topUpSlugList, model)
            if (topUpSlugList.isEmpty()) {
                slugsRecyclerView.visibility = View.GONE
            } else {
                slugsRecyclerView.visibility = View.VISIBLE
            }
        }

        // Taken from the first entry of multipleItem, or null when there is none, and handed to
        // the time-limit task view at the end.
        val item = data.multipleItem?.firstOrNull()
        val cardData = item?.cardData

        // 显示得分提醒
        val notifyInfo = data?.notify
        val notifyRoot = findViewById<View>(R.id.notify_root)

        // Only notifications that are not point tips and that carry package_name are stored, one
        // per package. Listeners are notified only when the stored id differs, so rebinding the
        // same notification notifies no one.
        val notifyPackageName = notifyInfo?.extras?.get("package_name")
        if(notifyInfo!=null && notifyPackageName !=null ){
            if(!isPointTip(notifyInfo)){
                val notifyId = notifyInfo.id;
                val allNotifyInfos = IdFileStore.notifyInfos;
                if (allNotifyInfos.get(notifyPackageName)?.id != notifyId) {
                    allNotifyInfos.put(notifyPackageName, notifyInfo)

                    // 通知监听器
                    IdFileStore.notifyListeners()
                }

            }
        }



        // 已记录的通知 id 不再显示
        if (notifyInfo != null &&
            notifyInfo.content != null &&
            notifyInfo.content.isNotEmpty() &&
            notifyInfo.id != null &&
            notifyInfo.id.isNotEmpty() &&
            !IdFileStore.containsId(notifyInfo.id)
        ) {
            // The banner needs non-empty content and id, and an id that IdFileStore does not yet
            // contain. It shares the slot with the points message, so that message is hidden
            // first.
            findViewById<View>(R.id.my_score_message_root).apply {
                visibility = View.GONE
            }
            notifyRoot.apply {
                visibility = View.VISIBLE
            }
            // 设置内容
            val notifyText = findViewById<TextView>(R.id.notify_text)
            // 设置关闭按钮点击事件
            val closeIv = findViewById<ImageView>(R.id.notify_close_iv)
            // Closing hides the banner only in the view. The next bindData shows it again unless
            // IdFileStore holds its id by then.
            closeIv.setOnClickListener {
                notifyRoot.visibility = View.GONE
            }
            notifyText.setText(notifyInfo.content);

            // 点击跳转逻辑
            notifyRoot.setOnClickListener(
                NotifyOpenClickListener(notifyInfo, notifyRoot, this)
            )

            // The tracking parameters come from the notification extras; a missing key is stored
            // as null.
            DatongTracker.setElementParams(
                notifyRoot,
                "order_hint",
                mutableMapOf<String, Any?>().apply {
                    put("package_name", notifyInfo.extras?.get("package_name"));
                    put("sku_id", notifyInfo.extras?.get("sku_id"));
                    put("order_id", notifyInfo.extras?.get("order_id"));
                },
                false
            )
        } else {
                // Without a banner, the points message shows only for a notification of type
                // "point_tip", and only while showScoreMessage is true.
                notifyRoot.visibility = View.GONE
                val result = notifyInfo != null && isPointTip(notifyInfo)
                if(!result){
                    val messageRoot: View = findViewById(R.id.my_score_message_root)
                    messageRoot.visibility = View.GONE
                }else{
                    try{
                        val messageRoot: View = findViewById(R.id.my_score_message_root)
                        // showScoreMessage lives in the companion object, so closing the message
                        // on one card hides it on every TopUpEntryCard for the rest of the
                        // process.
                        messageRoot.visibility =  if (showScoreMessage) View.VISIBLE else View.GONE;
                        if(showScoreMessage){
                            val coinIv: View = findViewById(R.id.coin_iv)
                            // toString on a missing extras key yields the text "null", not an
                            // exception.
                            ImageLoadUtils.loadImage(coinIv as ImageView, notifyInfo!!.extras["icon"].toString())
                            val closeIv = findViewById<View>(R.id.close_iv)
                            closeIv.setOnClickListener {
                                showScoreMessage = false;
                                findViewById<View>(R.id.my_score_message_root).visibility = View.GONE;

                            }
                            val myScoreMessageTitle = findViewById<TextView>(R.id.my_score_message_title)
                            myScoreMessageTitle.setText(Html.fromHtml(notifyInfo!!.extras["title"].toString()));
                            val myScoreMessage = findViewById<TextView>(R.id.my_score_message);
                            // The text is current_point_text followed directly by point, with the
                            // joined string parsed as HTML.
                            myScoreMessage.setText(Html.fromHtml(""+ notifyInfo.extras["current_point_text"]+ notifyInfo!!.extras["point"]))
                        }
                    }catch (throwable: Throwable){
                        throwable.printStackTrace();
                    }
                }
        }
        // Reported on every bind, before setData gives the task view its cardData.
        DTReportUtils.reportCardItem(
            timeLimitTaskView,
            1615, "time_limit_point_task",
            0,
            true
        )
        timeLimitTaskView?.setData(cardData)
        // Runs last, so the restore follows the adapter update made earlier in this bind.
        scheduleScrollRestore()
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        // Inflated without a parent; BaseAppCard receives the returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.cms_top_up_enter_card, null, true)
        timeLimitTaskView = view.findViewById(R.id.limit_task)

        imageRecyclerView = view.findViewById<RecyclerView>(R.id.aigc_enter_card_images)
        tipsRecyclerView = view.findViewById<RecyclerView>(R.id.tips_lists)
        slugsRecyclerView = view.findViewById<RecyclerView>(R.id.slug_list)

        setupRecyclerViews()

        // A click stores the position at that moment, and the next scheduled restore returns to
        // it.
        model.onItemClick = {
            saveScrollPosition()
        }
        // A data change in the controller goes through scheduleScrollRestore, so its first-call
        // and -1 rules apply here too.
        model.onDataChanged = {
            scheduleScrollRestore()
        }
        return view
    }


    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View {
        return ContextBinder(context)
    }

    override fun onCardDestroyed() {
        // Cancelling the timer on destroy, as on pause, stops the countdown from running for a
        // card that is gone.
        timeLimitTaskView?.cancelTimer()
    }

    override fun onCardPause() {
        timeLimitTaskView?.cancelTimer()
    }

    override fun onCardResume() {
        // The comparison is false when the view is null, so only an existing task view whose timer
        // has stopped gets a new countdown.
        if (timeLimitTaskView?.isTimerRunning == false) {
            timeLimitTaskView?.startCountDown()
        }
    }

    /**
     * Images of a box card for its auto-scrolling list, repeated: totalCount grows by appendSize
     * as the list nears its end (AutoScrollTimer), so the list never runs out.
     */
    class AutoScrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val images = ArrayList<String>()
        var totalCount = 200
        var appendSize = 100

        @android.annotation.SuppressLint("NotifyDataSetChanged")
        fun updateData(urls: List<String>) {
            images.clear()
            images.addAll(urls)
            notifyDataSetChanged()
        }

        /**
         * Reports totalCount while any image exists, and 0 when there are none, so positions can
         * run past the number of images.
         */
        override fun getItemCount(): Int = if (images.isEmpty()) 0 else totalCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imageView.adjustViewBounds = true
            // The item view is the bare ImageView, which onBindViewHolder casts back.
            return object : RecyclerView.ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The position wraps around the image list: with 3 images, position 7 shows images[1].
            ImageLoadUtils.loadImage(holder.itemView as ImageView, images[position % images.size])
        }
    }

    companion object {
        /** The card's controller over its top-up list adapter (what the card's model lazy makes). */
        @JvmStatic
        fun newModel(card: TopUpEntryCard): TopUpEntryCardController = TopUpEntryCardController(card.adapter)

        private val LOG = Logger2("TopUpEntryCardLog")
        private var showScoreMessage: Boolean = true;

        const val PACKAGE_SAVE_SLUG_KEY = "TopUpEntryCardPackageSaveSlug";

        /**
         * Returns true only when extras has a "type" equal to "point_tip"; a null notification,
         * null extras or a missing key gives false.
         */
        private fun isPointTip(notifyInfo: NotifyInfo?): Boolean {
            if (null == notifyInfo) {
                return false
            }
            if (null == notifyInfo.extras) {
                return false
            }
            if (!notifyInfo.extras.containsKey("type")) {
                return false;
            }
            return notifyInfo.extras.get("type") == "point_tip";
        }
    }
}
