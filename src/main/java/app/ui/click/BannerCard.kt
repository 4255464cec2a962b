/*
 * Shows a redeem-code banner image above a short list of named codes. createContentView inflates
 * the layout and sets the lateinit views, so it has to run before bindData, or bindData throws
 * UninitializedPropertyAccessException. bindData reads the RedeemCode from the card config, sizes
 * and loads the banner, and gives the code names to ImageAdapter. A click on the banner goes
 * through ClickListener kind 0, which copies the code and records it in CodeStore. The adapter
 * reads CodeStore to decide whether a row shows its "new" badge.
 */
package app.ui.click

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.header.AppCardHeader
import app.card.header.LowAcommCardHeader
import app.image.ImageLoadUtils
import app.shell.ShellSettings
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ScreenUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.ads.Md5Utils
import com.tencent.trpcprotocol.projecta.common.redeem_code.nano.NameModule
import com.tencent.trpcprotocol.projecta.common.redeem_code.nano.RedeemCode
import logging.Logger2
import tracking.ClickTracker
import app.card5.BaseAppCard
import app.card5.CardDef
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

class BannerCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    private val adapterLazy = lazy { ImageAdapter() }
    /**
     * Built on first access by calling super.createDividerView with 2, so the divider is only
     * created when bindData first touches it.
     */
    private val dividerLazy = lazy { super.createDividerView(2) }
    lateinit var imageViewBg: ImageView
    private val adapter: ImageAdapter by adapterLazy
    private val divider: View by dividerLazy
    private lateinit var imageRecyclerView: RecyclerView

    /**
     * Set from the card config in bindData and read by ClickListener kind 0 when the banner is
     * tapped.
     */
    var redeemCode: RedeemCode? = null

    /**
     * Keeps one boolean per code in ShellSettings. The key is Md5Utils.c of name plus code, so
     * writer and reader build the same key.
     */
    object CodeStore {

        fun markCodeCopied(name: String, code: String) {
            // Name and code are joined with no separator before Md5Utils.c builds the key; isCodeCopied
            // must build it the same way.
            ShellSettings.putData(CommunityApplicationLike.getContext(), Md5Utils.c(name + code), true)
        }

        /**
         * Returns whatever ShellSettings holds for the key of name plus code; markCodeCopied
         * stores true under that key.
         */
        fun isCodeCopied(name: String, code: String): Boolean {
            return ShellSettings.getDataBoolean(CommunityApplicationLike.getContext(), Md5Utils.c(name + code))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(data: AppCardData) {
        super.bindData(data)

        val layoutParams: RelativeLayout.LayoutParams = imageViewBg.layoutParams as RelativeLayout.LayoutParams
        // The banner takes the full screen width and a height at 186/360 of it. For a width of
        // 1080, the height is 1080 * 186 / 360 = 558; multiplying before the integer division
        // keeps the precision.
        layoutParams.width = ScreenUtils.getScreenWidth(context)
        layoutParams.height = layoutParams.width * 186 / 360
        imageViewBg.layoutParams = layoutParams

        val url = data.cmsItem?.openConfig?.url
        // TextUtils.isEmpty treats a null url as empty, so a card without an open URL hides the
        // header's "more" action.
        if (!TextUtils.isEmpty(url)) (header as AppCardHeader).showMore() else (header as AppCardHeader).hideMore()

        if (data.config.containsKey("header_title_icon")) {
            (header as LowAcommCardHeader).loadIcon(data.config["header_title_icon"] as String)
        }

        if (data.config.containsKey("item_redeem_code_detail")) {
            // When the key is absent, the value from an earlier bind stays in place.
            redeemCode = data.config["item_redeem_code_detail"] as RedeemCode
        }

        if (redeemCode?.logo != null) {
            // Loads the image of the first entry in logos and shows the banner; with no logo the
            // banner is GONE and takes no space.
            ImageLoadUtils.loadImage(imageViewBg, redeemCode?.logo!!.logos[0].logo)
            imageViewBg.visibility = View.VISIBLE
        } else {
            imageViewBg.visibility = View.GONE
        }
        val module = linkedMapOf<String, Any>()
        // Exposure tracking carries the code, or an empty string when there is no logo.
        val code: String = redeemCode?.logo?.code ?: ""
        module.put("free_redeem_code", code)
        DatongTracker.trackEvent(imageViewBg, "copy_button", module, false)
        imageViewBg.setOnClickListener(ClickListener(this, 0))

        // When names is null, the adapter keeps its previous items and the list keeps its previous
        // visibility.
        if (redeemCode != null && redeemCode!!.names != null) {
            val newCodeList = redeemCode!!.names.toMutableList()

            adapter.updateItems(newCodeList)
            if (newCodeList.isEmpty()) imageRecyclerView.visibility = View.GONE else  imageRecyclerView.visibility = View.VISIBLE
        }
        // INVISIBLE, unlike GONE, keeps the divider's space in the layout when data.divider is
        // anything but 1.
        if(data.divider==1) divider.visibility = View.VISIBLE else divider.visibility =View.INVISIBLE

    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up with findViewById on first access and then cached for the
         * holder's lifetime.
         */
        val iconLazy by lazy { itemView.findViewById<ImageView>(R.id.item_free_code_cover_image) }
        val newBadgeLazy by lazy { itemView.findViewById<TextView>(R.id.item_free_code_new_badge) }
        val nameTextLazy by lazy { (itemView.findViewById<TextView>(R.id.code_text)) }
    }

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreTextLazy by lazy { (itemView.findViewById<TextView>(R.id.item_top_more)) }
    }

    @SuppressLint("NotifyDataSetChanged")
    class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = mutableListOf<NameModule>()
        var hasMore = false

        /**
         * With 5 items, hasMore is true and the count is 3, so rows 0 and 1 show items and row 2
         * is the "more" row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (hasMore && position == 2) TYPE_MORE else TYPE_ITEM
        }

        @SuppressLint("SimpleDateFormat", "NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            logger.i { "onCreateViewHolder" }
            return when (viewType) {
                TYPE_ITEM -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_free_redeem_code_item, parent, false)
                    ImageViewHolder(view)
                }

                else -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_free_redeem_code_open_click, parent, false)
                    MoreViewHolder(view)
                }
            }
        }

        // A collapsed list shows at most three rows, the third being the "more" row.
        override fun getItemCount(): Int {
            // When expanded (hasMore false), the count is capped at 100. For example, 150 items
            // give 100 rows and 0 items give 0 rows.
            var itemCount = items.size
            itemCount = if (itemCount <= 0) {
                0
            } else if (!hasMore) {
                if (itemCount > 100) {
                    100
                } else {
                    itemCount
                }
            } else {
                if (itemCount > 3) {
                    3
                } else {
                    itemCount
                }
            }
            return itemCount
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The guard skips binding for positions past the item list, but trackBind below still
            // runs for every position.
            if (position < items.size) {
                val module = linkedMapOf<String, Any>()
                module.put("small_position", position + 1)
                when (holder) {
                    is ImageViewHolder -> {
                        val item = items[position]
                        holder.nameTextLazy.text = item.name
                        holder.itemView.setOnClickListener(CopyCodeClickListener(holder, item))
                        // A code counts as new only while CodeStore has no copied mark for its
                        // name and code.
                        val isNewCode = !CodeStore.isCodeCopied(item.name, item.code)
                        // A code not yet copied counts as new for three days after its publish date.
                        var isNew = false
                        if (isNewCode) {
                            val targetFormat = SimpleDateFormat("yyyy.MM.dd")
                            try {
                                val dataDate = targetFormat.parse(item.publishDate)
                                // Whole days, truncated by the long division. abs makes a future
                                // date count the same as a past one, so 2.9 days either way gives
                                // 2 and shows the badge.
                                val differenceInDays = abs((Date().time - dataDate.time) / (1000 * 60 * 60 * 24))
                                isNew = differenceInDays <= 3
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        }
                        holder.newBadgeLazy.visibility = if (isNew) {
                            android.view.View.VISIBLE
                        } else {
                            // INVISIBLE keeps the badge's space, so names line up whether or not a
                            // row is new.
                            android.view.View.INVISIBLE
                        }
                        val code2 = items[position].code ?: ""
                        module.put("free_redeem_code", "$code2")
                        DatongTracker.trackEvent(holder.itemView, "gift_packs_code_copy_button", module, false)

                    }

                    is MoreViewHolder -> {
                        DatongTracker.trackEvent(holder.itemView, "more", module, false)
                        holder.moreTextLazy.setOnClickListener(WorksClickListener(0, holder, this))
                    }
                }
            }
            ClickTracker.ClickTrackerHolder.instance.trackBind(holder, position, getItemId(position))
        }

        fun updateItems(newItems: MutableList<NameModule>) {
            items.run {
                clear()
                addAll(newItems)
            }
            // More than two items switches to collapsed mode. With 3 items, the count is 3, but
            // row 2 shows "more" instead of the third item.
            hasMore = items.size > 2
            notifyDataSetChanged()
        }

        companion object {
            private val logger = Logger2("FreeRedeemCodeCard")
            private const val TYPE_ITEM = 0
            private const val TYPE_MORE = 1
        }
    }


    override fun createHeaderView(def: RecyclerView.RecycledViewPool?): View? {
        return LowAcommCardHeader(context)
    }

    override fun createContentView(def: RecyclerView.RecycledViewPool?): View {
        // inflate with a null root ignores attachToRoot and returns the inflated view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.free_redeem_code_img,null,true)
        imageViewBg = view.findViewById(R.id.free_code_img)
        val hashmap = linkedMapOf<String, Any>()
        // Registers the banner for tracking with an empty map; bindData registers it again with
        // the code.
        DatongTracker.trackEvent(imageViewBg, "copy_button", hashmap, false)
        imageRecyclerView = view.findViewById(R.id.aigc_enter_card_images)
        imageRecyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        imageRecyclerView.adapter = adapter
        // Removing the animator means the full rebinds from notifyDataSetChanged swap rows without
        // item animations.
        imageRecyclerView.itemAnimator = null
        return view
    }

    companion object {
        val logger = Logger2("FreeRedeemCodeCard")
    }
}
