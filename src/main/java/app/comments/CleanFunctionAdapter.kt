/*
 * Feeds a RecyclerView with a fixed list of eight cleaning entries, each showing a title, an icon
 * and an optional tip, and starts the matching function when a row is tapped. updateTips rebuilds
 * the tips from live scan results, falling back to sizes stored in GarbagePrefs when a live value
 * is not positive, and then refreshes the list. onBindViewHolder reads those tips back by function
 * and also attaches tracking parameters to each row. Row order, titles, icons and tips live in the
 * companion object, so every adapter instance shares the same tips and the most recent updateTips
 * call wins.
 */
package app.comments

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clean.stats.CleanStatsHelper
import app.bigfile.clean.BigFileRepository
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.BatteryUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.CleanFunctionLimiter.CleanFunction
import com.brilatia.clean.activity.BatteryOptManager
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.audio.AudioCleanManager
import com.brilatia.clean.duplicate.DuplicateDetectUtils
import com.brilatia.clean.notification.ApkNotificationListenerService
import com.brilatia.clean.notification.NotificationCleanManager
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import garbage2.GarbagePrefs
import garbage2.GarbageSizeUtils
import tracking.ClickTracker
import theme.ThemeStyle

/**
 * 垃圾清理主页，垃圾入口列表
 */
class CleanFunctionAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**更新扫描功能的 UI 状态。
     */
    fun updateTips(context: Context) {
        // Tips are rebuilt from scratch on each call, so a function whose size has dropped below
        // its threshold loses its tip. At most four tips are collected. Checks run in the order
        // app cache, duplicates, large files, images, videos, audio, notifications, battery, and
        // an early return skips the rest once four are set, even though rows are displayed in
        // functionTypes order.
        tipsByFunction.clear()
        // The finally block refreshes the list on every exit path, including the early returns and
        // any exception thrown by a size source.
        try {
            //App缓存大小
            val appSize = AppCleanerManager.run {
                // Uses the live total from AppCleanerManager when it is positive; otherwise it
                // uses the stored size, which defaults to 0.
                if (totalSize() > 0) totalSize()
                else GarbagePrefs.prefs.getLong("app_garbage_size", 0)
            }
            // The threshold 102400 * 1024 is 104,857,600 bytes, or 100 MiB, and every size tip
            // uses it. For example, a 99 MiB cache gets no tip, while a 150 MiB cache is formatted
            // with its unit and shown.
            if (tipsByFunction.size < 4 && appSize >= 102400 * 1024) {
                tipsByFunction[CleanFunction.AppClean] = GarbageSizeUtils.formatSizeWithUnit(appSize)
            }
            if (tipsByFunction.size >= 4) return


            //重复文件大小
            var duplicateSize: Long =  DuplicateDetectUtils.totalDuplicateSize
            // The stored fallback defaults to -1, which stays below the threshold, so nothing
            // recorded means no tip.
            if (duplicateSize <= 0) duplicateSize =  GarbagePrefs.prefs.getLong("duplicate_file_size", -1)
            if (duplicateSize >= 102400 * 1024) {
                tipsByFunction[CleanFunction.DuplicateFile] = GarbageSizeUtils.formatSizeWithUnit(duplicateSize)
            }
            if (tipsByFunction.size >= 4) return


            //大文件大小
            val bigFileSize = if (!BigFileScanner.getInstance().scanning && BigFileRepository.getTotalSize()>0) BigFileRepository.getTotalSize() else GarbagePrefs.prefs.getLong("big_file_size", -1)
            // bigFileSize uses the repository total only while no big-file scan is running and
            // that total is positive. Otherwise it uses the stored size with default -1, so a
            // count taken during a running scan never produces a tip.
            if (bigFileSize >= 102400 * 1024) {
                tipsByFunction[CleanFunction.LargeFile] = GarbageSizeUtils.formatSizeWithUnit(bigFileSize)
            }
            if (tipsByFunction.size >= 4) return

            // Image and video sizes follow the same pattern: the recorded size is converted to
            // Long and used when positive, otherwise the stored value with default 0 is used.
            val imageSize = CleanSizeRecorder.imageSize.toLong().run {
                if (this > 0) this
                else GarbagePrefs.prefs.getLong("image_size", 0)
            }
            if (imageSize >= 102400 * 1024) {
                tipsByFunction[CleanFunction.ImageClean] = GarbageSizeUtils.formatSizeWithUnit(imageSize)
            }
            if (tipsByFunction.size >= 4) return

            val videoSize = CleanSizeRecorder.videoSize.toLong().run {
                if (this > 0) this
                else GarbagePrefs.prefs.getLong("video_size", 0)
            }
            if (videoSize >= 102400 * 1024) {
                tipsByFunction[CleanFunction.VideoClean] = GarbageSizeUtils.formatSizeWithUnit(videoSize)
            }
            if (tipsByFunction.size >= 4) return

            //音频大小
            val audioSize = AudioCleanManager.audioFiles.run {
                // audioFiles only serves as the receiver of run and is never read; the size comes
                // from getTotalSize(), or from the stored audio size when that total is not
                // positive.
                if (AudioCleanManager.getTotalSize() > 0) AudioCleanManager.getTotalSize()
                else GarbagePrefs.prefs.getLong("audio_size", 0)
            }
            if (audioSize >= 102400 * 1024) {
                tipsByFunction[CleanFunction.AudioClean] = GarbageSizeUtils.formatSizeWithUnit(audioSize)
            }
            if (tipsByFunction.size >= 4) return

            //消息通知界面显示
            val allNotifications = ApkNotificationListenerService.instance?.activeNotifications?.toList() ?: emptyList()
            // A missing listener instance or no active notifications yields an empty list and a
            // count of 0. The tip is the plain count and appears only when at least 10
            // notifications are cleanable.
            val cleanableCount = allNotifications.filter {
                NotificationCleanManager.isCleanable(it)
            }.size
            if (cleanableCount >= 10){
                tipsByFunction[CleanFunction.NotificationClean] = "$cleanableCount"
            }
            if (tipsByFunction.size >= 4) return

            //电池优化
            val realPercentive = CleanStatsHelper.batteryOptStatusNum
            val safeToSavePercent = BatteryOptManager.isRecentlyOptimized()
            // An empty value means no battery tip. The percentage is offered only when
            // isRecentlyOptimized() is false.
            val value = if(safeToSavePercent) "" else "+$realPercentive%"
            val latestOptimizedTime = BatteryOptManager.getLatestOptimizedTime()
            // The battery tip needs three conditions: the device was not recently optimized, at
            // least one hour (1000 * 60 * 60 = 3,600,000 ms) has passed since the latest
            // optimization time, and the battery level is at or below 50 percent. Missing battery
            // info counts as 100 percent, so it never yields a tip. For example, 40 percent two
            // hours after the last run shows "+N%".
            if (value.isNotEmpty() && (System.currentTimeMillis() - latestOptimizedTime >= 1000 * 60 * 60)) {
                val batteryInfo = BatteryUtils.getBatteryInfo(context)
                val percent = batteryInfo?.batteryPercent ?: 100
                if (percent <= 50) {
                    tipsByFunction[CleanFunction.BatterySaver] = value
                }
            }
        } finally {
            // 触发界面刷新
            notifyDataSetChanged()
        }
    }
    /**
     * Static tables shared by all instances. functionTypes fixes the row order and count, and
     * functionTitles and functionIcons must hold an entry for each listed function because binding
     * reads them with !!.
     */
    companion object{
        private val functionTypes = arrayListOf<CleanFunction>()
        private val functionTitles = mutableMapOf<CleanFunction,Int>()
        private val functionIcons = mutableMapOf<CleanFunction,Int>()
        /**
         * Written only by updateTips; a function with no entry, or with an empty string, shows no
         * tip.
         */
        private val tipsByFunction = mutableMapOf<CleanFunction, String>()

        init {
            functionTypes.apply {
                add(CleanFunction.AppClean)
                add(CleanFunction.BatterySaver)
                add(CleanFunction.LargeFile)
                add(CleanFunction.DuplicateFile)
                add(CleanFunction.ImageClean)
                add(CleanFunction.AudioClean)
                add(CleanFunction.VideoClean)
                add(CleanFunction.NotificationClean)
            }
            functionTitles.apply {
                put(CleanFunction.AppClean,R.string.app_clean_title)
                put(CleanFunction.BatterySaver,R.string.battery_saver)
                put(CleanFunction.LargeFile,R.string.big_file_scan)
                put(CleanFunction.DuplicateFile,R.string.duplicate_files)
                put(CleanFunction.ImageClean,R.string.image_cleaner_title)
                put(CleanFunction.AudioClean,R.string.audio_cleaner_title)
                put(CleanFunction.VideoClean,R.string.video_cleaner_title)
                put(CleanFunction.NotificationClean,R.string.notification_cleaner_title)
            }
            functionIcons.apply {
                put(CleanFunction.AppClean,R.drawable.icon_app_clean)
                put(CleanFunction.BatterySaver,R.drawable.icon_battery_saver)
                put(CleanFunction.LargeFile,R.drawable.icon_big_file)
                put(CleanFunction.DuplicateFile,R.drawable.icon_dulplicate_file)
                put(CleanFunction.ImageClean,R.drawable.icon_image_clean)
                put(CleanFunction.AudioClean,R.drawable.icon_audio_clean)
                put(CleanFunction.VideoClean,R.drawable.icon_video_clean)
                put(CleanFunction.NotificationClean,R.drawable.icon_notification_clean)
            }
        }
    }

    /**
     * Always the eight entries of functionTypes, whether or not they have tips.
     */
    override fun getItemCount(): Int {
        return functionTypes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.clean_function_item,parent,false)
        return FunctionHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as FunctionHolder
        holder.title.text = activity.getText(functionTitles[functionTypes[position]]!!)
        holder.icon.setImageResource(functionIcons[functionTypes[position]]!!)

        // 设置提示信息（从缓存中获取）
        val tips = tipsByFunction[functionTypes[position]]
        if (tips.isNullOrEmpty()) {
            holder.tipsView.visibility = View.GONE
        } else {
            holder.tipsView.visibility = View.VISIBLE
            holder.tipsView.text = tips
        }

        // Only in night theme does the row pass the blue_grey_300 color and the bg_fragment_night
        // drawable to ViewSetters, for the title and the layout_root view.
        val currentMode = ThemeUtils.getThemeMode(activity)
        if (currentMode == ThemeStyle.Night) {
            ViewSetters.m(holder.title, activity.resources.getColor(R.color.blue_grey_300))
            val adapterRoot = holder.rootView.findViewById<View>(R.id.layout_root)
            ViewSetters.k(R.drawable.bg_fragment_night, adapterRoot)
        }
        //点击事件监听
        holder.rootView.setOnClickListener { CleanFunctionLimiter.tryLaunchFunction(activity, functionTypes[position], null) }
        // Tracking parameters start from those attached to the activity's clean_item_list view and
        // are copied into a new mutable map before row fields are added. red_point is "1" when a
        // tip is shown and "2" otherwise, and small_position is 1-based, so the first row reports
        // 1.
        val map = DatongTracker.getAllParams<String, Any?>(activity.findViewById(R.id.clean_item_list))
        val hashMap = map.toMutableMap()
        if (tips.isNullOrEmpty()) {
            hashMap["red_point"] = "2"
        } else {
            hashMap["red_point"] = "1"
        }
        hashMap["dt_pgid"] = "page_garbage_cleaning_more10"
        hashMap["tab_button_id"] = functionTypes[position].functionName
        hashMap["small_position"] = position + 1
        DatongTracker.setParams(holder.rootView, hashMap)
        DatongTracker.setTag(holder.rootView, "tab_button", false)
        // 上报列表项绑定
        ClickTracker.instance.reportBindViewHolder(holder, position, getItemId(position))
    }
    /**
     * The three child views are looked up once when the holder is built and must exist in
     * clean_function_item.
     */
    class FunctionHolder(val rootView: View) : RecyclerView.ViewHolder(rootView){
        val icon = itemView.findViewById<ImageView>(R.id.function_icon)
        val title = itemView.findViewById<TextView>(R.id.function_name)
        val tipsView = itemView.findViewById<TextView>(R.id.function_tips)
    }
}
