/*
 * One listener object that implements several callback interfaces and casts its target to the type
 * each callback expects, so each callback only works with a target of that type and throws
 * ClassCastException otherwise. The tab-selection callback is the core. It runs a small state
 * machine on CommunityMainActivity fields (claimPending, isTabSwitching, pendingTabIndex,
 * isExitRetainPending). That state machine can hold the user on the official top-up tab, pass a
 * nativeTabClick event to the web page there, and finish the switch later. The other callbacks
 * refresh a download view, register a disposable, emit the comment draft count and select a wallet
 * dropdown item.
 */
package com.brilatia.aegon.pages

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.brilatia.aegon.app.event.AppUpdateEvent
import com.brilatia.aegon.db.dao.CommentDraftDao
import com.brilatia.aegon.wallet.view.WalletSpinnerDropdown
import com.brilatia.aegon.widgets.bottomnavigation.AHBottomNavigation
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.community.main.CommunityMainActivity
import com.community.main.SetCurrentTabRunnable
import com.community.main.discover.DiscoverCallbackHolder
import com.community.main.discover.DiscoverFragment
import comment2.DraftManager
import io.reactivex.disposables.Disposable
import app.globals.ActivityStack
import io.reactivex.ObservableEmitter
import org.json.JSONObject
import io.reactivex.ObservableOnSubscribe
import java.sql.SQLException

// 委托监听器
class DelegatingListener(
  private val target: Any
) : io.reactivex.functions.Consumer<Any>, AHBottomNavigation.OnTabSelectedListener,
  BaseQuickAdapter.OnItemClickListener,
  AppUpdateEvent.Listener, ObservableOnSubscribe<Any> {
  override fun onAppUpdated(context: Context?) {
    (target as DownloadEntryView).refreshView2()
  }

  override fun accept(apiEvent: Any) {
    (target as MiniGamesFragment).addExposureListener(apiEvent as Disposable)
  }

  @Throws(SQLException::class)
  override fun subscribe(emitter: ObservableEmitter<Any>) {
    // The count is refreshed through a new DAO, then the value and completion are emitted, so a
    // subscriber gets at most one value.
    val dao = CommentDraftDao()
    try {
      DraftManager.refreshDraftCount(dao)
    } catch (e: Exception) {
      e.printStackTrace()
      DraftManager.draftCount = 0
    } finally {
      // Emits only while the emitter is not disposed. A failed refresh emits 0 rather than a stale count.
      if (!emitter.isDisposed) {
        emitter.onNext(DraftManager.draftCount)
        emitter.onComplete()
      }
    }
  }

  /**
   * Three exclusive paths are checked in order: a pending claim absorbs the selection, a pending
   * switch performs the real switch, and otherwise the click is handled fresh and may be held on
   * the top-up tab.
   */
  override fun onTabSelected(index: Int, wasSelected: Boolean) {
    val activity = target as CommunityMainActivity
    // claimPending is set further down when a click is held on the top-up tab; the next selection
    // is consumed here once, and currentIndex stays on the top-up tab.
    if (activity.claimPending) {
      // 领取事件尚未收到，阻塞 Tab 切换，停留在充值 Tab
      activity.claimPending = false
      val topUpIndex = activity.getOfficialTopUpIndex()
      activity.currentIndex = topUpIndex
    } else if (activity.isTabSwitching) {
      // 执行真正的 Tab 切换
      activity.isTabSwitching = false
      activity.setCurrentFragment(
        activity.fragments[index] as Fragment, index
      )
      // The origin passed to onTabClicked here is the top-up tab index, not the stored
      // currentIndex.
      val fromIndex = activity.getOfficialTopUpIndex()
      activity.currentIndex = index
      activity.onTabClicked(index, fromIndex, wasSelected)
      val papItem = DiscoverCallbackHolder.currentListener
      // Playback resumes only when Discover is the current fragment and the top activity in the
      // stack is a CommunityMainActivity also showing Discover; any other fragment stops it.
      if (activity.currentFragment is DiscoverFragment) {
        val topActivity1 = ActivityStack.getInstance().getTopActivity()
        if (topActivity1 is CommunityMainActivity &&
          topActivity1.currentFragment is DiscoverFragment
        ) {
          papItem?.startPlayback()
        }
      } else {
        papItem?.stopPlayback(false)
      }
      activity.pendingTabIndex = -1
    } else {
      val fromTabIndex = activity.currentIndex
      val isRepeatClick = wasSelected
      val logger = activity.logger

      // 当前处于充值 tab 时，先将 nativeTabClick 派发给 WebFragment
      var dispatchSuccess = false
      if (fromTabIndex == activity.getOfficialTopUpIndex()) {
        val webFragment = activity.webFragment as? WebPageFragment
        if (webFragment != null) {
          // getOrNull makes an out-of-range index skip the whole dispatch, which leaves
          // dispatchSuccess false.
          val item = activity.navigatorItems.getOrNull(index)
          if (item != null) {
            // Unknown tab ids pass through as-is.
            val tabKey = when (item.id) {
              "DiscoverGames" -> "discover"
              "myGame" -> "my_game"
              "OfficialTopUp" -> "top_up"
              "Me" -> "me"
              else -> item.id
            }
            // A reason is added only when moving to a different tab. Example: fromTabIndex 2 and
            // index 0 give reason leave_store_tab and isRepeatClick false.
            val reason = if (index != fromTabIndex) "leave_store_tab" else null
            val params = hashMapOf<String, Any?>(
              "tabKey" to tabKey,
              "tabIndex" to index,
              "fromTabIndex" to fromTabIndex,
              "isRepeatClick" to (isRepeatClick && index == fromTabIndex),
              "timestamp" to System.currentTimeMillis()
            )
            // 切换到其他 Tab 时添加原因
            if (reason != null) {
              params["reason"] = reason
            }
            // The event goes out two ways: through the JS API bridge when present, and as an
            // injected script when a WebView exists.
            webFragment.jsApi?.dispatchEvent("nativeTabClick", params)
            // 直接在 WebView 中执行脚本通知页面
            if (webFragment.webView != null) {
              val json = JSONObject(params).toString()
              // The params map is inlined as a JSON object literal, and the event type is escaped
              // for backslashes and single quotes because it sits inside single-quoted JS strings.
              val escapedEventType = "nativeTabClick".replace("\\", "\\\\").replace("'", "\\'")
              // The script calls window.onNativeEvent and nativeEventBridge.emit only if they are
              // functions, and logs any error to the page console instead of throwing.
              val js = "(function(){try{var p=$json;" +
                  "if(typeof window.onNativeEvent==='function')window.onNativeEvent('$escapedEventType',p);" +
                  "if(window.nativeEventBridge&&typeof window.nativeEventBridge.emit==='function')window.nativeEventBridge.emit('$escapedEventType',p);" +
                  "}catch(e){console.error('[NativeEvent]','$escapedEventType',e);}" +
                  "})();"
              webFragment.webView?.evaluateScript(js, null)
            }
            logger.info("dispatch nativeTabClick: tabKey=$tabKey, tabIndex=$index, fromTabIndex=$fromTabIndex, isRepeatClick=${isRepeatClick && index == fromTabIndex}")
            // Set whenever a tab item was found, whether or not jsApi or webView were present.
            dispatchSuccess = true
          }
        }
      }

      // A click is held only when it is new, leaves the top-up tab and no exit-retain step is
      // pending. Example: top-up index 2, current 2, click 0 intercepts; clicking 2 again does
      // not.
      val shouldIntercept = !isRepeatClick && !activity.isExitRetainPending &&
          fromTabIndex == activity.getOfficialTopUpIndex() && index != activity.getOfficialTopUpIndex()
      if (shouldIntercept) {
        // 停留在充值 tab，记录目标 tab
        activity.pendingTabIndex = index
        activity.currentIndex = activity.getOfficialTopUpIndex()

        val tabIdx = activity.getOfficialTopUpIndex()
        // claimPending marks that the selection callback triggered by the posted reselect of the
        // top-up tab must be absorbed.
        activity.claimPending = true
        activity.bottomNavigation.post(
          SetCurrentTabRunnable(activity, tabIdx)
        )
        // With no dispatch to the page, the switch goes ahead at once through selectTab. After a
        // dispatch, isExitRetainPending is set, which makes later clicks skip interception.
        if (!activity.isExitRetainPending) {
          if (!dispatchSuccess) {
            logger.info("nativeTabClick dispatch failed, proceed tab switch")
            activity.selectTab(index)
          } else {
            activity.isExitRetainPending = true
          }
        }
      } else {
        // The page is reported entered only when the switch is not held on the top-up tab.
        activity.setCurrentFragment(
          activity.fragments[index] as Fragment, index
        )
        activity.currentIndex = index
        activity.onTabClicked(index, fromTabIndex, isRepeatClick)

        val papItem = DiscoverCallbackHolder.currentListener

        // 根据当前 Fragment 是否为发现页切换播放状态
        if (activity.currentFragment is DiscoverFragment) {
          val topActivity = ActivityStack.getInstance().getTopActivity()
          if (topActivity is CommunityMainActivity &&
            topActivity.currentFragment is DiscoverFragment
          ) {
            papItem?.startPlayback()
          }
        } else {
          papItem?.stopPlayback(false)
        }
      }
    }
  }

  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
    (target as WalletSpinnerDropdown).selectItem(position)
  }

}
