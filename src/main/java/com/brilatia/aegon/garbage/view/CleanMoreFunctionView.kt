/*
 * Builds a list of further cleaning functions, each labelled with a size or a count, and mixes ad
 * slots into that list. The host calls initView with the current CleanMode and a list of ad cards.
 * initView reads totals kept by several managers and repositories and turns each non-zero total
 * into a FunctionItem, leaving out the function that matches the source. It then inserts
 * BannerAdItems and passes the result to a CleanMoreAdapter on a RecyclerView that does not
 * scroll. The Boolean result tells the caller whether anything was listed.
 */
package com.brilatia.aegon.garbage.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bigfile.clean.BigFileRepository
import app.clean.garbage.CleanMoreAdapter
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.activity.BatteryOptManager
import com.brilatia.clean.activity.CleanMode
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.audio.AudioCleanManager
import com.brilatia.clean.duplicate.DuplicateDetectUtils
import com.brilatia.clean.notification.ApkNotificationListenerService
import com.brilatia.clean.notification.NotificationCleanManager
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.zendedex.community.R
import app.filetools.FileSizeFormatter
import garbage2.GarbagePrefs
import app.clean.ViewUtils.showView

class CleanMoreFunctionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Views are looked up lazily, on first use in initView, because property initializers run
     * before the init block inflates the layout that holds them.
     */
    private val titleLazy = lazy { findViewById<View>(R.id.ll_root_title) }
    private val listViewLazy = lazy { findViewById<RecyclerView>(R.id.rv_more_items) }
    private val listView by listViewLazy
    private val title by titleLazy
    /**
     * Assigned at the start of each initView call; reading it before the first call throws, since
     * it is lateinit.
     */
    lateinit var source: CleanMode

    /**
     * The adapter starts with no items until initView assigns its list.
     */
    private val adapter = CleanMoreAdapter().also { adapter ->
        val activity = (context as? Activity) ?: (context as? ContextWrapper)?.let {
            it.baseContext as? Activity
        }
        val isCompatActivity = context is AppCompatActivity
        (activity as? AppCompatActivity)?.lifecycleScope
        adapter.items = emptyList()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_clean_more_funcation, this)
    }

    /**
     * Rebuilds the whole list on each call and makes this view visible even if the list ends up
     * empty. Returns true only when at least one function or ad item was added.
     */
    fun initView(source: CleanMode, ads: List<AppCardData>): Boolean {
        this.source = source
        isVisible = true
        listView.adapter = adapter
        // With vertical scrolling disabled and nested scrolling off, the list never scrolls by
        // itself and takes no part in nested scrolling.
        listView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        listView.isNestedScrollingEnabled = false
        val items = mutableListOf<CleanMoreAdapter.CleanMoreItem>()
        // Junk cleaning is offered for every source except NORMAL_CLEAN, and only when the stored
        // garbage size is positive.
        when (this.source) {
            CleanMode.NORMAL_CLEAN -> {
                // Do Nothing
            }

            else -> {
                // Basic Clean
                val size = GarbagePrefs.GarbagePrefsHelper.getGarbageSize()
                if (size > 0) {
                    items.add(
                        CleanMoreAdapter.FunctionItem(
                            context.getString(R.string.garbage_junk_cleaner),
                            FileSizeFormatter.formatSize(size),
                            R.drawable.icon_base_clean,
                            CleanFunctionLimiter.CleanFunction.BasicClean
                        )
                    )
                }
            }
        }
        // Battery Saver
        when {
            // Branches are checked in order. Either battery source adds nothing; for any other
            // source the item appears only when the battery was not optimized recently.
            this.source == CleanMode.BATTERY_OPT -> {
                // Exclude itself
            }

            this.source == CleanMode.BATTERY_OPT_IMMEDIATE -> {
            }

            BatteryOptManager.isRecentlyOptimized().not() -> {
                items.add(
                    CleanMoreAdapter.FunctionItem(
                        title = context.getString(R.string.battery_saver),
                        content = BatteryOptManager.getStatusText(),
                        iconRes = R.drawable.icon_battery_saver,
                        function = CleanFunctionLimiter.CleanFunction.BatterySaver
                    )
                )
            }
        }

        // Duplicate
        if (this.source != CleanMode.DUPLICATE) {
            // A total of 0 means there is nothing to offer, so takeIf yields null and no item is
            // added.
            DuplicateDetectUtils.totalDuplicateSize.takeIf { it != 0L }?.let {
                items.add(
                    CleanMoreAdapter.FunctionItem(
                        title = context.getString(R.string.duplicate_files),
                        content = FileSizeFormatter.formatSize(it),
                        iconRes = R.drawable.icon_dulplicate_file,
                        function = CleanFunctionLimiter.CleanFunction.DuplicateFile
                    )
                )
            }
        }

        // Large File
        if (this.source != CleanMode.BIG_FILE_CLEAN) {
            // Each of the following sections keeps the same rule: it is skipped when the source is
            // its own mode, and when its reported total is 0.
            if (BigFileRepository.getTotalSize() != 0L) {
                items.add(
                    CleanMoreAdapter.FunctionItem(
                        title = context.getString(R.string.big_file_scan),
                        content = FileSizeFormatter.formatSize(BigFileRepository.getTotalSize()),
                        iconRes = R.drawable.icon_big_file,
                        function = CleanFunctionLimiter.CleanFunction.LargeFile
                    )
                )
            }
        }

        if (this.source != CleanMode.APP_CLEAN) {
            if (AppCleanerManager.totalSize() != 0L) {
                items.add(
                    CleanMoreAdapter.FunctionItem(
                        title = context.getString(R.string.app_clean_title),
                        content = FileSizeFormatter.formatSize(AppCleanerManager.totalSize()),
                        iconRes = R.drawable.icon_app_clean,
                        function = CleanFunctionLimiter.CleanFunction.AppClean
                    )
                )
            }
        }

        if (this.source != CleanMode.IMAGE_CLEAN) {
            val imageSize = CleanSizeRecorder.imageSize
            if (imageSize != 0L) {
                items.add(
                    CleanMoreAdapter.FunctionItem(
                        title = context.getString(R.string.image_cleaner_title),
                        content = FileSizeFormatter.formatSize(imageSize),
                        iconRes = R.drawable.icon_image_clean,
                        function = CleanFunctionLimiter.CleanFunction.ImageClean
                    )
                )
            }
        }
        if (this.source != CleanMode.VIDEO_CLEAN) {
            val videoSize = CleanSizeRecorder.videoSize
            if (videoSize != 0L) {
                items.add(
                    CleanMoreAdapter.FunctionItem(
                        title = context.getString(R.string.video_cleaner_title),
                        content = FileSizeFormatter.formatSize(videoSize),
                        iconRes = R.drawable.icon_video_clean,
                        function = CleanFunctionLimiter.CleanFunction.VideoClean
                    )
                )
            }
        }
        if (this.source != CleanMode.AUDIO_CLEAN) {
            val size = AudioCleanManager.getTotalSize()
            if (size != 0L) {
                items.add(
                    CleanMoreAdapter.FunctionItem(
                        title = context.getString(R.string.audio_cleaner_title),
                        content = FileSizeFormatter.formatSize(size),
                        iconRes = R.drawable.icon_audio_clean,
                        function = CleanFunctionLimiter.CleanFunction.AudioClean
                    )
                )

            }
        }
        if (this.source != CleanMode.NOTIFICATION_CLEAN) {
            // A missing listener instance or a null notification array gives an empty list, so the
            // count is 0 and no item is added. Otherwise only the notifications that
            // NotificationCleanManager.isCleanable accepts are counted.
            val count = ApkNotificationListenerService.instance?.activeNotifications?.toList().orEmpty()
                .filter {
                    NotificationCleanManager.isCleanable(it)
                }.count()

            if (count != 0) {
                // The plural string is used only for counts above 1: 3 uses
                // x_notification_messages and 1 uses one_notification_message.
                val msg = if (count > 1) {
                    context.getString(R.string.x_notification_messages, count.toString())
                } else {
                    context.getString(R.string.one_notification_message, count.toString())
                }
                items.add(
                    CleanMoreAdapter.FunctionItem(
                        title = context.getString(R.string.notification_cleaner_title),
                        content = msg.lowercase(),
                        iconRes = R.drawable.icon_notification_clean,
                        function = CleanFunctionLimiter.CleanFunction.NotificationClean
                    )
                )
            }
        }


        // This method only ever shows the title; it does not hide it when the list is empty.
        if (items.isNotEmpty()) {
            title.showView()
        }
        // Working copy of the ads; slots take ads from its front.
        val iterator = ads.toMutableList()
        // An ad slot follows every third function item
        repeat(items.size / 3) { pos ->
            val placement =
                if (pos == 0) {
                    "cleanFinishMrec"
                } else {
                    ""
                }.takeIf { iterator.isNotEmpty() || it.isNotEmpty() } ?: return@repeat
            // The slot count, items.size / 3, is fixed before any insert. The first slot always
            // gets the placement "cleanFinishMrec", even with no ad left. Later slots are added
            // only while ads remain, and once the copy is empty every later slot is skipped. The
            // index (pos + 1) * 3 + pos allows for slots inserted earlier: 7 functions give 2
            // slots, at index 3 and then 7, so the list becomes F F F A F F F A F.
            items.add(
                (pos + 1) * 3 + pos,
                CleanMoreAdapter.BannerAdItem(iterator.removeFirstOrNull(), placement)
            )
        }
        // If the list does not already end with an ad slot and ads remain, one more slot is
        // appended with the next ad, which is read but not removed. For example, 2 functions and 1
        // ad give F F A, and 0 functions with ads give a single ad item.
        if (items.lastOrNull() is CleanMoreAdapter.BannerAdItem) {
        } else if (iterator.isNotEmpty()) {
            items.add(CleanMoreAdapter.BannerAdItem(iterator.firstOrNull(), ""))
        }
        adapter.items = items
        // A full refresh is used because the item list was replaced rather than edited.
        adapter.notifyDataSetChanged()
        return items.isNotEmpty()
    }

    companion object {
        const val defaultFlag = 0
    }
}
