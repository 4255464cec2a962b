/*
 * Shows a row of selectable slug tabs, styles the selected one differently and, when the selection
 * changes, fetches that slug's top-up card from the server and passes its infos to the controller.
 * updateData replaces the list, picks the starting selection and sends no request.
 * setSelectedPosition moves the selection, signals the click, then runs sendRequest on an IO
 * coroutine and delivers the result on the main thread. Binding and the request both read
 * selectedIndex, and requestSeq lets only the most recent selection's reply reach the controller.
 */
package com.community.card.TopUpEntryCard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.community.main.CommunityMainActivity
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetTopUpCardBySlugReq
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetTopUpCardBySlugRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import app.clean.DensityUtils
import app.globals.ActivityStack
import app.image.ImageLoadUtils
import app.util2.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.settings.SettingsManager
import tracking.ClickTracker

class SlugsImageAdapter : RecyclerView.Adapter<ClickableViewHolder>() {
    companion object {
        val log = Logger2("SlugsImageAdapterLog")
    }

    /**
     * Indexed by adapter position; selectedIndex points into this list and binding reads it
     * directly.
     */
    val imageItems = ArrayList<SlugData>()
    /**
     * Written on the main thread and read by sendRequest on an IO thread. It is 0 after updating
     * with an empty list, even though no item exists there.
     */
    @Volatile
    var selectedIndex = 0

    // Increased on the main thread for every request; only the latest one may deliver infos.
    private var requestSeq = 0

    /**
     * Null until updateData runs, so clicks, config lookups and results before then are skipped by
     * the safe calls.
     */
    var listener: TopUpEntryCardController? = null

    /**
     * Shows the given slugs; the one the server marks current starts selected (the first when none
     * is). The controller receives the clicks and the loaded top-up infos.
     */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun updateData(slugs: List<SlugData>, controller: TopUpEntryCardController) {
        listener = controller
        imageItems.clear()
        imageItems.addAll(slugs)
        // Example: slugs [a, b(current), c] give 1. With no current slug, indexOfFirst returns -1,
        // which is raised to 0 so the first tab starts selected.
        selectedIndex = slugs.indexOfFirst { it.isCurrentSlug }.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    // 发送API请求
    suspend fun sendRequest(): CommonCardItem? {
        // Any exception, including an index error when imageItems is empty, is logged and turns
        // into a null result.
        return try {
            val req = GetTopUpCardBySlugReq()
            // Uses the selection as it stands when the IO coroutine runs.
            req.slug = imageItems[selectedIndex].slug

            // Null when the listener, its data, the config or the "source_package_name" key is
            // absent; any other value goes through toString.
            req.packageName =
                listener?.data?.config?.get("source_package_name")?.toString()
            // 2 when CommunityMainActivity is on top of the activity stack, otherwise 1.
            req.fromPage =
                if (ActivityStack.getInstance().getTopActivity() is CommunityMainActivity) 2 else 1
            log.info("---sendRequest----" + GsonUtils.toJson2(req))

            // 保存请求参数到本地
            val packageName = req.packageName
            // Saves the slug per package with a commit before the request goes out, so the choice
            // is kept even if the request then fails. Nothing is saved when there is no package
            // name.
            if (!packageName.isNullOrEmpty()) {
                SettingsManager.saveStringCommit(
                    TopUpEntryCard.PACKAGE_SAVE_SLUG_KEY + packageName,
                    req.slug
                )
            }

            // 发送请求
            val result = SuspendRequestUtils.requestCommand(
                "acommunity_get_topup_card_by_slug",
                GetTopUpCardBySlugRsp::class.java,
                req
            )

            // A result of another type counts as a transport failure; its code and message are
            // logged and null is returned.
            if (result.isInstanceOf(GetTopUpCardBySlugRsp::class.java)) {
                val rsp = result.data!! as GetTopUpCardBySlugRsp
                log.info(": retcode=${rsp.retcode}, to_complete_count=${rsp.errmsg}")

                // A non-zero retcode or a missing item both give null, which setSelectedPosition
                // turns into an empty info list.
                if (rsp.retcode == 0 && rsp.item != null) {
                    rsp.item
                } else {
                    log.info("API返回错误: ${rsp.errmsg}")
                    null
                }
            } else {
                log.info("API请求失败: code=${result.code}, message=${result.message}")
                null
            }
        } catch (e: Exception) {
            log.error("API调用异常: ${e.message}", e)
            null
        }
    }

    /**
     * Out-of-range positions are only logged. Choosing the tab that is already selected returns
     * early, with no redraw, callback or request.
     */
    fun setSelectedPosition(position: Int) {
        if (position >= 0 && position < imageItems.size) {
            val oldPosition = selectedIndex
            if (oldPosition == position) return
            selectedIndex = position
            if (oldPosition >= 0 && oldPosition < imageItems.size) {
                notifyItemChanged(oldPosition)
            }
            // Redraws both the old and the new tab so their styles swap.
            notifyItemChanged(selectedIndex)

            // 点击事件
            listener?.onItemClick?.invoke()

            // Example: tapping tab 1 and then tab 2 sets requestSeq to 2. The reply for tab 1
            // carries seq 1 and is dropped on the main thread. Earlier coroutines are not
            // cancelled; only their outcome is ignored.
            val seq = ++requestSeq
            CoroutineScope(Dispatchers.IO).launch {
                val result = sendRequest()
                // The comparison and the listener calls run on the main thread, the same thread
                // that increments requestSeq.
                CoroutineScope(Dispatchers.Main).launch {
                    if (seq != requestSeq) return@launch
                    if (result != null) {
                        // Collects the topupInfo of each entry in the card's data; null data gives
                        // an empty list.
                        val infos = result.data.orEmpty().mapTo(ArrayList()) { it.topupInfo }
                        listener?.updateTopUpInfos(infos)
                    } else {
                        // On failure the controller still receives an empty list, which replaces
                        // any infos shown before.
                        listener?.updateTopUpInfos(ArrayList())
                    }
                }
            }
        } else {
            log.debug("setSelectedPosition: invalid position=$position, size=${imageItems.size}")
        }
    }

    override fun getItemCount(): Int = imageItems.size

    /**
     * The selected and unselected styles differ in icon URL, text colour and background colour.
     * The icon is hidden when its URL is null or empty.
     */
    override fun onBindViewHolder(holder: ClickableViewHolder, position: Int) {
        log.debug("onBindViewHolder:position=$position")
        if (position < imageItems.size) {
            val isSelected = position == selectedIndex
            val item = imageItems[position]
            log.debug("thisSelected=${isSelected} positionItem=${item.selectedIcon}")

            holder.titleView.text = item.tagName

            if (isSelected) { //选择样式
                val selectedIcon = item.selectedIcon
                holder.imageView.visibility =
                    if (!selectedIcon.isNullOrEmpty()) {
                        ImageLoadUtils.loadImage(
                            holder.imageView,
                            selectedIcon
                        )
                        android.view.View.VISIBLE
                    } else {
                        android.view.View.GONE
                    }
                holder.titleView
                    .setTextColor(OkDownloadProvider.context.resources.getColor(R.color.theme_new_color))
                val containerView = holder.containerView
                val drawable = GradientDrawable()
                // The 6dp corner radius is converted to pixels for the holder's context, and a new
                // drawable is built on every bind.
                drawable.cornerRadius = DensityUtils.dp2px(holder.itemView.context, 6).toFloat()
                drawable.setColor(
                    OkDownloadProvider.context.resources.getColor(R.color.theme_new_color_5)
                )
                containerView.background = drawable

            } else { //未选择样式
                val unSelectedIcon = item.unSelectedIcon
                holder.imageView.visibility =
                    if (!unSelectedIcon.isNullOrEmpty()) {
                        ImageLoadUtils.loadImage(
                            holder.imageView,
                            unSelectedIcon
                        )
                        android.view.View.VISIBLE
                    } else {
                        android.view.View.GONE
                    }

                holder.titleView.setTextColor(
                    OkDownloadProvider.context.resources.getColor(R.color.gray_color_alpha_45)
                )
                val containerView = holder.containerView
                val drawable = GradientDrawable()
                drawable.cornerRadius = DensityUtils.dp2px(holder.itemView.context, 6).toFloat()
                drawable.setColor(
                    OkDownloadProvider.context.resources.getColor(R.color.download_btn_recommend_normal)
                )
                containerView.background = drawable
            }
            holder.itemView.isClickable = true
            holder.itemView.isFocusable = true
        }
        // Runs for every position, including one the size guard skipped.
        ClickTracker.Holder.INSTANCE.reportBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickableViewHolder {
        log.debug("onCreateViewHolder:viewType=$viewType")
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_top_up_slugs, parent, false)
        // Every holder receives a ShowStartCallback built from this adapter and 0.
        return ClickableViewHolder(view, ShowStartCallback(this, 0))
    }
}
