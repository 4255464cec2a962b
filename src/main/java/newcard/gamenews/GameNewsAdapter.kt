/*
 * Feeds a horizontal list of article tiles. bindData replaces the articles and their open configs
 * and redraws every row. onBindViewHolder reads the article and the config at the same index. For
 * each row it fills the cover, date, view-count tag and title, sets the click handler and decides
 * the new badge. It also reports an exposure event, and ClickTracker is notified for every bound
 * position.
 */
package newcard.gamenews

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.CardClickListener2
import imaging.setImage
import app.shell.ShellSettings
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.ads.Md5Utils
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo
import tracking.ClickTracker
import logging.Logger2
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class GameNewsAdapter : RecyclerView.Adapter<GameNewsViewHolder>() {

    private companion object {
        private val TAG: Logger2 = Logger2("GameLatestNewsCard")
    }

    /**
     * Articles in display order; the article at index i is paired with configs[i] when a row is
     * bound.
     */
    val articles = arrayListOf<ArticleInfo>()

    val configs = arrayListOf<OpenConfigProtos.OpenConfig>()

    /**
     * Clears and refills both lists, then notifyDataSetChanged rebinds every visible row; passing
     * empty lists leaves the adapter empty.
     */
    fun bindData(newImages: List<ArticleInfo>, configs: List<OpenConfigProtos.OpenConfig>) {
        articles.clear()
        articles.addAll(newImages)
        this.configs.clear()
        this.configs.addAll(configs)
        notifyDataSetChanged()
    }

    override fun getItemCount() = articles.size

    override fun onBindViewHolder(holder: GameNewsViewHolder, position: Int) {
        // Rows past the end of articles skip all filling and exposure tracking, but the
        // ClickTracker call below still runs for them.
        if (position < articles.size) {
            val article = articles[position]
            val openConfig = configs[position]
            article?.apply {
                holder.coverView.value.setImage(banner.original.url)
                holder.dateView.value.text = publishDate
                holder.viewTotalView.value.text = viewTotalShowTag
                // INVISIBLE rather than GONE keeps the tag's space, so tiles stay aligned whether
                // or not the tag text is empty or null.
                if (TextUtils.isEmpty(viewTotalShowTag)) {
                    holder.tagContainer.value.visibility = View.INVISIBLE
                } else {
                    holder.tagContainer.value.visibility = View.VISIBLE
                }
                holder.titleView.value.text = title
                // The listener gets the config at the same index, the holder, the article and the
                // constant 1.
                holder.itemView.setOnClickListener(
                    CardClickListener2(
                        openConfig,
                        holder,
                        article,
                        1
                    )
                )
                // The stored-flag key is derived from the title joined with the cover URL, so
                // articles sharing both values share one flag.
                val id = Md5Utils.c(title + banner.original.url)
                // The new badge shows only while the stored flag is unset and the article is at most three days old
                if (!ShellSettings.getDataBoolean(
                        CommunityApplicationLike.getContext(),
                        id
                    )
                ) {
                    val publishDateString = publishDate
                    // A publishDate in any other shape throws ParseException, and the catch below
                    // then hides the badge.
                    val df: DateFormat = SimpleDateFormat("yyyy.MM.dd")
                    try {
                        val newDate: Date = df.parse(publishDateString)
                        val todayDate = Date()
                        val todayTime = todayDate.time
                        val publishTime = newDate.time
                        val diff: Long = todayTime - publishTime
                        // Integer division truncates before abs is applied. For example, 3 days 20
                        // hours gives 3 and the badge shows, while 4 days 1 hour gives 4 and it
                        // hides. Because of abs, a date up to three days in the future also shows
                        // the badge.
                        val days = Math.abs(diff / (1000 * 60 * 60 * 24))
                        if (days > 3) {
                            holder.newBadge.value.visibility = View.INVISIBLE
                        } else {
                            holder.newBadge.value.visibility = View.VISIBLE
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        holder.newBadge.value.visibility = View.INVISIBLE
                    }
                } else {
                    holder.newBadge.value.visibility = View.INVISIBLE
                }
            }

            val itemTrackerParams: MutableMap<String, Any> = mutableMapOf()
            // Position is reported 1-based, so the first tile sends 1.
            itemTrackerParams["small_position"] = position + 1
            itemTrackerParams["article_id"] = articles[position].id
            itemTrackerParams["article_type"] = articles[position].articleType
            DatongTracker.trackView(holder.itemView, "article", itemTrackerParams, false)
        }
        // Runs for every bound position, including those outside the articles guard.
        ClickTracker.getInstance().onBindViewHolder(holder, position, getItemId(position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameNewsViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val viewHolder = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_news_card, parent, false)
        return GameNewsViewHolder(viewHolder)
    }
}
