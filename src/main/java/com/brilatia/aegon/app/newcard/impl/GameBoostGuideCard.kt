/*
 * Shows the first app entry of the card's data with a title, description, boost button label, tag
 * list and animated logo. bindData first sets view params and reports a view event. If there are
 * no entries, it hides the whole card. Otherwise it sends a request with source 3 through
 * HttpClient2 and then fills the views. The view properties are lazy and are first read inside
 * bindData.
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
import app.card.adapter.TagListAdapter
import app.card.BigFileViewLazyGetter
import app.card.ScoreCardViewSupplier
import app.card.ScreenViewLazyGetter
import app.card.SettingsViewLazyGetter
import app.card.ToolbarViewSupplier
import com.airbnb.lottie.LottieAnimationView
import com.brilatia.aegon.app.activity.ButtonClickListener3
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.brilatia.vpn.report.FrequencyReportFailureHandler
import com.brilatia.vpn.report.FrequencyReportSuccessHandler
import com.zendedex.community.R
import com.community.common.utils.lottie.BoostingAnimationLoader
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.ReportGameBoostEntryReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import components.HttpClient2
import app.card5.BaseAppCard
import app.card5.CardDef

/**
 * 游戏加速引导卡片
 */
@SuppressLint("ViewConstructor")
class GameBoostGuideCard(context: Context, cardDef: CardDef): BaseAppCard(context, cardDef) {

  private val mCardBg: View by lazy { SettingsViewLazyGetter(this, 2)() as View }
  private val boostBtn: TextView by lazy { BigFileViewLazyGetter(this, 2)() as TextView }
  private val mLogoIcon: LottieAnimationView? by lazy { ScreenViewLazyGetter(this, 2)() as LottieAnimationView? }
  private val mTitleTv: TextView by lazy { findViewById<TextView>(R.id.card_title) }
  private val titleTv: TextView by lazy { ToolbarViewSupplier(this, 2)() as TextView }
  private val descTv: TextView by lazy { ScoreCardViewSupplier(this, 2)() as TextView }

  override fun bindData(data: AppCardData) {
    super.bindData(data)
    // The params and view report run before the empty check, so they happen even when the card is
    // then hidden. With no entries the package name is "".
    DatongTracker.setViewParams(this, linkedMapOf("package_name" to (data.data.firstOrNull()?.packageName ?: "")))
    DatongTracker.reportView(this)
    // Returning here also skips the request below, so empty data sends nothing.
    if (data.data.isEmpty()) {
      visibility = View.GONE
      return
    }

    if (data.title.isNullOrEmpty()) {
      mTitleTv.visibility = View.GONE
    } else {
      mTitleTv.visibility = View.VISIBLE
      mTitleTv.text = data.title
    }

    // The request is built and sent on every bind with non-empty data, so binding again sends it
    // again. The success handler receives the same source value, 3.
    val req = ReportGameBoostEntryReq()
    req.source = 3
    z0_2.b("FrequencyReportLog", "上报曝光, 来源: 3")
    val builder = HttpClient2.RequestBuilder()
    builder.command = "acommunity_report_game_boost_entry"
    builder.body = req
    builder.onRawResponse(FrequencyReportSuccessHandler(3))
    builder.onFailure(FrequencyReportFailureHandler())
    builder.execute()

    // first() cannot throw here, because empty data returned earlier.
    val info = data.data.first()
    // The button label is the "btn" extra of open config 0. A missing config, extras map or key
    // leaves the button text as "".
    val appOpenConfig = data.getAppOpenConfig(0)
    val extras = appOpenConfig?.extras
    val btnText = extras?.get("btn") ?: ""
    boostBtn.text = btnText

    // Visibility is set back explicitly because an earlier bind with empty data may have set it to
    // GONE.
    visibility = View.VISIBLE

    titleTv.text = info.title
    descTv.text = info.description
    // mLogoIcon is nullable. When the lookup yields null, the animation is skipped.
    mLogoIcon?.let {
      val lottieContext = it.context
      // When the view's context is a LifecycleOwner, the loader runs in its lifecycleScope and is
      // cancelled with that lifecycle. Otherwise it runs in a new IO scope that nothing here
      // cancels.
      val scope = if (lottieContext is LifecycleOwner) lottieContext.lifecycleScope else CoroutineScope(Dispatchers.IO)
      scope.launch(block = BoostingAnimationLoader(it, null))
    }
    // 标签初始化
    val tagListView = findViewById<RecyclerView>(R.id.tag_list)
    // A new adapter and layout manager are created on each bind from the first entry's tags, with
    // a 4dp spacing value.
    tagListView.adapter = TagListAdapter(context, info.tags)
    tagListView.layoutManager = TagFlowLayoutManager(1, DimensionUtils.dpToPx(4, context), 12)
    mCardBg.setOnClickListener(ButtonClickListener3(this, 1))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Padding is recomputed on every attach, so it follows orientation changes that happen while
    // the card is detached.
    updateOrientationPadding()
  }

  /**
   * The header is inflated with attachToRoot false; the returned view is placed by the caller.
   */
  override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View {
    return LayoutInflater.from(context).inflate(R.layout.game_boost_guide_downloading_card_title, this, false)
  }

  override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
    return LayoutInflater.from(context).inflate(R.layout.game_boost_guide_downloading_card, this, false)
  }
}
