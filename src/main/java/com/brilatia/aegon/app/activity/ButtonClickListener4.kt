/*
 * Runs one of five click actions chosen by kind, with target cast to the screen or dialog that
 * action needs. The tag branch starts an asynchronous edit whose results return on the main
 * thread. The shortcut branch creates a game shortcut and records the date in the MiscPrefs JSON
 * map before dismissing the dialog. The other branches show a debug gift dialog, open search or
 * open email binding, and every branch except email binding is wrapped in click tracking.
 */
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
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // When the tags are unchanged, nothing is sent; only the click is tracked.
                if ((target as AddTagAgoActivity).tagsChanged) {
                    val addTagAgoActivity: AddTagAgoActivity = (target as AddTagAgoActivity)
                    val tagEditor = app.comment.AppTagEditor(addTagAgoActivity)
                    // The edit runs asynchronously. The click returns at once, and AddTagCallback
                    // and AddTagResultHandler both keep a reference to this activity.
                    @Suppress("UNCHECKED_CAST")
                    val observeOn = io.reactivex.Observable.create(tagEditor as io.reactivex.ObservableOnSubscribe<Any?>)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    val scheduler = io.reactivex.schedulers.Schedulers.io()
                    // Disposal also runs on the io scheduler, off the main thread.
                    val unsubscribeOn = observeOn.unsubscribeOn(scheduler)
                    // The subscription is kept with the screen's requests (AddTagResultHandler kind 1).
                    @Suppress("UNCHECKED_CAST")
                    val finishAction = app.comment.AddTagResultHandler(addTagAgoActivity, 1) as io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>
                    // doOnSubscribe hands the Disposable to the handler as the subscription
                    // starts, before any event reaches AddTagCallback.
                    unsubscribeOn.doOnSubscribe(finishAction)
                        .subscribe(AddTagCallback(addTagAgoActivity))
                }
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            1 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val miniGameDetailShortcutDialog: MiniGameDetailShortcutDialog = (target as MiniGameDetailShortcutDialog)
                val context = miniGameDetailShortcutDialog.requireContext()
                val gameInfo: GameInfo = miniGameDetailShortcutDialog.gameInfo
                // This game's shortcut, as the dialog's ok button asks for it.
                com.brilatia.aegon.minigames.shortcut.createShortcut(true, gameInfo, context)
                val instance2: MiscPrefs = MiscPrefs.InstanceHolder.instance
                val gameId: String = gameInfo.gameId.toString()
                // An empty id skips the record. Otherwise the id is mapped to today's string,
                // replacing any earlier date, so a game "123" shortcut twice keeps only the latest
                // day.
                if (gameId.length > 0) {
                    val preGameDetailShortcutMap: HashMap<String, String> =
                        instance2.getPreGameDetailShortcutMap()
                    preGameDetailShortcutMap.put(gameId, DateUtils.todayString())
                    // The whole map is serialized again and written under one key, so every game's
                    // entry is rewritten on each click.
                    val json: String = JsonUtils.toJson(JsonUtils.getGson(), preGameDetailShortcutMap)
                    instance2.putString2("key_pre_game_detail_shortcut_json", json)
                }
                // The dialog closes only after the shortcut request and the preference write.
                miniGameDetailShortcutDialog.dismissAllowingStateLoss()
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            2 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val activity = target as VipGiftDebugActivity
                // This is the same debug path with the value 3 and the x3 URL.
                VipExclusiveGiftNoticeDialog.Companion.showDebug(
                    activity,
                    3,
                    { VipGiftDebugActivity.jumpToClubWithUrl(activity, "vip_debug_gift_x3") }
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            3 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // In this branch target must itself be a Context, such as an activity.
                com.brilatia.aegon.utils.AppNavigator.openSearch(target as Context)
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            else -> {
                // The else branch serves any kind other than 0 to 3 and opens email binding
                // without click tracking.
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
