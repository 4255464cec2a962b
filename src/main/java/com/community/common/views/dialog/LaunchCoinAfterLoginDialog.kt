/*
 * Shows a bottom-anchored dialog after login telling the user how many points they received, with
 * the number highlighted in the title and a single-row list below. Views are looked up lazily, so
 * they resolve only after the layout from getLayoutResId is in place. initView sets up window,
 * tracking bindings, the colored title, the list with its height cap and the buttons, and show
 * then sends an impression event. The same reportParams map feeds the view bindings and the
 * impression event, and both the close and confirm buttons only dismiss the dialog.
 */
package com.community.common.views.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import tracking.ClickTracker

class LaunchCoinAfterLoginDialog(activity: Activity, val points: Int) :
    BaseCountDownDialog(activity) {

    private val popViewLazy = lazy { findViewById<View>(R.id.pop) }
    val popView: View
        get() = popViewLazy.value
    private val titleViewLazy = lazy { findViewById<TextView>(R.id.tv_title) }
    private val closeButtonLazy = lazy { findViewById<View>(R.id.close_button) }
    private val recyclerViewLazy = lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    val recyclerView: RecyclerView
        get() = recyclerViewLazy.value
    private val confirmButtonLazy = lazy { findViewById<TextView>(R.id.confirm_button) }

    /**
     * Mutable so show can add the report_element and eid keys; pop type and points are fixed when
     * the dialog is built.
     */
    private val reportParams = mutableMapOf<String, Any>(
        "pop_type" to "buff_login_succ_points",
        "get_points" to points
    )

    override fun getLayoutResId(): Int {
        return R.layout.layout_launch_coin_after_login_dialog
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        // Removing the window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(null)

        // The width is set before gravity, and gravity pins the dialog to the bottom edge.
        initWindowWidth()
        window?.setGravity(Gravity.BOTTOM)

        DatongTracker.bindViewReport(popView, "pop", reportParams, false)
        DatongTracker.bindViewReport(confirmButtonLazy.value, "confirm_button", reportParams, false)
        DatongTracker.bindViewReport(closeButtonLazy.value, "close_button", reportParams, false)

        // Precondition: the formatted title contains the number, and its first occurrence is the
        // one colored. For 50 points in "You got 50 points" the index is 8, giving spans 0–8, 8–10
        // and 10 to the end.
        val title = context.getString(R.string.coin_confirm_dialog_title, points.toString())
        val coinCountIndex = title.indexOf(points.toString())
        val ssb = SpannableStringBuilder(title)
        // Three adjacent spans: dark text before the number, orange on the number, dark again
        // after it.
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#181818")),
            0,
            coinCountIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ff7125")),
            coinCountIndex,
            coinCountIndex + points.toString().length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#181818")),
            coinCountIndex + points.toString().length,
            title.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        titleViewLazy.value.text = ssb

        recyclerView.adapter = CoinAdapter()
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Caps the list area at 80% of the screen height, e.g. 1600 px on a 2000 px tall display.
        val limitedHeight = (context.resources.displayMetrics.heightPixels * 0.8).toInt()
        z0_2.b(TAG, "height limit = $limitedHeight")
        // Posting defers the height adjustment until after the current UI pass, when popView has
        // been laid out and its size can be checked against the cap.
        popView.post(CoinRewardHeightAdjuster(this, limitedHeight))

        closeButtonLazy.value.setOnClickListener {
            dismiss()
        }
        confirmButtonLazy.value.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The impression event is sent only after super.show, and the two keys added here stay in
     * reportParams afterwards.
     */
    override fun show() {
        super.show()
        reportParams["report_element"] = "pop"
        reportParams["eid"] = "pop"
        DatongTracker.reportEvent("dt_imp", reportParams)
    }

    /**
     * Adapter with exactly one row; binding sets no data and only forwards the holder, position
     * and item id to ClickTracker.
     */
    inner class CoinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return 1
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return CoinViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_coin_login_success, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            ClickTracker.getInstance().onBindViewHolder(holder, position, getItemId(position))
        }

    }

    inner class CoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val descriptionViewLazy = lazy { itemView.findViewById<TextView>(R.id.coin_description) }
        val iconViewLazy = lazy { itemView.findViewById<ImageView>(R.id.icon_view) }
        val iconView: ImageView
            get() = iconViewLazy.value

        init {
            // Posted onto the icon view so the ViewSizeRunnable for this holder runs after the
            // current UI pass rather than during construction.
            iconView.post(ViewSizeRunnable(this, 0))
        }
    }

    companion object {
        private const val TAG = "CmtyLoginSuccessAfterCoinDialog"
    }
}
