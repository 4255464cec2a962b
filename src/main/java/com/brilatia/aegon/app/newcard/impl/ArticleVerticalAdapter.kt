/*
 * Shows a vertical list of articles, each row with a banner image, title, publish date and
 * view-count tag. updateData replaces the articles and their open configs, removing the same
 * indices from both, then redraws the whole list. onBindViewHolder fills one row: it starts or
 * skips the image load, reports the row to DatongTracker, and attaches a click listener built from
 * this adapter, the position and the holder. Rows are inflated from item_article_vertical and
 * their views are looked up once in ArticleViewHolder.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import logging.Logger2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo
import com.brilatia.proto.nano.OpenConfigProtos
import tracking.ClickTracker

class ArticleVerticalAdapter : RecyclerView.Adapter<ArticleVerticalAdapter.ArticleViewHolder>() {
    companion object {
        val log = Logger2("ArticleVerticalAdapterLog")
    }

    /**
     * Non-null articles in the order given; a row's position indexes into this list.
     */
    val articles = ArrayList<ArticleInfo>()

    /**
     * Open configs left after updateData drops each one whose article was null, so index i pairs
     * with articles[i].
     */
    val cachedArticles = ArrayList<OpenConfigProtos.OpenConfig>()

    /** Shows [list]; a click on item i opens configs[i]. */
    fun updateData(list: List<ArticleInfo?>, configs: List<OpenConfigProtos.OpenConfig>) {
        articles.clear()
        articles.addAll(list.filterNotNull())
        cachedArticles.clear()
        // Config i is dropped only when list[i] is null, and configs past the end of list are
        // kept. Example: list [a, null, b] with configs [c0, c1, c2, c3] gives articles [a, b] and
        // cachedArticles [c0, c2, c3].
        cachedArticles.addAll(configs.filterIndexed { i, _ -> i >= list.size || list[i] != null })
        notifyDataSetChanged()
    }

    override fun getItemCount() = articles.size

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val imgView = holder.imageView
        val baseImageUrl = articles[position].banner.original.url
        log.info("文章列表加载的图片为: $baseImageUrl")
        // The row's current URL, so that a late load for the article it held before is dropped.
        imgView.tag = baseImageUrl
        // With no URL nothing loads; clearing the drawable keeps a recycled row from showing its
        // previous image, and the theme's article background fills the space instead.
        if (baseImageUrl.isNullOrEmpty()) {
            imgView.setImageDrawable(null)
            imgView.setBackgroundColor(AttrUtils.getThemeColor(R.attr.bg_article_text, imgView.context))
        } else {
            val requestOptions = ImageLoader.sizedRequestOptions(
                ThemeUtils.getDefaultImageResId(2, imgView.context)
            )
            // The loaded image reaches the row through ArticleImageCallback2, which holds this
            // adapter, this view and the URL it was loaded for.
            ImageLoader.preloadWithListener(
                imgView.context, baseImageUrl, requestOptions,
                ArticleImageCallback2(this, imgView, baseImageUrl)
            )
        }
        initDatong(position, articles[position], holder.itemView)
        val txtTitle: String = articles[position].title.trim()
        holder.titleView.text = txtTitle

        val txtDate: String = articles[position].publishDate.trim()
        holder.dateView.text = txtDate

        val txtYue: String = articles[position].viewTotalShowTag.trim()
        holder.viewCountView.text = txtYue

        // A new listener is made on every bind, so a recycled holder always carries the position
        // of the article it now shows.
        holder.itemView.setOnClickListener(ArticleClickListener2(this,position,holder))
        // Lets ClickTracker link this holder to its position and item id.
        ClickTracker.instance.trackBind(holder,position, getItemId(position))
    }

    private fun initDatong(position: Int, articleInfo: ArticleInfo, itemView: View) {
        val map = HashMap<String, Any>()
        // reported position is 1-based
        map["small_position"] = position + 1
        map["article_id"] = articleInfo.id
        map["article_type"] = articleInfo.articleType
        // The article's hashCode, as text, is the reuse identifier set on the row view.
        val id = articleInfo.hashCode().toString()
        DatongTracker.setElementReuseIdentifier(
            itemView,
            id,
        )
        // Attaches the "article" event and its parameters to the row view.
        DatongTracker.trackEvent(itemView, "article", map, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_article_vertical, parent, false)
        return ArticleViewHolder(itemView!!)
    }

    /**
     * The four views are found once when the row is inflated, so binding does no lookups.
     */
    class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.article_vertical_img_tv)
        val titleView: TextView = view.findViewById(R.id.article_vertical_title_tv)
        val dateView: TextView = view.findViewById(R.id.article_vertical_date_tv)
        val viewCountView: TextView = view.findViewById(R.id.article_vertical_num_tv)
    }
}
