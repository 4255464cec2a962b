/*
 * Builds the cleaning-finished page. The layout is inflated once. Then showFinishPage maps the
 * clean mode to a scene id, tags every ad card with it, falls back to a centred layout when the
 * function grid has nothing to show, and sends the scene and show reports. Child views are found
 * lazily, so each lookup happens only after init has inflated the layout.
 */
package app.garbage

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.garbage.activity.GarbageCleanResultView
import com.brilatia.aegon.garbage.view.CleanMoreFunctionView
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.activity.CleanMode
import com.zendedex.community.R
import logging.Logger2

class CleanFinishPageView(context: Context) : GarbageCleanResultView(context, null, 0) {

    companion object {
        private val LOG = Logger2("Garbage|GarbageCleanFinishPageNew")
    }

    /**
     * Each holder runs findViewById only on first access and caches the result, and the paired
     * property delegates to it.
     */
    private val cleanMoreFunctionHolder = lazy {
        findViewById<CleanMoreFunctionView>(R.id.garbage_clean_result_more_functions_grid_view)
    }
    private val cleanMoreFunctionView: CleanMoreFunctionView by cleanMoreFunctionHolder

    private val adListAboveHolder = lazy {
        findViewById<RecyclerView>(R.id.garbage_clean_result_ad_list_above)
    }
    private val adListAbove: RecyclerView by adListAboveHolder

    private val adListBlowHolder = lazy {
        findViewById<RecyclerView>(R.id.garbage_clean_result_ad_list_before)
    }
    private val adListBlow: RecyclerView by adListBlowHolder

    private val contentRootHolder = lazy {
        findViewById<LinearLayout>(R.id.content_root)
    }
    private val contentRoot: LinearLayout by contentRootHolder

    private val bannerContainerHolder = lazy {
        findViewById<FrameLayout>(R.id.banner_container)
    }
    private val bannerContainer: FrameLayout by bannerContainerHolder

    /**
     * Stays 0 until showFinishPage runs; the NONE mode sets it to -1.
     */
    var scene: Long = 0



    init {
        LayoutInflater.from(context).inflate(
            R.layout.page_garbage_clean_finish_with_new, this
        )

        // the banner container is looked up for the "cleanFinishBanner" scene; nothing is loaded into it
        val activity = context as Activity
        val container = bannerContainer
    }

    override fun showFinishPage(
        size: Long,
        ads: List<AppCardData>,
        source: CleanMode,
    ) {
        super.showFinishPage(size, ads, source)

        // Set after the superclass call, so this is the last write to source in this method.
        this.source = source
        // Each mode maps to its own scene id except the two battery modes, which share 6181; the
        // when is used as an expression, so a new CleanMode value needs its own branch here.
        scene = when (source) {
            CleanMode.AUDIO_CLEAN -> 6214L
            CleanMode.IMAGE_CLEAN -> 6210L
            CleanMode.VIDEO_CLEAN -> 6211L
            CleanMode.DUPLICATE -> 6190L
            CleanMode.NORMAL_CLEAN -> 6196L
            CleanMode.NOTIFICATION_CLEAN -> 6213L
            CleanMode.APP_CLEAN -> 6179L
            CleanMode.BIG_FILE_CLEAN -> 6185L
            CleanMode.BATTERY_OPT,
            CleanMode.BATTERY_OPT_IMMEDIATE -> 6181L
            CleanMode.NONE -> -1L
        }
        LOG.info("setCleanedResult, size: $size ads: ${ads.size} source: $source")
        // Every card in ads gets the page's scene as its reportScene; an empty list leaves nothing
        // to tag.
        for (item in ads) {
            item.reportScene = scene
        }
        // A false result from initView hides the grid and both ad lists, then centres the
        // remaining content in contentRoot.
        if (!cleanMoreFunctionView.initView(source, ads)) {
            cleanMoreFunctionView.visibility = View.GONE
            adListAbove.visibility = View.GONE
            adListBlow.visibility = View.GONE
            contentRoot.gravity = Gravity.CENTER
        }

        if (source != CleanMode.BATTERY_OPT_IMMEDIATE) {
            val activity = context as Activity
        }

        // The "other_function" card (model type 1343) is reported as not clickable.
        DTReportUtils.reportCardItem(
            cleanMoreFunctionView,
            1343,
            "other_function",
            0,
            false
        )

        DTReportUtils.reportScene(this, scene)

        // Only the battery modes add a source_power_type parameter: 1 for BATTERY_OPT and 2 for
        // BATTERY_OPT_IMMEDIATE.
        if (source == CleanMode.BATTERY_OPT || (source == CleanMode.BATTERY_OPT_IMMEDIATE)) {
            val powerType = if (source == CleanMode.BATTERY_OPT) 1 else 2
            DatongTracker.reportSourcePower(
                this,
                mutableMapOf(
                    "source_power_type" to powerType
                )
            )
        }
        // The show report is sent last, after the scene report and any power-type report.
        DatongTracker.reportShow(this)
    }
}
