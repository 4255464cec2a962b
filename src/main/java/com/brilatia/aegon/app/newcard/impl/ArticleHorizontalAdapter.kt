/*
 * Shows a horizontal row of articles. setData drops null articles and keeps a matching list of
 * open configs, and each bind fills one row's cover, title, date and view count. The cover loads
 * asynchronously, and the ImageView tag holds the URL the row should show, so ArticleImageCallback
 * can ignore a load meant for an earlier article. Each bind also attaches exposure parameters to
 * the row, sets an ArticleClickListener for its position, and reports the bind to the click
 * tracker.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo
import com.brilatia.proto.nano.OpenConfigProtos
import app.image.ImageLoader
import logging.Logger2
import tracking.ClickTracker

/**
 * 文章列表适配器
 */
class ArticleHorizontalAdapter :
    RecyclerView.Adapter<ArticleHorizontalAdapter.ArticleHorizontalViewHolder>() {

    companion object {
        val LOG =
            Logger2("ArticleHorizontalAdapterLog")
    }

    /**
     * Non-null articles in display order; getItemCount and every bind read them by position.
     */
    val items = ArrayList<ArticleInfo>()
    /**
     * Open configs aligned by index with items, so extraItems[i] belongs to items[i] for every
     * index both lists have.
     */
    val extraItems = ArrayList<OpenConfigProtos.OpenConfig>()

    /** Shows [list]; a click on item i opens configs[i]. */
    fun setData(list: List<ArticleInfo?>, configs: List<OpenConfigProtos.OpenConfig>) {
        items.clear()
        items.addAll(list.filterNotNull())
        extraItems.clear()
        // A config is kept only if its article is non-null or it lies beyond the article list,
        // which keeps positions aligned: list [A, null, B] with configs [c0, c1, c2] gives items
        // [A, B] and extraItems [c0, c2].
        extraItems.addAll(configs.filterIndexed { i, _ -> i >= list.size || list[i] != null })
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: ArticleHorizontalViewHolder,
        position: Int
    ) {
        val imageView = holder.coverImage
        val imageUrl = items[position].banner.original.url
        LOG.info("文章列表加载的图片为: $imageUrl")
        // The row's current URL, so that a late load for the article it held before is dropped.
        imageView.tag = imageUrl
        // A missing or empty URL starts no load; the view is cleared and painted with the
        // bg_article_text theme colour instead.
        if (imageUrl.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
            imageView.setBackgroundColor(
                AttrUtils.getThemeColor(
                    R.attr.bg_article_text,
                    imageView.context
                )
            )
        } else {
            val options = ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, imageView.context))
            // ArticleImageCallback puts the loaded drawable, or the same fallback colour on
            // failure, onto this view while it still shows this URL.
            ImageLoader.preloadWithListener(
                imageView.context, imageUrl,
                options, ArticleImageCallback(
                    this, imageView, imageUrl
                )
            )
        }
        holder.apply {
            reportArticleExposure(
                items[position],
                itemView,
                position
            )
            // Title, date and view count are shown with surrounding whitespace trimmed.
            titleView.text = items[position].title.trim()
            dateView.text =
                items[position].publishDate.trim()
            viewCountView.text =
                items[position].viewTotalShowTag.trim()
            // The listener gets the adapter, the bound position and this holder. Each bind
            // replaces the previous listener, so a recycled row never keeps an earlier position.
            itemView.setOnClickListener(
                ArticleClickListener(
                    this@ArticleHorizontalAdapter,
                    position,
                    this
                )
            )
        }

        // Passes the holder, position and item id to the shared click tracker once the row's
        // content and listener are set.
        ClickTracker.TrackerHolder.TrackerInstance.onRecyclerBindViewHolder(
            holder,
            position,
            this.getItemId(position)
        )
    }

    /**
     * Attaches the exposure report parameters of an article to its item view.
     */
    private fun reportArticleExposure(
        articleInfo: ArticleInfo,
        itemView: View,
        position: Int
    ) {
        val params = HashMap<String, Any>()
        // CardReportHelper.putPosition adds this row's position to params under the key
        // small_position.
        CardReportHelper.putPosition(position, 1, "small_position", params)
        params["article_id"] = articleInfo.id
        params["article_type"] = articleInfo.articleType
        androidx.room.o_2.m(itemView, articleInfo.hashCode().toString())
        DatongTracker.setElementParams(itemView, "article", params, false)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ArticleHorizontalViewHolder {
        // Passing false lets RecyclerView attach the row itself, while parent still supplies the
        // layout params.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_article_horizontal,
            parent,
            false
        )
        return ArticleHorizontalViewHolder(
            view
        )
    }

    /**
     * Looks up the four row views once per holder, so binds avoid repeated findViewById calls.
     */
    class ArticleHorizontalViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val coverImage: ImageView =
            view.findViewById(R.id.article_horizontal_img_tv)
        val titleView: TextView =
            view.findViewById(R.id.article_horizontal_title_tv)
        val dateView: TextView =
            view.findViewById(R.id.article_horizontal_date_tv)
        val viewCountView: TextView =
            view.findViewById(R.id.article_horizontal_num_tv)
    }
}
