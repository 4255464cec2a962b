/*
 * Renders the first entry of a card's telegramEnterList as icon, title, description and button,
 * and hides the card once a count limit is reached. createContentView inflates the layout and
 * fills the lateinit views that bindData later writes into. bindData copies the entry and limit
 * settings from the first app open config's extras into state, then calls checkTipLimit before
 * showing anything. checkTipLimit picks a limit by whether the data's first package is installed,
 * and on reaching it hides the card and reports action 2 through state.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.booster.task.AppUtils
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.activity.RefreshClickListener
import com.brilatia.aegon.app.activity.ViewClickListener
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import app.card3.AppCardUtils
import app.image.ImageLoader
import logging.Logger2
class TelegramEnterCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    companion object {
        val LOG = Logger2("TelegramEnterCardLog")
    }

    /**
     * Starts with empty orderId and packageName; bindData overwrites these only when
     * telegramEnterList is non-empty, otherwise earlier values stay.
     */
    val state = TelegramEnterCardModel().apply {
        orderId = ""
        packageName = ""
    }

    /**
     * Renames the JVM getter to rootViewRef so it is not generated as getRootView.
     */
    @get:JvmName("rootViewRef")
    lateinit var rootView: View

    lateinit var containerView: View

    lateinit var iconView: AppCompatImageView

    lateinit var titleView: TextView

    lateinit var descView: TextView

    lateinit var btnTextView: TextView

    lateinit var alreadyJoinView: TextView

    lateinit var closeView: View

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // Stops when createSuccess is false; the view fields written below come from
        // createContentView.
        if (!createSuccess) return

        AppCardUtils.applyCardConfig(data)

        state.cardData = data

        data.telegramEnterList?.takeIf { it.isNotEmpty() }?.let {
            state.telegramEnter = it[0]

            val appOpenConfig = data.getAppOpenConfig(0)
            // A missing config or extras map gives an empty map, so every key below falls back to
            // its default.
            val keyValues = appOpenConfig?.extras ?: emptyMap()
            state.orderId = keyValues["order_id"] ?: ""
            state.packageName = keyValues["package_name"] ?: ""
            // Defaults are tip_count 0, installed_limit 1 and uninstall_limit 3; a non-numeric
            // value also falls back, since toIntOrNull returns null.
            state.lastReportType = keyValues["tip_count"].orEmpty().toIntOrNull() ?: 0
            state.lastStatus = keyValues["installed_limit"].orEmpty().toIntOrNull() ?: 1
            state.lastEnterType = keyValues["uninstall_limit"].orEmpty().toIntOrNull() ?: 3
        } ?: kotlin.run {
            TelegramEnterCardModel.LOG.info("AppCardData without TelegramEnter..")
        }
        //先check次数
        if (checkTipLimit(false)) {
            // Runs before the empty-list check and before the container is made visible, so a card
            // over its limit is not shown; incCount false compares the stored count unchanged.
            return
        }

        if (data.telegramEnterList.isNullOrEmpty()) {
            LOG.info("AppCardData telegramEnterList is error")
            return
        }

        // Resets visibility and a WRAP_CONTENT height on each bind, creating MATCH_PARENT-width
        // params when none are set.
        cardContainer.setVisibility(View.VISIBLE)
        val lp = cardContainer.layoutParams ?: LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        cardContainer.layoutParams = lp

        val firstTelegramEnterInfo = state.telegramEnter
        if (firstTelegramEnterInfo == null) {
            LOG.info("refreshView, firstTelegramEnterInfo is null.")
            return
        }

        val url = firstTelegramEnterInfo.icon?.thumbnail?.url
        // Returns before any text is set if createContentView has not filled these views.
        if (!::iconView.isInitialized || !::titleView.isInitialized || !::descView.isInitialized) {
            return
        }

        url?.let {
            ImageLoader.loadWithOptions(context, it, iconView, ImageLoader.baseRequestOptions())
        }
        titleView.text = firstTelegramEnterInfo.title.orEmpty()
        descView.text = firstTelegramEnterInfo.desc.orEmpty()
        btnTextView.text = firstTelegramEnterInfo.btnContent.orEmpty()
        alreadyJoinView.text = firstTelegramEnterInfo.joinedDesc.orEmpty()
        closeView.visibility = if (firstTelegramEnterInfo.showClose) View.VISIBLE else View.GONE
        // Tags the card with the package name from the extras, or the empty string when none was
        // given.
        DatongTracker.bindParams(
            this, mutableMapOf(
                "related_package_name" to state.packageName
            )
        )

    }

    /**
     * Example: installed with installed_limit 1 and tip_count 0 gives 0 >= 1, false, so the card
     * stays; with incCount true 0 + 1 >= 1 hides it. Not installed with defaults uses limit 3, so
     * tip_count 2 hides only when incCount is true.
     */
    fun checkTipLimit(incCount:Boolean): Boolean {
        // The install check uses the first item of data.data, not state.packageName; null data or
        // an empty list gives a null package name, checked with Long.MIN_VALUE as the version
        // floor.
        val packageName = data?.data?.firstOrNull()?.packageName
        val isInstalledTele = AppUtils.isInstalledVersionAtLeast(context, packageName, Long.MIN_VALUE)
        val limitCount = if (isInstalledTele) state.lastStatus else state.lastEnterType
        if (state.lastReportType + (if (incCount) 1 else 0) >= limitCount) {
            // On reaching the limit the card is hidden and action 2 is reported through state with
            // this card's lifecycle owner.
            hideCard()

            state.reportAction(getLifecycleOwner(), 2)
            return true
        }
        return false
    }

    override fun createContentView(poll: RecyclerView.RecycledViewPool?): View {
        // With a null parent, LayoutInflater ignores attachToRoot and returns the inflated layout
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.cms_item_telegram_enter_card, null, true)
        containerView = rootView.findViewById(R.id.telegram_enter_container)
        iconView = rootView.findViewById(R.id.telegram_enter_icon)
        titleView = rootView.findViewById(R.id.telegram_enter_title)
        descView = rootView.findViewById(R.id.telegram_enter_desc)

        // The whole card, not rootView, gets this listener; closeView gets its own below.
        setOnClickListener(ViewClickListener(this, 1))

        btnTextView = rootView.findViewById(R.id.telegram_enter_btn_text)
        alreadyJoinView = rootView.findViewById(R.id.telegram_enter_join_notice)
        closeView = rootView.findViewById(R.id.telegram_enter_close_btn_container)
        closeView.setOnClickListener(RefreshClickListener(this, 1))


        DatongTracker.bindElement(closeView, "close_button",
            mutableMapOf<String, Any>().apply {
                // is_installed is evaluated once when the view is created and is not refreshed by
                // later binds.
                put("is_installed", if (TelegramUtils.isTelegramInstalled()) "1" else "0")
            }, false)

        return rootView
    }

    override fun createHeaderView(poll: RecyclerView.RecycledViewPool?): View? {
        // Returns null, so this card supplies no header view.
        return null
    }
}
