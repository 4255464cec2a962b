/*
 * Builds a debug screen for VIP features from its layout. initViews shows the login state and the
 * cached jump url, fills a visit-page spinner, and binds a preview entry view to locally built
 * mock VIP data. It also labels and wires the level, milestone, gift-count, fetch and jump
 * buttons. The jump url field and status line are lateinit fields set in initViews, and
 * buildMockVipUiInfo, jumpToClubWithUrl and refreshJumpUrlStatus read or write them, so they may
 * only run after initViews. Touch and configuration events are forwarded to ClickTracker around
 * the normal handling.
 */
package com.brilatia.aegon.person.activity.debug

import android.content.res.Configuration
import android.view.MotionEvent
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.views.CmtyVipEntryView
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.community.main.me.vip.VipManager
import com.community.main.me.vip.VipTabBadgeTheme
import com.community.main.me.vip.VipUiInfo
import tracking.ClickTracker
import androidx.lifecycle.lifecycleScope
import app.card.IconViewLookupFunction
import app.card.ViewInitAction
import app.card.ViewLookup2
import com.brilatia.aegon.pages.ViewClickHandler
import kotlinx.coroutines.launch

/**
 * 调试-VIP礼包：真实拉取 VIP 弹窗并展示 gift 列表。
 */
class VipGiftDebugActivity : BaseActivity() {

    companion object {
        /**
         * Matched against VisitPageOption.value and not used as a list position: the value 3 sits
         * at spinner position 2.
         */
        const val DEFAULT_VISIT_PAGE_INDEX = 3

        /**
         * Reads jumpUrlEt, so it needs initViews to have run. A null jumpUrl is passed as an empty
         * string, and the trimmed field text goes as the third argument, which is empty when the
         * field is blank. A false result from jumpToClub shows a toast.
         */
        @JvmStatic
        fun jumpToClubWithUrl(
            activity: VipGiftDebugActivity,
            jumpUrl: String?,
        ) {
            val url = activity.jumpUrlEt.text?.toString()?.trim().orEmpty()
            val ok = VipManager.jumpToClub(activity, jumpUrl.orEmpty(), url)
            if (!ok) ToastUtils.show(activity, "跳转失败")
        }
    }

    /**
     * The list order sets the spinner positions, and the values are not contiguous (0, 1, 3, 7,
     * 5), so a position has to be mapped through this list to get its value.
     */
    val visitPageOptions = listOf(
        VisitPageOption(0, "0 - unknown"),
        VisitPageOption(1, "1 - store home (Tab3)"),
        VisitPageOption(3, "3 - MyGame (Tab1)"),
        VisitPageOption(7, "7 - second tab"),
        VisitPageOption(5, "5 - Me (Tab4)"),
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_gift_debug
    }

    /**
     * Set in initViews; reading it earlier throws UninitializedPropertyAccessException. The
     * direct-jump button, jumpUrlOverrideFromUi and jumpToClubWithUrl all read its text.
     */
    lateinit var jumpUrlEt: EditText
    /**
     * Written only by refreshJumpUrlStatus, which replaces its whole text on each call.
     */
    lateinit var jumpUrlStatusTv: TextView

    override fun initViews() {
        val loginStatusTv = findViewById<TextView>(R.id.vip_gift_debug_login_status)
        // Only picks the status text; none of the buttons below are disabled when logged out.
        val loggedIn = LoginManager.isLoggedIn()
        loginStatusTv.text = if (loggedIn) {
            "当前已登录（真实接口可用）"
        } else {
            "当前未登录（真实接口可能无 VIP 弹窗数据，请先登录）"
        }

        jumpUrlEt = findViewById(R.id.vip_debug_jump_url_et)
        jumpUrlStatusTv = findViewById(R.id.vip_debug_jump_url_status_tv)
        // With null, the status line shows only the cached url from VipManager.
        refreshJumpUrlStatus(null)

        val visitPageSpinner = findViewById<Spinner>(R.id.vip_gift_debug_visit_page_spinner)
        visitPageSpinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            visitPageOptions.map { it.label },
        )
        // indexOfFirst returns -1 when no option has the default value, so the selection falls
        // back to position 0; with 3 it selects position 2.
        visitPageSpinner.setSelection(
            visitPageOptions.indexOfFirst { it.value == DEFAULT_VISIT_PAGE_INDEX }.let { i -> if (i >= 0) i else 0 },
        )

        val resultTv = findViewById<TextView>(R.id.vip_gift_debug_result_tv)

        val vipEntryPreview = findViewById<CmtyVipEntryView>(R.id.vip_debug_entry_preview)
        // Must run after jumpUrlEt is assigned, because buildMockVipUiInfo reads that field. This
        // first bind is not reported.
        vipEntryPreview.bind(buildMockVipUiInfo(0), false)
        // forEachIndexed takes the level from the list position, so reordering these ids changes
        // which badge level each view shows.
        listOf(
            R.id.vip_debug_tab_badge_0,
            R.id.vip_debug_tab_badge_1,
            R.id.vip_debug_tab_badge_2,
            R.id.vip_debug_tab_badge_3,
            R.id.vip_debug_tab_badge_4,
            R.id.vip_debug_tab_badge_5,
        ).forEachIndexed { level, id ->
            VipTabBadgeTheme.bindBadge(findViewById<TextView>(id), level)
        }

        val onlineTitle = getString(R.string.vip_milestone_online_title)
        val onlineButton = getString(R.string.vip_milestone_start_journey)
        // The online sample uses the badge label of level 0, and the upgrade sample below uses the
        // label of level 2.
        val onlineSubtitle = getString(R.string.vip_milestone_unlocking_benefits, VipTabBadgeTheme.badgeLabel(0))
        val upgradeLevelLabel = VipTabBadgeTheme.badgeLabel(2)
        val upgradeTitle = getString(R.string.vip_milestone_upgrade_title, upgradeLevelLabel)
        val upgradeSubtitle = getString(R.string.vip_milestone_unlocking_benefits, upgradeLevelLabel)
        val upgradeButton = getString(R.string.vip_milestone_view)
        // The text joins the online block and the upgrade block, each with its title, subtitle and
        // button lines, with a blank line between the two blocks.
        findViewById<TextView>(R.id.vip_debug_milestone_copy_tv).text =
            getString(R.string.vip_debug_milestone_copy_online) + "\n" +
                getString(R.string.vip_debug_milestone_copy_title, onlineTitle) + "\n" +
                getString(R.string.vip_debug_milestone_copy_subtitle, onlineSubtitle) + "\n" +
                getString(R.string.vip_debug_milestone_copy_button, onlineButton) + "\n\n" +
                getString(R.string.vip_debug_milestone_copy_upgrade, upgradeLevelLabel) + "\n" +
                getString(R.string.vip_debug_milestone_copy_title, upgradeTitle) + "\n" +
                getString(R.string.vip_debug_milestone_copy_subtitle, upgradeSubtitle) + "\n" +
                getString(R.string.vip_debug_milestone_copy_button, upgradeButton)
        findViewById<Button>(R.id.vip_debug_online_btn).text = getString(R.string.vip_debug_online_btn, onlineTitle)
        findViewById<Button>(R.id.vip_debug_upgrade_btn).text = getString(R.string.vip_debug_upgrade_btn, upgradeTitle)
        // V0 gets the online label on its own; V1 to V5 below get the upgrade label formatted with
        // their level number.
        findViewById<Button>(R.id.vip_debug_v0_btn).text = getString(R.string.vip_debug_level_online)
        listOf(
            R.id.vip_debug_v1_btn to 1,
            R.id.vip_debug_v2_btn to 2,
            R.id.vip_debug_v3_btn to 3,
            R.id.vip_debug_v4_btn to 4,
            R.id.vip_debug_v5_btn to 5,
        ).forEach { (id, level) ->
            findViewById<Button>(id).text = getString(R.string.vip_debug_level_upgrade, level)
        }
        // Unlike the labelling loop above, this list includes V0, so all six level buttons, 0 to
        // 5, get both listeners.
        listOf(
            R.id.vip_debug_v0_btn to 0,
            R.id.vip_debug_v1_btn to 1,
            R.id.vip_debug_v2_btn to 2,
            R.id.vip_debug_v3_btn to 3,
            R.id.vip_debug_v4_btn to 4,
            R.id.vip_debug_v5_btn to 5,
        ).forEach { (id, level) ->
            // A click previews the entry at this level; a long press shows the level's milestone
            // dialog (consumed, so the click's preview bind does not also run).
            findViewById<Button>(id).setOnClickListener(VipEntryClickListener(level, vipEntryPreview, this))
            findViewById<Button>(id).setOnLongClickListener(MilestoneLongClickListener(level, this))
        }
        // The three count buttons show the exclusive-gift dialog with quantities 1, 3 and 9 (the
        // dialog shows at most 5); its claim button opens the club page.
        findViewById<Button>(R.id.vip_debug_gift_count_1_btn).setOnClickListener {
            VipExclusiveGiftNoticeDialog.showDebug(this@VipGiftDebugActivity, 1) { ViewLookup2(this@VipGiftDebugActivity, 3).invoke() }
        }
        findViewById<Button>(R.id.vip_debug_gift_count_2_btn).setOnClickListener {
            VipExclusiveGiftNoticeDialog.showDebug(this@VipGiftDebugActivity, 3) { IconViewLookupFunction(this@VipGiftDebugActivity, 6).invoke() }
        }
        findViewById<Button>(R.id.vip_debug_gift_count_3_btn).setOnClickListener {
            VipExclusiveGiftNoticeDialog.showDebug(this@VipGiftDebugActivity, 9) { ViewInitAction(this@VipGiftDebugActivity, 6).invoke() }
        }
        findViewById<Button>(R.id.vip_debug_online_btn).setOnClickListener(ViewClickHandler(this, 1))
        findViewById<Button>(R.id.vip_debug_upgrade_btn).setOnClickListener(DebugActionClickListener(this, 0))
        findViewById<Button>(R.id.vip_debug_fetch_vip_info_btn).setOnClickListener {
            // Refetches the VIP info, then shows its jump url in the status line and a toast.
            lifecycleScope.launch { RefreshVipInfoSuspend(this@VipGiftDebugActivity).run() }
        }
        // Unlike jumpToClubWithUrl, this passes an empty second argument, so only the typed url is
        // offered; blank input becomes an empty string.
        findViewById<Button>(R.id.vip_debug_jump_direct_btn).setOnClickListener {
            val url = jumpUrlEt.text?.toString()?.trim().orEmpty()
            val ok = VipManager.jumpToClub(this@VipGiftDebugActivity, "", url)
            if (!ok) ToastUtils.show(this@VipGiftDebugActivity, "跳转失败")
        }
        val fetchBtn = findViewById<Button>(R.id.vip_gift_debug_fetch_btn)
        // Requests the remind info for the chosen visit page and shows it in resultTv.
        fetchBtn.setOnClickListener(RequestRemindClickListener(this, visitPageSpinner, resultTv))
    }

    /**
     * Trims the text and returns null when it is empty or blank, so callers get either a real
     * override or nothing.
     */
    private fun jumpUrlOverrideFromUi(): String? {
        return jumpUrlEt.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
    }

    /**
     * Levels 0 to 5 are passed from this screen, and level >= 0 makes the second argument true for
     * each of them. There are six mock benefits: only id 1 has a claimableCount (2), ids 3 and 6
     * are locked, and id 6 reuses the name of benefit 1. Level 3 gives the title "V3  " followed
     * by the fallback string.
     */
    fun buildMockVipUiInfo(level: Int): VipUiInfo {
        // This is null when the field is blank, so the mock then carries no target url.
        val targetUrl = jumpUrlOverrideFromUi()?.takeIf { it.isNotBlank() }
        val title = "V$level  " + getString(R.string.vip_entry_title_fallback)
        return VipUiInfo(
            level,
            level >= 0,
            null,
            null,
            null,
            null,
            title,
            null,
            targetUrl,
            listOf(
                VipUiInfo.VipBenefitUi(
                    id = 1,
                    name = getString(R.string.vip_debug_mock_benefit_1),
                    null,
                    unlocked = true,
                    claimableCount = 2,
                ),
                VipUiInfo.VipBenefitUi(
                    id = 2,
                    name = getString(R.string.vip_debug_mock_benefit_2),
                    null,
                    unlocked = true,
                ),
                VipUiInfo.VipBenefitUi(
                    id = 3,
                    name = getString(R.string.vip_debug_mock_benefit_3),
                    null,
                    unlocked = false,
                ),
                VipUiInfo.VipBenefitUi(
                    id = 4,
                    name = getString(R.string.vip_debug_mock_benefit_4),
                    null,
                    unlocked = true,
                ),
                VipUiInfo.VipBenefitUi(
                    id = 5,
                    name = getString(R.string.vip_debug_mock_benefit_5),
                    null,
                    unlocked = true,
                ),
                VipUiInfo.VipBenefitUi(
                    id = 6,
                    name = getString(R.string.vip_debug_mock_benefit_1),
                    null,
                    unlocked = false,
                ),
            ),
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded after super, so the activity has already applied the new configuration when
        // the tracker sees it.
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker: ClickTracker = ClickTracker.Holder.INSTANCE
        // The tracker is called twice for each event: before dispatch with false and true, then
        // after dispatch with the real result and false. The value from super is returned
        // unchanged.
        tracker.onDispatchTouchEvent(this, window, ev, false, true)
        return super.dispatchTouchEvent(ev).also { result ->
            tracker.onDispatchTouchEvent(this, window, ev, result, false)
        }
    }

    fun refreshJumpUrlStatus(lastRespJumpUrl: String?) {
        // This is null when either uiInfoValue or its jumpUrl is null, and the line then reads the
        // literal text null.
        val cached = VipManager.uiInfoValue?.jumpUrl
        val sb = StringBuilder()
        sb.append("缓存 jumpUrl（VipManager）：").append(cached ?: "null").append('\n')
        // The response line is added only for a non-blank url. For example, a cached null with an
        // empty argument gives a single line ending in null and a newline.
        if (!lastRespJumpUrl.isNullOrBlank()) {
            sb.append("本次接口 vip_entry_url：").append(lastRespJumpUrl)
        }
        jumpUrlStatusTv.text = sb.toString()
    }

    /**
     * Pairs a visit-page value with its spinner label; being a data class, two options are equal
     * only when both fields match.
     */
    data class VisitPageOption(val value: Int, val label: String)
}
