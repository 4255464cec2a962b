/*
 * Renders one exclusive-content card in a CMS list, with an app header, a cover image for a video
 * or article, an optional rank badge and a download button. bindData first decides whether the
 * header and its new tag show, using a fingerprint of the upcoming list items stored in
 * ShellSettings. It then fills the views from the card's first app entry and either that entry's
 * first tube or the card's first article. A local broadcast links the cards: a click on any card
 * sends it, and every bound card with a registered receiver hides its new tag. Card clicks use the
 * card's open config when there is one; otherwise a video card launches ExclusiveVideoActivity
 * with the adapter's exclusive video items, built by toVideoItem.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.header.AppCardHeader
import com.brilatia.aegon.app.activity.ExclusiveVideoActivity
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import app.image.ImageLoader
import app.listeners.ThrottledClickListener
import params.SearchParams
import report.ExposePolicy
import report.ReportPolicy
import app.shell.ShellSettings
import java.math.BigInteger
import java.security.MessageDigest
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class ExclusiveCard(
    context: Context,
    cardDef: CardDef,
) : BaseAppCard(context, cardDef) {
    /**
     * Hides the header's new tag when any card sends the click broadcast. It is replaced on each
     * bind that reaches the new-tag branch and is unregistered on detach.
     */
    private var newTagReceiver: BroadcastReceiver? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only removes the receiver from the last bind; a later bind registers a fresh one.
        newTagReceiver?.let { LocalBroadcastManager.getInstance(context).unregisterReceiver(it) }
    }

    /**
     * Each view is resolved by findViewById on first access and then reused by every later bind of
     * this card.
     */
    private val iconView: AppIconView by lazy { findViewById(R.id.iv_icon) }
    private val nameTv: TextView by lazy { findViewById(R.id.tv_name) }
    private val descTv: TextView by lazy { findViewById(R.id.tv_desc) }
    private val downloadBtn: DownloadButton by lazy { findViewById(R.id.btn_download) }
    private val coverIv: ImageView by lazy { findViewById(R.id.iv_cover) }
    private val videoPlayIv: ImageView by lazy { findViewById(R.id.iv_video_play) }
    private val titleOnCoverTv: TextView by lazy { findViewById(R.id.tv_title_on_cover) }
    private val mediaRoot: FrameLayout by lazy { findViewById(R.id.fl_media_root) }
    private val rankIv: AppCompatImageView by lazy { findViewById(R.id.iv_exclusive_rank) }
    private val blowRoot: View by lazy { findViewById(R.id.exclusive_card_container) }

    /**
     * Walks up the parent chain and returns the nearest enclosing RecyclerView, or null when there
     * is none. It is recomputed on each access.
     */
    private val recyclerView: RecyclerView?
        get() {
            var p: View? = parent as? View
            while (p != null) {
                if (p is RecyclerView) return p
                p = p.parent as? View
            }
            return null
        }

    override fun bindData(cardData: AppCardData) {
        // The card title decides the header: a null or empty title hides the whole header and
        // skips the new-tag logic and receiver registration.
        val type = cardData.title

        if (type.isNullOrEmpty()) {
            header?.visibility = GONE
        } else {

            // The new tag is evaluated at most once a day. If the stored show time is today, the
            // tag is hidden without hashing anything.
            if (!DateUtils.isToday(ShellSettings.getDataLong(context, "last_exclusive_new_tag_show_time", 0))) {
                (bindingAdapter?.get() as? MultipleItemCMSAdapter)?.let { adapter ->
                    val dataList = adapter.data
                    val position = cardData.position

                    dataList?.let {
                        // Only positions inside the adapter data take part; otherwise the tag
                        // keeps whatever visibility it already had.
                        if (position < it.size) {

                            // Fingerprint of the next five items decides whether the new tag shows
                            val endPosition = Math.min(position + 5, it.size)
                            // With position 3 and 6 items, endPosition is min(8, 6) = 6, so items
                            // 3, 4 and 5 are hashed.
                            val subList = it.subList(position, endPosition)
                            val digest = MessageDigest.getInstance("md5")

                            for (item in subList) {
                                // Each item contributes its first tube id, else its first article
                                // id, else nothing. The ids are fed in list order, so reordering
                                // the same items changes the hash.
                                val id =
                                    item.cardData?.data?.firstOrNull()?.tubes?.firstOrNull()?.id
                                        ?: item.cardData?.articleList?.firstOrNull()?.id?.toString()
                                        ?: ""
                                digest.update(id.toByteArray())
                            }
                            // The digest bytes are read as a signed BigInteger and printed in base
                            // 16; that string is what gets stored and compared.
                            val md5Result = BigInteger(digest.digest()).toString(16)

                            val lastMd5 =
                                ShellSettings.getDataString(context, "last_exclusive_list_md5") ?: ""

                            // A changed fingerprint is saved at once, so a later bind with the
                            // same upcoming items takes the else branch and hides the tag.
                            if (md5Result != lastMd5) {
                                ShellSettings.putData(
                                    context,
                                    "last_exclusive_list_md5",
                                    md5Result
                                )
                                if (!DateUtils.isToday(
                                        ShellSettings.getDataLong(
                                            context,
                                            "last_exclusive_new_tag_show_time",
                                            0
                                        )
                                    )
                                ) {
                                    // Recording the show time makes the outer daily check skip
                                    // this whole block for the rest of the day.
                                    ShellSettings.putData(
                                        context,
                                        "last_exclusive_new_tag_show_time",
                                        System.currentTimeMillis()
                                    )
                                    header?.findViewById<View>(R.id.new_tag)?.visibility = VISIBLE
                                } else {
                                    header?.findViewById<View>(R.id.new_tag)?.visibility = GONE
                                }
                            } else {
                                header?.findViewById<View>(R.id.new_tag)?.visibility = GONE
                            }
                        }
                    }
                }
                // Drops the receiver from an earlier bind of this recycled card before creating a
                // new one, so each card holds one registration.
                newTagReceiver?.let { LocalBroadcastManager.getInstance(context).unregisterReceiver(it) }
                newTagReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        header?.findViewById<View>(R.id.new_tag)?.visibility = GONE
                    }
                }
                val localBroadcastManager = LocalBroadcastManager.getInstance(context)
                // Every card's click sends this action, so clicking one card hides the tag on all
                // cards that registered.
                localBroadcastManager.registerReceiver(newTagReceiver!!, IntentFilter("exclusive_card_clicked"))
            } else {
                header?.findViewById<View>(R.id.new_tag)?.visibility = GONE
            }
            header?.visibility = VISIBLE
        }
        super.bindData(cardData)
        // Content comes from the first app entry. Its first tube, when present, makes this a video
        // card; otherwise the card's first article is used.
        val appInfo = cardData.data?.firstOrNull()
        val rank = appInfo?.rank ?: 0
        val hasPackage = !appInfo?.packageName.isNullOrEmpty()
        val tube = appInfo?.tubes?.firstOrNull()
        val isVideo = tube != null
        val title: String
        val bottomTitle: String
        val desc: String?
        val coverUrl: String
        // Stays 0 when the card has no article, and 0 is then reported as an empty article_id.
        var articleId = 0L
        if (tube != null) {
            // With a package and an app title, the app title becomes the name and the video title
            // goes onto the cover. Otherwise the video title is the name and no cover title shows.
            if (hasPackage && !appInfo?.title.isNullOrEmpty()) {
                title = appInfo?.title!!
                bottomTitle = tube.title
            } else {
                title = tube.title ?: ""
                bottomTitle = ""
            }
            // A video card shows the app description only when the app has a package name.
            desc = if (hasPackage) appInfo?.description else null
            val banner = appInfo?.banner
            // The cover uses the original banner, then its thumbnail, then an empty URL.
            coverUrl = banner?.original?.url ?: banner?.thumbnail?.url ?: ""
        } else {
            val article = cardData.articleList?.firstOrNull()
            if (article != null) {
                articleId = article.id
            }
            if (hasPackage && !appInfo?.title.isNullOrEmpty()) {
                title = appInfo?.title!!
                bottomTitle = article?.title ?: ""
            } else {
                // Falls back from article title to app title to an empty string.
                title = article?.title ?: appInfo?.title ?: ""
                bottomTitle = ""
            }
            desc = appInfo?.description ?: ""
            coverUrl = article?.banner?.original?.url ?: article?.banner?.thumbnail?.url ?: ""
        }
        if (hasPackage) {
            iconView.loadAppDetailIcon(appInfo!!, true)
        }
        // Ranks 1 to 3 get a badge. Rank 0, the default when there is no app entry, and any rank
        // above 3 hide it.
        if (rank in 1..3) {
            rankIv.visibility = VISIBLE
            val rankResId = when (rank) {
                1 -> R.drawable.exclusive_rank1
                2 -> R.drawable.exclusive_rank2
                else -> R.drawable.exclusive_rank3
            }
            rankIv.setImageResource(rankResId)
        } else {
            rankIv.visibility = GONE
        }
        nameTv.text = title
        if (hasPackage && appInfo != null) {
            iconView.visibility = VISIBLE
            downloadBtn.visibility = VISIBLE
            downloadBtn.bind(context, DownloadButton.ButtonStyle.NORMAL, appInfo, null)
            downloadBtn.setDtStatInfo(
                DTStatInfo(SearchParams.create(true, downloadBtn))
            )
        } else {
            iconView.visibility = GONE
            downloadBtn.visibility = GONE
        }
        // With a description the name is limited to one line; without one it may take two.
        if (!desc.isNullOrEmpty()) {
            descTv.visibility = VISIBLE
            descTv.text = desc
            nameTv.maxLines = 1
        } else {
            descTv.visibility = GONE
            nameTv.maxLines = 2
        }
        if (bottomTitle.isNotEmpty()) {
            titleOnCoverTv.visibility = VISIBLE
            titleOnCoverTv.text = bottomTitle
        } else {
            titleOnCoverTv.visibility = GONE
        }
        ImageLoader.loadWithOptions(context, coverUrl, coverIv, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, context)))
        videoPlayIv.visibility = if (isVideo) VISIBLE else GONE
        val screenWidth = resources.displayMetrics.widthPixels
        // The media box spans the screen width minus 28 dp, and its height is that width divided
        // by 2.075. For example, a 1000 px wide box gets round(1000 / 2.075) = 482 px.
        val mediaWidth = screenWidth - DimensionUtils.dpToPx(28, context)
        mediaRoot.layoutParams.width = mediaWidth
        mediaRoot.layoutParams.height = (mediaWidth / 2.075f).roundToInt()
        // The listener captures this bind's cardData, isVideo and articleId, which is why it is
        // set again on every bind.
        setOnClickListener(object : ThrottledClickListener() {
            override fun createClickEvent(): SearchParams {
                return SearchParams.create(true, this@ExclusiveCard)
            }

            override fun onViewClicked(v: View) {
                // Sent before any navigation. An article card without an open config still hides
                // the tags, and does nothing else on click.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("exclusive_card_clicked"))
                // An open config takes precedence over the built-in player. For article cards the
                // article id is added to its event info, and the map is created when absent.
                val appOpenMode = cardData.getAppOpenConfig(0)
                if (appOpenMode != null) {
                    if (!isVideo) {
                        if (appOpenMode.eventInfoV2 == null) appOpenMode.eventInfoV2 = HashMap()
                        appOpenMode.eventInfoV2.put("article_id", articleId.toString())
                    }
                    AppNavigator.openOpenConfig(context, appOpenMode)
                    return
                }
                if (isVideo) {
                    // Returns without action when the card is not inside a RecyclerView or its
                    // adapter is not a MultipleItemCMSAdapter.
                    val recyclerView = recyclerView ?: return
                    val cmsAdapter = recyclerView.adapter as? MultipleItemCMSAdapter ?: return
                    val fragment = cmsAdapter.fragment as? CMSFragment
                    // 0 is passed when the fragment is missing or has no next page.
                    val nextPageNum =
                        if (fragment?.hasNextPage == true) fragment.nextPageNum else 0
                    var currentPosition = 0
                    var index = 0
                    // Collects every exclusive card with a tube, in adapter order. currentPosition
                    // is this card's index among the items that converted, and it stays 0 if no
                    // card equals this one.
                    val videoItems = cmsAdapter.data
                        .filter { it.cardData?.type == "exclusive" && it.cardData?.data?.firstOrNull()?.tubes?.firstOrNull() != null }
                        .mapNotNull { item ->
                            val card = item.cardData ?: return@mapNotNull null
                            val videoItem = card.toVideoItem() ?: return@mapNotNull null
                            if (card == cardData) currentPosition = index
                            index++
                            videoItem
                        }
                    val intent = Intent(context, ExclusiveVideoActivity::class.java).apply {
                        putParcelableArrayListExtra("items", ArrayList(videoItems))
                        putExtra("currentPosition", currentPosition)
                        putExtra("nextPageNum", nextPageNum)
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
        })

        // Without a package name, the container gets the REPORT_NONE policies, no click listener
        // and is not clickable. With one, clicks open the app detail page and the container is
        // reported as an app item.
        if (appInfo?.packageName.isNullOrEmpty() || appInfo == null) {
            o_2.j(blowRoot, ReportPolicy.REPORT_NONE)
            o_2.l(blowRoot, ExposePolicy.REPORT_NONE)
            blowRoot.setOnClickListener(null)
            blowRoot.isClickable = false
        } else {
            blowRoot.setOnClickListener(object : ThrottledClickListener() {
                override fun createClickEvent(): SearchParams {
                    return SearchParams.create(true, blowRoot)
                }

                override fun onViewClicked(v: View) {
                    AppNavigator.openAppDetailFromInfo(context, appInfo)
                }
            })
            o_2.j(blowRoot, ReportPolicy.REPORT_ALL)
            o_2.l(blowRoot, ExposePolicy.REPORT_FIRST)
            DTReportUtils.reportAppItem(
                blowRoot,
                appInfo.packageName,
                1,
                moduleName + position
            )
        }
        // Fields that do not apply are sent as empty strings, such as video_id on an article card,
        // article_id when it is 0, and rank outside 1 to 3.
        DatongTracker.updateElementParams(
            this,
            mutableMapOf(
                "item_type" to if (isVideo) "video" else "article",
                "video_id" to if (isVideo) tube?.id else "",
                "article_id" to if (!isVideo && articleId != 0L) articleId else "",
                "rank" to if (rank in 1..3) rank else ""
            )
        )
    }

    /**
     * Uses the exclusive header at full width, with a 4.7 dp bottom margin.
     */
    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View {
        val header = ExclusiveHeaderView(context)
        header.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
            .apply {
                bottomMargin = DimensionUtils.dpToPx(header.context, 4.7f)
            }
        return header
    }

    /**
     * Card clicks are always reported for this card.
     */
    override val needReportCardClick: Boolean
        get() = true

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View =
        LayoutInflater.from(context).inflate(R.layout.item_exclusive_card, this, false)

    companion object ItemMapper {
        // Returns null when the card lacks a first app entry or that entry lacks a first tube.
        // Unlike bindData, a non-empty app title wins whether or not a package name exists, and
        // the tube title then becomes bottomTitle.
        fun AppCardData.toVideoItem(): ExclusiveVideoActivity.ExclusiveVideoItem? {
            val appInfo = data?.firstOrNull() ?: return null
            val tube = appInfo.tubes?.firstOrNull() ?: return null
            val bottomTitle = if (appInfo.title.isNullOrEmpty()) "" else tube.title

            return ExclusiveVideoActivity.ExclusiveVideoItem(
                tubeID = tube.id,
                title = (if (appInfo.title.isNullOrEmpty()) tube.title else appInfo.title) ?: "",
                icon = appInfo.icon?.original?.url
                    ?: appInfo.icon?.thumbnail?.url
                    ?: appInfo.banner?.original?.url
                    ?: appInfo.banner?.thumbnail?.url
                    ?: "",
                desc = appInfo.description?.takeIf { !it.isBlank() }
                    ?: bottomTitle,
                appInfo = ExclusiveVideoActivity.ExclusiveVideoAppInfo(
                    packageName = appInfo.packageName ?: "",
                    isFree = appInfo.isFree,
                    preRegisterReleaseDate = appInfo.takeIf { it.isPreRegister }?.preRegisterInfo?.releaseDate,
                    hasVersion = appInfo.hasVersion
                )
            )
        }
    }

    /**
     * Differs from AppCardHeader only in its layout. bindData looks up new_tag in it and does
     * nothing when that view is absent.
     */
    class ExclusiveHeaderView(
        context: Context,
    ) : AppCardHeader(context) {
        override fun getLayout(): Int = R.layout.exclusive_card_header
    }
}
