/*
 * Serves four callbacks from one context-based object, and three of them cast that context to a
 * different activity: the community main screen for insets, the search screen for item clicks and
 * the app detail screen for recommend clicks. A context of the wrong type throws
 * ClassCastException in the callback that needs it. The insets path pads the bottom, stores the
 * view's height on the activity and, once layout has settled, sets the bottom margins of the tip
 * and lucky-draw views. The subscribe path sends a clear-history request.
 */
package com.brilatia.aegon.app.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.model.card.SearchHintItem
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.cms.event.RecommendClickStatusEvent
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.network.server.BooleanResultCallback
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.HashtagDetailInfoProtos
import com.chad.library.adapter.base.BaseQuickAdapter
import com.community.main.CommunityMainActivity
import com.community.main.LayoutChangeListener

/**
 * 社区主页 Insets 监听器，兼处理搜索项点击、推荐点击与清除话题历史。
 */
class CommunityInsetsListener(val context: Context)
    : RecommendClickStatusEvent.RecommendClickListener,
    BaseQuickAdapter.OnItemClickListener,
    io.reactivex.ObservableOnSubscribe<Boolean>,
    OnApplyWindowInsetsListener {

    /**
     * Apply window insets。
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        CommunityMainActivity.discoverTabRequested
        // 7 = 系统栏（状态栏、导航栏、标题栏）
        val systemBars = insets.getInsets(7)
        // Left, top and right padding are reset to 0; only the bottom follows the system bars.
        v.setPadding(0, 0, 0, systemBars.bottom)
        val height = v.height
        val activity = context as CommunityMainActivity
        activity.tabHeightDp = height
        activity.logger.javaClass
        // While layout is pending, the height may be stale, so no margins are set now; a
        // layout-change listener is attached instead and the insets are returned untouched.
        if (!v.isLaidOut() || v.isLayoutRequested()) {
            v.addOnLayoutChangeListener(
                LayoutChangeListener(
                    activity
                )
            )
            return insets
        }
        val view: View = activity.pointTaskTipView
        val layoutParams = view.layoutParams
        // Missing layout params on the tip view, or on a present lucky-draw view, throw the same
        // message a failed Kotlin cast would; a null lucky-draw view just skips its margin.
        if (layoutParams != null) {
            val params = layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = activity.tabHeightDp
            view.layoutParams = params
            val luckyView = activity.luckyDrawView
            if (luckyView != null) {
                val layoutParams1 = luckyView.layoutParams
                if (layoutParams1 != null) {
                    val luckyParams = layoutParams1 as FrameLayout.LayoutParams
                    // The lucky-draw view stacks above the tip when the tip is visible: a tab
                    // height of 150 and a 60-tall visible tip give 210, and the margin stays 150
                    // if the tip is invisible or gone.
                    var margin = activity.tabHeightDp
                    if (activity.pointTaskTipView.visibility == View.VISIBLE) {
                        margin += activity.pointTaskTipView.height
                    }
                    luckyParams.bottomMargin = margin
                    luckyView.layoutParams = luckyParams
                } else {
                    throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
                }
            }
        } else {
            throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
        }
        return insets
    }

    /**
     * 搜索项点击回调，打开对应的话题详情页。
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        SearchActivity.ZERO
        val activity: BaseActivity = context as SearchActivity
        // position indexes adapter.data directly, so its items must be SearchHintItem.
        val hashtagName = (adapter.data[position] as SearchHintItem).getName()
        // A null or empty name opens nothing; otherwise the detail proto carries only the name and
        // an empty headline info.
        if (!TextUtils.isEmpty(hashtagName)) {
            val hashtag = HashtagDetailInfoProtos.HashtagDetailInfo().apply {
                aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo()
                name = hashtagName
            }
            AppNavigator.openHashtagDetail(activity.context, null, hashtag)
        }
    }

    /**
     * 交给应用详情页处理推荐点击。
     */
    override fun onPackClicked(value: String) {
        AppDetailActivity.DEFAULT_VALUE
        val activity = context as AppDetailActivity
        activity.inflateRecommendSection(value)
    }

    /**
     * 请求清除话题搜索历史。
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Boolean>) {
        val url = NetworkApi.buildUrl("user/clear_history_hashtag", null, null)
        val booleanResultCallback = BooleanResultCallback(emitter)
        // subscribe emits nothing itself; results reach subscribers only through the callback
        // built around the emitter.
        NetworkApi.get(
            context,
            url,
            booleanResultCallback
        )
    }
}
