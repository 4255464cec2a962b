/*
 * Builds the battery-saver card for a cleaning screen. The constructor does all the work: it
 * inflates the layout, loads a banner image, wires and tints the action button, shows the status
 * text from BatteryOptManager, then applies night colours and analytics. The view must be created
 * with an Activity context, because the constructor casts to Activity.
 */
package garbage

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.activity.BatteryOptManager
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.brilatia.clean.CleanFunctionLimiter
import app.ui.mypage.MyPageDrawableHelper
import theme.ThemeStyle

class BatteryItemView(context: Context) : FrameLayout(context) {

    /**
     * Assigned in init from the inflated content, so it is set before anything else can use it.
     */
    lateinit var myThem: MyPageDrawableHelper

    init {

        // Because attachToRoot is true, the inflated children are added to this FrameLayout and
        // content is this view itself.
        val content = LayoutInflater.from(context)
            .inflate(R.layout.clean_gallery_item_battery, this, true)

        // Throws ClassCastException unless the view is created with an Activity.
        myThem = MyPageDrawableHelper(context as Activity, content)

        ImageLoader.loadWithOptions(
            this,
            "https://assets.example/images/e62j3PIp.png",
            content.findViewById<ImageView>(R.id.click_for_scan_result),
            RequestOptions()
        )

        content.findViewById<View>(R.id.click_now).setOnClickListener {
            // The launch goes through CleanFunctionLimiter with a null extra argument, rather than
            // opening the battery saver directly.
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.BatterySaver, null)
        }
        run {
            val tv = content.findViewById<TextView>(R.id.click_now)
            // Each call builds a fresh mutated drawable, so tinting this button leaves other users
            // of the same resource unchanged.
            tv.background = getActionDefaultThemeBg()
        }

        val statusTextView = content.findViewById<TextView>(R.id.status)

        statusTextView.text = BatteryOptManager.getStatusText()

        if (ThemeUtils.getThemeMode(context) == ThemeStyle.Night) {

            ViewSetters.m(
                findViewById<TextView>(R.id.click_now),
                resources.getColor(
                    MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(context))
                )
            )

        }

        // The common parameters are copied into a new mutable map, so the four keys below do not
        // touch the map returned for this view.
        val commonTrackParams = DatongTracker.getAllParams<String, Any?>(this)

        val customParams = commonTrackParams.toMutableMap()

        customParams["red_point"] = "2"
        customParams["dt_pgid"] = "page_garbage_cleaning_more10"
        customParams["tab_button_id"] = "main_battery_saver"
        customParams["small_position"] = 0


        // The parameters are bound before the exposure is reported, so the report on the button
        // carries them.
        DatongTracker.bindParams(content.findViewById(R.id.click_now), customParams)
        DatongTracker.reportView(content.findViewById(R.id.click_now), "tab_button", false)
    }

    /**
     * Tints a copy of the green round background with the current theme's colour.
     */
    fun getActionDefaultThemeBg(): GradientDrawable {
        // Without mutate(), drawables loaded from the same resource share state, and the colour
        // change would spread to them.
        val drawable: GradientDrawable = resources.getDrawable(R.drawable.round_select_green_button_bg).mutate() as GradientDrawable
        // The colour is the singColor of the current theme mode, so the button follows whichever
        // theme is active.
        drawable.setColor(resources.getColor(ThemeUtils.getThemeMode(context).singColor))
        return drawable
    }
}
