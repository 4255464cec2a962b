/*
 * Shows the clean-tool entrances as a non-scrolling two-column grid of three chosen functions plus
 * a trailing "more tools" cell. refreshEntryList picks the three by sort order, depending on
 * whether the clean feature has been opened. It reuses adapter items that already exist for a
 * function and builds new ones with an icon, a title and a scanning placeholder.
 * refreshEntryGarbageSize then fills in each entry's size text, either directly or on IO
 * coroutines that notify the changed row from the main thread. While attached to a window, the
 * view also listens to application-wide activity callbacks.
 */
package com.brilatia.aegon.main.mainfragment.my.clean

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bigfile.clean.BigFileRepository
import app.filetools.FileSizeFormatter
import app.shell.ShellSettings
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.CleanFunctionLimiter.CleanFunction
import com.brilatia.clean.SubBigfileInfo
import com.brilatia.clean.activity.BatteryOptManager
import com.brilatia.clean.audio.AudioCleanManager
import com.brilatia.clean.duplicate.DuplicateDetectUtils
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.zendedex.community.R
import garbage2.GarbagePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

class CleanExtraEntranceView(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs), Application.ActivityLifecycleCallbacks {

    companion object {
        private val LOGGER = Logger2("CleanExtraEntranceView")

        /**
         * Weights used by ToolOrderComparator, where a larger weight sorts earlier; functions
         * missing from the map, such as BasicClean and Unknown, count as 0 and sort last.
         */
        val SORT_ORDER_MAP: Map<CleanFunction, Int> = mapOf(
            CleanFunction.NotificationClean to 10,
            CleanFunction.AudioClean to 20,
            CleanFunction.VideoClean to 30,
            CleanFunction.ImageClean to 40,
            CleanFunction.LargeFile to 50,
            CleanFunction.DuplicateFile to 60,
            CleanFunction.BatterySaver to 70,
            CleanFunction.AppClean to 80
        )

        @JvmStatic
        fun getCleanSizeByType(type: CleanFunction): Long {
            return when (type) {
                // A missing key returns the default -1, which coerceAtLeast turns into 0, so
                // "never recorded" and "nothing found" both read as 0 bytes.
                CleanFunction.DuplicateFile -> GarbagePrefs.prefs.getLong("duplicate_file_size", -1).coerceAtLeast(0L)
                CleanFunction.LargeFile -> GarbagePrefs.prefs.getLong("big_file_size", -1).coerceAtLeast(0L)
                // This key defaults to 0 rather than -1, but the clamp still keeps a negative
                // stored value from leaking out.
                CleanFunction.AppClean -> GarbagePrefs.prefs.getLong("app_garbage_size", 0).coerceAtLeast(0L)
                else -> 0L
            }
        }
    }

    /**
     * highlighted is read once at construction. hasShowMoreToolsTip is a getter with no backing field,
     * so reading it before its declaration is fine.
     */
    private val moreToolsEntry: CleanEntryItem = CleanEntryItem(
        function = CleanFunction.Unknown,
        iconRes = R.drawable.more_function,
        title = context.getString(R.string.more_function),
        cleanInfo = context.getString(R.string.more_tools_tips),
        highlighted = !hasShowMoreToolsTip
    )

    /**
     * Starts empty, so the first refreshEntryList call has no items to reuse and builds every
     * entry fresh.
     */
    @JvmField val adapter: CleanAdapter = CleanAdapter().apply {
        items = emptyList()
    }

    private var mainTabStopped = false

    /**
     * Has no backing field and re-reads the setting on each access; while it is false the
     * more-tools entry is built highlighted.
     */
    val hasShowMoreToolsTip: Boolean
        get() = ShellSettings.getDataBoolean(context, "more_tools_show_show")

    init {
        setNestedScrollingEnabled(false)
        // Two columns with vertical scrolling disabled, so the three entries plus more tools fill
        // a fixed 2x2 block inside the parent's scrolling.
        layoutManager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean = false
        }
        setAdapter(adapter)
        // With no item animator, the notifyItemChanged calls from the size coroutines swap text in
        // place without a change animation.
        itemAnimator = null
        refreshEntryList()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    /**
     * Only stops of MainTabActivity flip the flag; stops of any other activity are ignored.
     */
    override fun onActivityStopped(activity: Activity) {
        if (activity is MainTabActivity) mainTabStopped = true
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}

    override fun onAttachedToWindow() {
        // Registering on the Application delivers callbacks for every activity, and the detach
        // hook removes the registration so the app does not keep holding this view.
        super.onAttachedToWindow()
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
    }

    fun refreshEntryList() {
        // Until "clean_opened" is set, the fixed weights decide the order; after that,
        // CleanFunctionComparator, given this view, decides it.
        val sorted: List<CleanFunction> = if (!ShellSettings.getDataBoolean(context, "clean_opened")) {
            // The enum has ten values; by weight the first three come out as AppClean (80),
            // BatterySaver (70) and DuplicateFile (60).
            CleanFunction.values().toList().sortedWith(ToolOrderComparator())
        } else {
            CleanFunction.values().toList().sortedWith(CleanFunctionComparator(this))
        }
        // Takes exactly the first three sorted functions; the more-tools cell added later makes
        // the fourth.
        val top6 = sorted.subList(0, 3)
        var showNot = false
        val result = top6.map { type ->
            // Remembers whether the notification cleaner is among the shown entries
            if (!showNot && type == CleanFunction.NotificationClean) showNot = true
            // Reusing the existing item keeps a size text that was already computed; only newly
            // built items run the also block below.
            val found = adapter.items.firstOrNull { it.function == type }
            found ?: CleanEntryItem(
                function = type,
                iconRes = when (type) {
                    CleanFunction.DuplicateFile -> R.drawable.icon_dulplicate_file
                    CleanFunction.ImageClean -> R.drawable.icon_image_clean
                    CleanFunction.VideoClean -> R.drawable.icon_video_clean
                    CleanFunction.AudioClean -> R.drawable.icon_audio_clean
                    CleanFunction.LargeFile -> R.drawable.icon_big_file
                    CleanFunction.BatterySaver -> R.drawable.icon_battery_saver
                    CleanFunction.AppClean -> R.drawable.icon_app_clean
                    CleanFunction.NotificationClean -> R.drawable.icon_notification_clean
                    CleanFunction.BasicClean -> R.drawable.icon_base_clean
                    else -> R.drawable.more_function
                },
                title = when (type) {
                    CleanFunction.DuplicateFile -> context.getString(R.string.duplicate_files)
                    CleanFunction.ImageClean -> context.getString(R.string.image_cleaner_title)
                    CleanFunction.VideoClean -> context.getString(R.string.video_cleaner_title)
                    CleanFunction.AudioClean -> context.getString(R.string.audio_cleaner_title)
                    CleanFunction.LargeFile -> context.getString(R.string.big_file_scan)
                    CleanFunction.BatterySaver -> context.getString(R.string.battery_saver)
                    CleanFunction.AppClean -> context.getString(R.string.app_clean_title)
                    CleanFunction.NotificationClean -> context.getString(R.string.notification_cleaner_title)
                    CleanFunction.BasicClean -> context.getString(R.string.garbage_junk_cleaner)
                    CleanFunction.Unknown -> ""
                },
                cleanInfo = context.getString(R.string.my_page_junk_scanning)
            ).also {
                // Sizes are filled in only once the big-file scanner has finished with a non-empty
                // result; otherwise the entry keeps the scanning placeholder.
                val bigFileResult = BigFileScanner.getInstance().results
                if (bigFileResult.isNotEmpty() && !BigFileScanner.getInstance().scanning) {
                    refreshEntryGarbageSize(it, BigFileScanner.getInstance().results)
                }
                // The battery entry gets its status text right away, whatever the scan state.
                if (type == CleanFunction.BatterySaver) it.cleanInfo = BatteryOptManager.getStatusText()
            }
        }.toMutableList()

        // The more-tools entry is one shared instance, always placed last.
        result.add(moreToolsEntry)
        adapter.items = result
        // A full refresh is needed because the list is replaced wholesale; it also shows the size
        // texts set synchronously above.
        adapter.notifyDataSetChanged()

        // The notification refresher runs on IO only when the notification cleaner is among the
        // three shown entries.
        if (showNot) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                NotificationCleanEntryRefresher(this@CleanExtraEntranceView)
            }
        }
    }

    fun refreshEntryGarbageSize(entity: CleanEntryItem, subBigfileInfoList: List<SubBigfileInfo>) {
        // The more-tools cell has no size to show, so it keeps its highlight and text.
        if (entity == moreToolsEntry) return
        // Any entry that receives a size result loses its highlight, even when its function has no
        // branch below.
        entity.highlighted = false
        // The large-file and battery branches set the text synchronously and rely on the caller to
        // redraw; the duplicate, image, video and audio branches compute on IO and redraw their
        // own row.
        when (entity.function) {
            CleanFunction.DuplicateFile ->
                (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    DuplicateDetectUtils.detectionDuplicateSize(subBigfileInfoList)
                    entity.cleanInfo =
                        FileSizeFormatter.formatSize(DuplicateDetectUtils.totalDuplicateSize)
                    // The position is looked up by function when the work finishes, so it matches
                    // whatever list the adapter holds at that moment, not the list at launch.
                    val index = adapter.items.indexOfFirst { it.function == entity.function }
                    withContext(Dispatchers.Main) { adapter.notifyItemChanged(index) }
                }
            // Reads the repository total directly; it does not use the list passed in.
            CleanFunction.LargeFile -> entity.cleanInfo =
                FileSizeFormatter.formatSize(BigFileRepository.getTotalSize())
            CleanFunction.BatterySaver -> entity.cleanInfo = BatteryOptManager.getStatusText()
            CleanFunction.ImageClean ->
                (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    CleanSizeRecorder.saveImageSize(subBigfileInfoList)
                    entity.cleanInfo =
                        FileSizeFormatter.formatSize(CleanSizeRecorder.imageSize)
                    val index = adapter.items.indexOfFirst { it.function == entity.function }
                    withContext(Dispatchers.Main) { adapter.notifyItemChanged(index) }
                }
            CleanFunction.VideoClean ->
                (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    CleanSizeRecorder.saveVideoSize(subBigfileInfoList)
                    entity.cleanInfo =
                        FileSizeFormatter.formatSize(CleanSizeRecorder.videoSize)
                    val index = adapter.items.indexOfFirst { it.function == entity.function }
                    withContext(Dispatchers.Main) { adapter.notifyItemChanged(index) }
                }
            CleanFunction.AudioClean ->
                (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    // Unlike the image and video branches, this one ignores subBigfileInfoList and
                    // loads the audio files itself before reading their total.
                    AudioCleanManager.getFiles()
                    entity.cleanInfo =
                        FileSizeFormatter.formatSize(AudioCleanManager.getTotalSize())
                    val index = adapter.items.indexOfFirst { it.function == entity.function }
                    withContext(Dispatchers.Main) { adapter.notifyItemChanged(index) }
                }
            else -> {}
        }
    }

    // Orders entries by descending weight from SORT_ORDER_MAP
    private class ToolOrderComparator : Comparator<CleanFunction> {
        override fun compare(o1: CleanFunction, o2: CleanFunction): Int {
            // Functions missing from the map default to 0, so they tie with each other and sort
            // after all mapped ones.
            val order1 = SORT_ORDER_MAP[o1] ?: 0
            val order2 = SORT_ORDER_MAP[o2] ?: 0
            // Arguments are swapped for descending order: for AppClean (80) against AudioClean
            // (20), this compares 20 with 80 and returns a negative value, so AppClean comes
            // first.
            return compareValues(order2, order1)
        }
    }
}
