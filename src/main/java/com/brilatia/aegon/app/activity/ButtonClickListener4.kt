package com.brilatia.aegon.app.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.minigames.shortcut.MiniGameDetailShortcutDialog
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.v2.app.detail.CommunityAppDetailToolbar
import com.community.common.login.page.EmailBindActivity
import com.community.common.login.page.test.LoginTestActivity
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import java.util.HashMap
import tracking.ClickTracker

class ButtonClickListener4(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                var defaultLimit: Int = AddTagAgoActivity.defaultLimit
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // With no tag changes the click is tracked but does nothing else.
                if ((target as AddTagAgoActivity).tagsChanged) {
                    val addTagAgoActivity: AddTagAgoActivity = (target as AddTagAgoActivity)
                    val tagEditor = app.comment.AppTagEditor(addTagAgoActivity)
                    // The edit runs asynchronously. The click returns at once, and AddTagCallback
                    // and TagEditFinishAction both keep a reference to this activity.
                    val observeOn = io.reactivex.internal.operators.observable.b_2(tagEditor)
                        .f(workers.WorkerSchedulers.worker()).d(mainthread.MainThreadSchedulers.mainThread())
                    val scheduler = ioscheduling.SharedSchedulers.io
                    val unsubscribeOn = RxHelpers.withScheduler(scheduler, "scheduler is null", observeOn, scheduler)
                    val finishAction = tagedit.TagEditFinishAction(addTagAgoActivity, 1)
                    io.reactivex.internal.operators.observable.c_2(unsubscribeOn, finishAction)
                        .a(AddTagCallback(addTagAgoActivity))
                }
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            1 -> {
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val miniGameDetailShortcutDialog: MiniGameDetailShortcutDialog = (target as MiniGameDetailShortcutDialog)
                val context = miniGameDetailShortcutDialog.mContext
                val instanceLazy = com.brilatia.aegon.minigames.shortcut.MiniGameShortcutUtils.instanceLazy
                val gameInfo: GameInfo = miniGameDetailShortcutDialog.gameInfo
                // As in the center shortcut dialog, the task needs a scope. The date record and
                // the dismiss below happen even without one.
                val scope = app.globals.ActivityScopes.scopeOf(app.globals.ActivityStack.getInstance())
                if (scope != null) {
                    coroutine.Launcher.launch(
                        scope,
                        null,
                        com.brilatia.aegon.minigames.shortcut.AddShortcutTask(true, gameInfo, context, null),
                        3
                    )
                }
                val instance2: MiscPrefs = MiscPrefs.Companion.getInstance()
                val gameId: String = gameInfo.gameId.toString()
                // An empty id skips the record, so the map never gets a "" key.
                if (gameId.length > 0) {
                    // The whole map is read, updated and written back as JSON. A second click for
                    // the same id replaces that id's date instead of adding an entry.
                    val preGameDetailShortcutMap: HashMap<String, String> =
                        instance2.getPreGameDetailShortcutMap()
                    preGameDetailShortcutMap.put(gameId, DateUtils.todayString())
                    val json: String = JsonUtils.objectToJson(preGameDetailShortcutMap)
                    instance2.putString("key_pre_game_detail_shortcut_json", json)
                }
                // Dismissed only after the preference is written, so the record is stored before
                // the dialog goes away.
                miniGameDetailShortcutDialog.dismissDialog(false, false)
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            2 -> {
                var defaultLimit: Int = VipGiftDebugActivity.DEFAULT_VISIT_PAGE_INDEX
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val activity = target as VipGiftDebugActivity
                // Variant 3 of the debug gift notice, paired with ActivityEventDispatcher kind 6.
                VipExclusiveGiftNoticeDialog.Companion.showDebug(
                    activity,
                    3,
                    actions.ActivityEventDispatcher(
                        activity,
                        6
                    )
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            3 -> {
                var defaultLimit: Int = CommunityAppDetailToolbar.DEFAULT_VALUE
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // Target must be a Context here, not a toolbar view, or the cast throws.
                com.brilatia.aegon.utils.AppNavigator.openFromToolbar(target as Context)
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            else -> {
                // Untracked branch: it opens EmailBindActivity from the login test screen.
                var defaultLimit: Int = LoginTestActivity.REQUEST_CODE
                val activity: BaseActivity = target as LoginTestActivity
                activity.startActivity(
                    Intent(
                        activity,
                        EmailBindActivity::class.java
                    )
                )
            }
        }
    }
}
