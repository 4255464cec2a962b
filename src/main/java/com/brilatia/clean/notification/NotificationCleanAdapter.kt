/*
 * Shows status bar notifications as selectable rows and tracks which rows are selected. Each row's
 * title and text come from the notification's extras, then from texts pulled out of its custom
 * view, then from the app's label. Tapping a row flips its holder's flag and routes it through
 * select or deselect. Each of those publishes a fresh copy of the selection to selectedItems.
 * removeNotification drops a row and keeps that selection in step.
 */
package com.brilatia.clean.notification

import android.app.Notification
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.booster2.ViewFinder
import app.card.IndexedViewFunction
import app.card.ViewLookupFunction
import app.image.ImageLoader
import com.brilatia.aegon.app.activity.ActivityResultCallback
import com.brilatia.aegon.app.model.TextHolder
import com.brilatia.aegon.main.mainfragment.my.clean.CleanDotViewFinder
import com.brilatia.aegon.main.mainfragment.my.clean.CleanItemViewFinder
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import tracking.ClickTracker
import theme.ThemeStyle
import java.util.Date

class NotificationCleanAdapter : RecyclerView.Adapter<NotificationCleanAdapter.NotificationViewHolder>() {

    @JvmField val items = arrayListOf<NotificationHolder>()

    /**
     * select and deselect never change the current list in place; they set a new copy, so each
     * change reaches observers as a new list. A null value is treated as empty.
     */
    @JvmField val selectedItems = MutableLiveData<List<NotificationHolder>?>()

    /**
     * Only the first equal entry is removed. If the item isn't listed, a copy of the unchanged
     * list is still published.
     */
    fun deselect(item: NotificationHolder){
        item.selected = false
        selectedItems.value = ((selectedItems.value?.toMutableList() ?: arrayListOf()).also {
            it.remove(item)
        })
    }

    /**
     * Adds without a duplicate check, so two calls for one holder list it twice.
     */
    fun select(item: NotificationHolder){
        item.selected = true
        selectedItems.value = ((selectedItems.value?.toMutableList() ?: arrayListOf()).also {
            it.add(item)
        })
    }

    /**
     * Rows match on package name, id and tag, compared with ==, so two null tags match. Nothing
     * happens when no row matches.
     */
    fun removeNotification(sbn: StatusBarNotification) {
        val index = items.indexOfFirst {
            it.statusBarNotification.packageName == sbn.packageName && it.statusBarNotification.id == sbn.id && it.statusBarNotification.tag == sbn.tag
        }
        if (index >= 0) {
            val item = items.removeAt(index)
            // Notified right after removeAt so adapter positions stay in step with items.
            notifyItemRemoved(index)
            // A removed row that was selected is also dropped from selectedItems, so the selection
            // holds no row that is gone.
            if (item.selected){
                deselect(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        val sbn = item.statusBarNotification
        val packageName = sbn.packageName
        val options = ImageLoader.baseRequestOptions()
        options.run {
            // A recycled view's current icon becomes the placeholder; a fresh view gets the
            // default app icon.
            if ((holder.iconLazy.value as AppCompatImageView).drawable != null){
                placeholder((holder.iconLazy.value as AppCompatImageView).drawable)
            } else placeholder(R.drawable.default_app_icon)
            transform(RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.aegon_dp_4)))
        }
        ImageLoader.loadWithOptions(
            holder.itemView.context,
            TextHolder(packageName),
            holder.iconLazy.value as AppCompatImageView,
            options
        )
        // Elvis only skips nulls: an empty EXTRA_TITLE ends the chain even if a later extra has
        // text. The same holds for texts below.
        val title =
            sbn.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?:
            sbn.notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG)?.toString() ?:
            sbn.notification.extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE)?.toString()

        val texts = sbn.notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?:
            sbn.notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.toString() ?:
            sbn.notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString() ?:
            sbn.notification.extras.getCharSequence(Notification.EXTRA_INFO_TEXT)?.toString() ?:
            sbn.notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)?.toString()

        if (title.isNullOrEmpty() && texts.isNullOrEmpty()){
            // No text extras: fall back to the texts shown in the notification's custom view
            val remoteView = (sbn.notification.contentView ?: sbn.notification.bigContentView)
            val views =
                remoteView?.let {
                    NotificationCleanManager.extractTextActions(it)
                } ?: listOf()
            // With no custom view texts, the row shows the app label and an empty line. With one
            // text, it shows the label over that text. With two or more, it shows the first two
            // and ignores the rest.
            if (views.isEmpty()){
                holder.titleView.text = holder.itemView.context.packageManager.getApplicationInfo(packageName, 0).loadLabel(holder.itemView.context.packageManager)
                holder.contentView.text = ""
            } else {
                if (views.size == 1){
                    holder.titleView.text = holder.itemView.context.packageManager.getApplicationInfo(packageName, 0).loadLabel(holder.itemView.context.packageManager)
                    holder.contentView.text = views[0].trim()
                } else {
                    holder.titleView.text = views[0].trim()
                    holder.contentView.text = views[1].trim()
                }
            }

        } else if (!title.isNullOrEmpty() && !texts.isNullOrEmpty()){
            holder.titleView.text = title.trim()
            holder.contentView.text = texts.trim()
        } else {
            // Reached when exactly one of title and texts has content. texts is shown unless null
            // or empty, else title. For example, title "Hi" with texts null shows "Hi", and title
            // "" with texts "x" shows "x".
            holder.titleView.text = holder.itemView.context.packageManager.getApplicationInfo(packageName, 0).loadLabel(holder.itemView.context.packageManager)
            holder.contentView.text = (texts?.ifEmpty { title } ?: title)?.trim()
        }

        updateCheckIcon(item, holder)
        // getTimeFormat follows the device's 12 or 24 hour setting and shows the time of day only.
        val postTime = sbn.postTime
        (holder.timeLazy.value as TextView).text = android.text.format.DateFormat.getTimeFormat(holder.itemView.context.applicationContext).format(Date(postTime))

        // The flag is flipped first, and its new value picks select or deselect, which set it
        // again. For example, an unselected row becomes true and is added to selectedItems.
        holder.itemView.setOnClickListener{
            item.selected = !item.selected
            (if (item.selected) ::select else ::deselect)(item)
            updateCheckIcon(item, holder)
        }

        ClickTracker.getInstance().bind(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder = NotificationViewHolder(ActivityResultCallback.inflateView(R.layout.item_notification_clean, parent, parent, "inflate(...)", false))

    companion object{
        // Selected rows get clean_select in any theme. Unselected rows get the night variant only
        // under ThemeStyle.Night.
        @JvmStatic
        fun updateCheckIcon(item: NotificationHolder, holder: NotificationViewHolder) = if (item.selected){
            (holder.checkLazy.value as ImageView).setImageResource(R.drawable.clean_select)
        } else when(ThemeUtils.getThemeMode(holder.itemView.context)){
            ThemeStyle.Night -> (holder.checkLazy.value as ImageView).setImageResource(R.drawable.clean_unselect_night)
            else -> (holder.checkLazy.value as ImageView).setImageResource(R.drawable.clean_unselect)
        }
    }

    /**
     * Each view is found on first access through its lazy and reused for the holder's life.
     * titleView and contentView cast the cached view on every read.
     */
    inner class NotificationViewHolder(root: View) : RecyclerView.ViewHolder(root){
        val titleLazy = lazy(ViewFinder(root, 2))
        val titleView: TextView get() = titleLazy.value as TextView
        val contentLazy = lazy(CleanItemViewFinder(root, 1))
        val contentView: TextView get() = contentLazy.value as TextView
        val iconLazy = lazy(CleanDotViewFinder(root, 1))
        val checkLazy = lazy(ViewLookupFunction(root, 7))
        val timeLazy = lazy(IndexedViewFunction(root, 7))
    }
}
