/*
 * Shows the app detail page's row of ranking, score, downloads and size cells. A caller stores the
 * model with setModel and then calls refresh. refresh hides the whole row when there is no detail,
 * or when there are neither downloads nor a score and the size is also missing. Otherwise it
 * reports tracking events, queues an ExtraInfoLayoutRunnable on the sub-root, and shows or hides
 * each cell from the model's fields.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.community.ui.ViewProvider2
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailExtraInfoViewModel
import app.detail2.ExtraInfoLayoutRunnable
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import logging.LogTags
import logging.Logger2

class AppDetailHorizontalExtraInfoView(
    context: Context,
    attributeSet: AttributeSet?
) : AppDetailBaseView<AppDetailExtraInfoViewModel>(
    context,
    attributeSet,
    0
) {

    companion object {
        private val logTag: String = LogTags.TAG
        private val LOG = Logger2("AppDetailV2ActivityLog|AppDetailExtraInfoViewLog")
    }

    /**
     * The setter is renamed on the JVM so it does not clash with the setModel override below,
     * which takes the same parameter type. Reading the property before any setModel call throws
     * UninitializedPropertyAccessException, so refresh must come after setModel.
     */
    @set:JvmName("setModelValue")
    lateinit var model: AppDetailExtraInfoViewModel

    private val rankingContainer: View
    val scoreContainer: View
    val sizeContainer: View
    val downloadsContainer: View

    private val rankingNumTv: TextView
    private val scoreNumTv: TextView
    val sizeNumTv: TextView
    private val downloadsNumTv: TextView

    /**
     * The lookup runs on first access rather than in init, which here means only when refresh
     * binds a valid rank.
     */
    private val rankingAreaLazy by lazy {
        findViewById<TextView>(R.id.app_detail_extra_info_ranking_area)
    }

    private val rankingDividerLazy by lazy {
        findViewById<View>(R.id.app_detail_extra_info_ranking_divider)
    }

    private var refreshCount = 0

    /** How often the size cell's divider was hidden (it is hidden the first time the cell shows). */
    var sizeLineHideCount = 0

    private fun getRankingAreaTv(): TextView {
        return rankingAreaLazy
    }

    private fun getRankingDivider(): View {
        return rankingDividerLazy
    }

    init {
        setContentView(R.layout.activity_app_detail_v2_horizontal_extra_info)

        rankingContainer = findViewById(R.id.app_detail_extra_info_ranking_container)
        rankingNumTv = findViewById(R.id.app_detail_extra_info_ranking_num)

        scoreContainer = findViewById(R.id.app_detail_extra_info_score_container)
        scoreContainer.setOnClickListener(com.brilatia.aegon.exploration.page.ClickListener(this, 4))
        scoreNumTv = findViewById(R.id.app_detail_extra_info_score_num)
        val scoreStar: AppCompatImageView =
            findViewById(R.id.app_detail_extra_info_score_star)

        downloadsContainer = findViewById(R.id.app_detail_extra_info_downloads_container)
        downloadsNumTv = findViewById(R.id.app_detail_extra_info_downloads_num)

        sizeContainer = findViewById(R.id.app_detail_extra_info_size_container)
        sizeNumTv = findViewById(R.id.app_detail_extra_info_size_num)
    }

    /**
     * This only stores the model; nothing is redrawn until refresh is called.
     */
    override fun setModel(model: AppDetailExtraInfoViewModel) {
        this.model = model
    }

    override fun refresh() {
        // The !! dereferences below depend on this check coming first.
        if (!model.hasAppDetail) {
            setVisibility(View.GONE)
            return
        }

        // && binds tighter than ||, so this is true when downloads are positive or the comment
        // score is above zero. For example, downloadCount 0 with commentScore 4.5 gives true, and
        // both at zero gives false.
        val hasScore =
            model.hasAppDetail && model.appDetailInfo!!.downloadCount > 0 || model.hasAppDetail && !(model.appDetailInfo!!.commentScore <= 0)
        // The row is dropped even when the rank is valid, because the score, downloads and size
        // cells would all be hidden.
        if (!hasScore && model.isAssetSizeMissing) {
            setVisibility(View.GONE)
            return
        }

        setVisibility(View.VISIBLE)
        val packageName: String = model.let { if (it.hasAppDetail) it.appDetailInfo!!.packageName else "" } ?: ""
        val params = hashMapOf<String, Any>()
        // putEntries fills params first, so the two package-name entries added afterwards
        // overwrite any equal keys.
        AigcEventReporter.putEntries(
            1218,
            "model_type",
            "module_name",
            "agg_info_card",
            params
        )
        params["related_package_name"] = packageName
        params["package_name"] = packageName

        DatongTracker.track(this@AppDetailHorizontalExtraInfoView, "card", params, false)

        refreshCount = 0
        LOG.info("刷新 view")

        val subRoot = findViewById<View>(R.id.app_detail_extra_info_sub_root)
        val downloadLabel = findViewById<View>(R.id.download_label)

        val checkAndInit = ExtraInfoLayoutRunnable(
            this@AppDetailHorizontalExtraInfoView,
            subRoot,
            downloadLabel
        )

        // post queues the runnable on the UI thread, so it runs after this method has set the
        // visibilities below.
        subRoot.post(checkAndInit)

        // With an invalid rank, the three other containers keep whatever layout params they
        // already had.
        if (model.isRankInvalid) {
            rankingContainer.visibility = View.GONE
            getRankingDivider().visibility = View.GONE
        } else {
            rankingContainer.visibility = View.VISIBLE
            getRankingDivider().visibility = View.VISIBLE

            // 设置评分容器、下载量容器和包大小容器的布局参数
            val containers = listOf(scoreContainer, downloadsContainer, sizeContainer)
            // The new params have no weight or margins, which replaces any that the layout file
            // set on these cells.
            containers.forEach {
                it.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }

            // 绑定排名
            rankingNumTv.text = model.let { if (it.hasAppDetail) it.appDetailInfo!!.rank.toString() else ("") }

            getRankingAreaTv().text = model.let { if (it.hasAppDetail) it.appDetailInfo?.rankArea else "" } ?: ""

            val paramsRanking = hashMapOf<String, Any>()
            paramsRanking["info_type"] = "info_type_ranking"
            DatongTracker.track(
                rankingContainer,
                "agg_info",
                paramsRanking,
                false
            )
        }

        // onVisible runs before the view becomes visible, so its setup is finished before the cell
        // appears.
        fun View.applyVisibility(isGone: () -> Boolean, onVisible: () -> Unit) {
            if (isGone()) {
                visibility = View.GONE
            } else {
                onVisible()
                visibility = View.VISIBLE
            }
        }
        // The !hasAppDetail clause is always false here because of the early return, so this cell
        // hides only when commentScore is zero or below.
        scoreContainer.applyVisibility(
            { model.let { !it.hasAppDetail }
                    || model.appDetailInfo!!.commentScore <= 0 }
        ) {
        }
        downloadsContainer.applyVisibility(
            { model.let { !it.hasAppDetail }
                    || model.appDetailInfo!!.downloadCount <= 0 }
        ) {
        }
        // Only the size cell does work when shown: it invokes a ViewProvider2 on this view on
        // every refresh that shows it.
        sizeContainer.applyVisibility(
            { model.isAssetSizeMissing }
        ) {
            ViewProvider2(this@AppDetailHorizontalExtraInfoView, 8).invoke()
        }

    }
}
