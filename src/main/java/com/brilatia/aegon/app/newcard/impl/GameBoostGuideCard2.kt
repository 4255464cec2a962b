/*
 * Shows a game boost guide for the first data item: its title, description, a boosting Lottie
 * animation, a tag list and a close button that runs the config's close callback. bindData hides
 * the whole card when there is no data. Otherwise it fills the views of the inflated layout and
 * reports click and exposure events. The card has no header, and its padding is refreshed on
 * attach.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import app.card.adapter.TagListAdapter
import app.card5.BaseAppCard
import app.card5.CardDef
import com.airbnb.lottie.LottieAnimationView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.zendedex.community.R
import com.community.common.utils.lottie.BoostingAnimationLoader
import com.google.android.gms.internal.measurement.DimensionUtils
import report.ReportPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class GameBoostGuideCard2 @JvmOverloads constructor(
    context: Context, cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    @SuppressLint("SetTextI18n")
    override fun bindData(data: AppCardData) {
        super.bindData(data)
        if (data.data.isEmpty()) {
            // Returns before touching any view, so old content stays but is hidden. The VISIBLE
            // below restores a card hidden by an earlier empty bind.
            this@GameBoostGuideCard2.visibility = GONE
            return
        }
        val content = data.data.first()
        this@GameBoostGuideCard2.visibility = VISIBLE

        val title: TextView = findViewById(R.id.title_tv)
        val desc: TextView = findViewById(R.id.desc_tv)
        title.text = content.title
        desc.text = content.description
        findViewById<LottieAnimationView>(R.id.lottie_view)?.let {
            // A LifecycleOwner context gives a scope that is cancelled when that lifecycle is
            // destroyed. Otherwise a new IO scope is created, and nothing keeps or cancels it.
            val scope = it.context.let { context ->
                if (context is LifecycleOwner) {
                    context.lifecycleScope
                } else {
                    CoroutineScope(Dispatchers.IO)
                }
            }
            scope.launch {
                BoostingAnimationLoader(it).loadAsset()
            }
        }
        val closeView = findViewById<View>(R.id.close_iv)
        closeView?.setOnClickListener(CloseClickListener(closeView, data))
        // Every bind sets a new adapter and layout manager, replacing those of the previous item.
        findViewById<RecyclerView>(R.id.tag_list).also {
            it.adapter = TagListAdapter(context, content.tags)
            val spacing = DimensionUtils.dpToPx(4, context)
            it.layoutManager = TagFlowLayoutManager(1, spacing, 12)
        }

        // 数据埋点
        o_2.j(closeView, ReportPolicy.REPORT_NONE)
        DatongTracker.trackClick(
            closeView, "close_button", mutableMapOf(
                "close_type" to 0
            ), false
        )
        DatongTracker.trackExpose(
            this, mutableMapOf("package_name" to content.packageName)
        )
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        // With attachToRoot false, the inflated layout itself is returned rather than this card.
        return LayoutInflater.from(context)
            .inflate(R.layout.game_boost_guide_notification_card, this@GameBoostGuideCard2, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateOrientationPadding()
    }
}
