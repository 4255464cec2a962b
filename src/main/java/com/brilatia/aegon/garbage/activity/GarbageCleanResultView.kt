/*
 * Abstract finish screen shown after a cleaning run: showFinishPage stores the clean mode, picks
 * the icon by mode and writes a mode-specific headline into the size text. The two battery modes
 * share one icon and each gets a fixed string, notification cleaning shows a count, and every
 * other mode shows a formatted byte size. Views are looked up lazily on first use, so they must
 * already be in this view's hierarchy when showFinishPage first runs.
 */
package com.brilatia.aegon.garbage.activity

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.clean.activity.CleanMode
import com.zendedex.community.R
import garbage2.GarbageSizeUtils

abstract class GarbageCleanResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : FrameLayout(context, attrs, defStyle), GarbageCleanActivity.GarbageFinishPage {
    val cleanResultLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.clean_result_layout) }
    private val cleanIcon: ImageView by lazy { findViewById<ImageView>(R.id.garbage_clean_icon) }
    val finishNotice: TextView by lazy { findViewById<TextView>(R.id.clean_finish_notice) }
    val cleanedSize: TextView by lazy { findViewById<TextView>(R.id.clean_complete_size) }
    /**
     * Set only by showFinishPage, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var source: CleanMode

    override fun showFinishPage(cleanedSize: Long, ads: List<AppCardData>, source: CleanMode) {
        this.source = source
        val cleanRes = when (source) {
            CleanMode.BATTERY_OPT,
            CleanMode.BATTERY_OPT_IMMEDIATE -> R.drawable.battery_opt_success
            else -> R.drawable.garbage_clean_finish_small
        }
        cleanIcon.setImageResource(cleanRes)
        when (source) {
            CleanMode.BATTERY_OPT -> {
                this.cleanedSize.text = context.getString(R.string.battery_saving_completed)
            }
            CleanMode.BATTERY_OPT_IMMEDIATE -> {
                this.cleanedSize.text = context.getString(R.string.opti_best_status)
            }
            CleanMode.NOTIFICATION_CLEAN -> {
                // Counts above 1 use one string resource and 0 or 1 the other; both get the raw
                // number as text.
                this.cleanedSize.text = if (cleanedSize > 1) {
                    context.getString(R.string.x_notification_deleted).format(cleanedSize.toString())
                } else {
                    context.getString(R.string.x_notifications_deleted).format(cleanedSize.toString())
                }
            }
            else -> {
                // Any other mode, cleaning included, formats the byte count with pattern "0.#", so
                // at most one decimal place is shown.
                this.cleanedSize.text = context.getString(R.string.garbage_cleaned_success_tip_full).format(GarbageSizeUtils.formatSize(cleanedSize, "0.#"))
            }
        }
    }
}
