/*
 * Builds the storage-cleaning card: it shows used and free space, the garbage size from the last
 * scan and a size-dependent image, and its button finishes the Activity when no scan is running.
 * The constructor picks one of two paths: while GarbageCleaner reports a running scan it calls
 * updateForSize(0), otherwise it fills everything from CleanStats.garbageSize. updateForSize can
 * be called again later to refresh the size texts, recolour the Activity's container and swap the
 * image, so the same size bands appear in both places.
 */
package garbage

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.ViewSetters
import app.filetools.CleanStats
import app.filetools.FileSizeFormatter
import garbage2.GarbageSizeUtils
import app.image.ImageLoader
import app.ui.mypage.MyPageDrawableHelper
import theme.ThemeStyle

class CleanItemView(context: Context) : FrameLayout(context) {

    /**
     * Used only as the log tag in updateForSize's image callback.
     */
    var TAG: String = "GalleryItemViewCleanTag"

    lateinit var myThem: MyPageDrawableHelper


    private fun getActionDefaultThemeBg(): GradientDrawable {
        val drawable = resources.getDrawable(R.drawable.round_select_green_button_bg).mutate() as GradientDrawable
        drawable.setColor(resources.getColor(ThemeUtils.getThemeMode(context).singColor))
        return drawable
    }


    init {


        val content = LayoutInflater.from(context)
            .inflate(R.layout.clean_gallery_item_clean, this, true)

        myThem = MyPageDrawableHelper(context as Activity, content)


        // The used share is (total - free) / total * 100. For example, 64 GB total with 16 GB free
        // gives 75.0 and shows "75.0%". A zero total divides 0.0 by 0.0, which gives NaN and the
        // text "NaN%".
        val usedPercent =
            (FileSizeFormatter.getTotalSize().toDouble() - FileSizeFormatter.getFreeSize()
                .toDouble()) / FileSizeFormatter.getTotalSize().toDouble() * 100.0

        val usedPercentString = String.format("%.1f%%", usedPercent)



        content.findViewById<TextView>(R.id.used_percent_text).text = usedPercentString


        // The number and its unit go in separate text views: formatSizeNumber fills the left one
        // and formatSizeUnit the right one.
        content.findViewById<TextView>(R.id.free_size_text).text =
            GarbageSizeUtils.formatSizeNumber(FileSizeFormatter.getFreeSize())

        content.findViewById<TextView>(R.id.free_size_text_right).text =
            GarbageSizeUtils.formatSizeUnit(FileSizeFormatter.getFreeSize())


        content.findViewById<View>(R.id.click_now).setOnClickListener {
            // While a scan is running the button does nothing; otherwise it closes the hosting
            // Activity.
            if (!GarbageCleaner.isScanning) {
                (context as Activity).finish()
            }
        }
        run {
            val tv = content.findViewById<TextView>(R.id.click_now)
            tv.background = getActionDefaultThemeBg()
        }

        var isScanning = false

        // Reading GarbageCleaner can trigger that object's initialization, which creates its
        // CleanManager. Any Throwable thrown there is swallowed, and the card treats the state as
        // not scanning.
        try {
            isScanning = GarbageCleaner.isScanning
        } catch (e: Throwable) {
        }

        if (isScanning) {
            // While scanning, the card starts at zero; it only shows real sizes on a later
            // updateForSize call.
            updateForSize(0)
        } else {
            // A zero size clears both size texts, moves the size area down to a 125 dp top margin
            // and shows the cleaning-completed tip.
            if (CleanStats.garbageSize == 0L) {
                content.findViewById<TextView>(R.id.all_size).text = ""

                content.findViewById<TextView>(R.id.size_right).text = ""

                (content.findViewById<View>(R.id.size_area).layoutParams as RelativeLayout.LayoutParams).topMargin =
                    AttrUtils.dp2px(125.0f)

                content.findViewById<TextView>(R.id.click_tips).setText(R.string.cleaning_completed)
            } else {
                content.findViewById<TextView>(R.id.all_size).text =
                    GarbageSizeUtils.formatSizeNumber(CleanStats.garbageSize)

                content.findViewById<TextView>(R.id.size_right).text =
                    GarbageSizeUtils.formatSizeUnit(CleanStats.garbageSize)
            }

            // The bands are checked from small to large and the first match wins: zero, under 10
            // MiB (10485760 bytes), under 500 MiB, under 1 GiB, then anything larger. For example,
            // 600,000,000 bytes fails the 500 MiB test and takes the under-1 GiB image.
            val url = when {
                CleanStats.garbageSize == 0L -> {
                    "https://assets.example/images/aMDdgb7I.png"
                }

                CleanStats.garbageSize < 10485760L -> {
                    "https://assets.example/images/lNu4yARV.png"
                }

                CleanStats.garbageSize < 524288000L -> {
                    "https://assets.example/images/0skLuolD.png"
                }

                CleanStats.garbageSize < 1073741824L -> {
                    "https://assets.example/images/OXwKZTZv.png"
                }

                else -> {
                    "https://assets.example/images/JVQbmANy.png"
                }
            }


            // CenterCrop is applied here, while updateForSize sets its image without this
            // transform.
            ImageLoader.loadWithOptions(
                this,
                url,
                content.findViewById<ImageView>(R.id.click_for_scan_result),
                RequestOptions().transform(CenterCrop())
            )


        }

        // Each lookup uses ?., so an id missing from the layout is skipped and does not stop the
        // rest.
        if (ThemeUtils.getThemeMode(context) == ThemeStyle.Night) {

            findViewById<TextView>(R.id.free_size_text)?.setTextColor(
                getResources().getColor(
                    MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(context))
                )
            )
            findViewById<TextView>(R.id.free_size_text_right)?.setTextColor(
                getResources().getColor(
                    MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(context))
                )
            )
            findViewById<TextView>(R.id.free_size_text_down)?.setTextColor(
                getResources().getColor(
                    MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(context))
                )
            )

            findViewById<TextView>(R.id.used_percent_text)?.setTextColor(
                getResources().getColor(
                    MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(context))
                )
            )

            findViewById<TextView>(R.id.used_percent_text_down)?.setTextColor(
                getResources().getColor(
                    MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(context))
                )
            )

            ViewSetters.m(
                findViewById<TextView>(R.id.click_now),
                resources.getColor(
                    MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(context))
                )
            )

        }

        // The parameters are the same as on the battery card except tab_button_id, which tells the
        // two buttons apart.
        val commonTrackParams = DatongTracker.getAllParams<String, Any?>(this)

        val customParams = commonTrackParams.toMutableMap()

        customParams["red_point"] = "2"
        customParams["dt_pgid"] = "page_garbage_cleaning_more10"
        customParams["tab_button_id"] = "main_cleaner_button"
        customParams["small_position"] = 0


        DatongTracker.bindParams(content.findViewById(R.id.click_now), customParams)
        DatongTracker.reportView(content.findViewById(R.id.click_now), "tab_button", false)
    }

    /**
     * Shows garbageSize on the card and picks the container background and image from the same
     * bands as the constructor. The hosting Activity must contain a view with id container. When
     * called during construction the view has no parent, so rootView is this view itself.
     */
    fun updateForSize(garbageSize: Long) {



        rootView.findViewById<TextView>(R.id.all_size).text =
            GarbageSizeUtils.formatSizeNumber(garbageSize)

        rootView.findViewById<TextView>(R.id.size_right).text =
            GarbageSizeUtils.formatSizeUnit(garbageSize)

        // In night mode every size gets the night window colour; the size bands only choose the
        // background in day mode.
        val bgResId = if (ThemeUtils.isNightMode(CommunityApplicationLike.getContext())) {
            R.color.window_background_night
        } else {
            when {
                garbageSize == 0L -> {
                    R.color.window_background_list
                }

                garbageSize < 10485760L -> {
                    R.drawable.bg_clean_main_activity_blue
                }

                garbageSize < 524288000L -> {
                    R.drawable.bg_clean_main_activity_green
                }

                garbageSize < 1073741824L -> {
                    R.drawable.bg_clean_main_activity_yellow
                }

                else -> {
                    R.drawable.bg_clean_main_activity_red
                }
            }
        }

        (context as Activity).findViewById<View>(R.id.container)
            .setBackgroundResource(bgResId)

        // A size of zero gets the same image as the under-10 MiB band here, while the constructor
        // uses a separate image for zero.
        val url = if (garbageSize == 0L) {
            "https://assets.example/images/lNu4yARV.png"
        } else {
            when {

                garbageSize < 10485760L -> {
                    "https://assets.example/images/lNu4yARV.png"
                }

                garbageSize < 524288000L -> {
                    "https://assets.example/images/0skLuolD.png"
                }

                garbageSize < 1073741824L -> {
                    "https://assets.example/images/OXwKZTZv.png"
                }

                else -> {
                    "https://assets.example/images/JVQbmANy.png"
                }

            }
        }

        // The image is loaded through the application context and set in the callback, so it only
        // appears once loading has finished; a failure only logs, and the previous image stays.
        ImageLoader.preloadWithListener(
            CommunityApplicationLike.getContext(),
            url,
            ImageLoader.baseRequestOptions(),
            object : ImageLoader.LoadListener {
                override fun onResourceReady(resource: Drawable) {
                    AppLogger.debug(TAG, "Pre load welcome image success, url ")

                    // The lookup happens when the image arrives, so it finds whatever
                    // click_for_scan_result is reachable from rootView at that moment.
                    rootView.findViewById<ImageView>(R.id.click_for_scan_result)
                        .setImageDrawable(resource)
                }

                override fun onLoadFailed(e: GlideException?) {
                    AppLogger.logFailure()
                }
            })


    }
}
