/*
 * Resolves one object from target on each invoke, choosing the branch by kind; being a Function0
 * it can be passed anywhere a () -> Any? is expected, such as Kotlin's lazy. Nothing is cached, so
 * every call repeats the lookup or construction. Most kinds cast target to a specific view,
 * activity or dialog and call findViewById, so the result is null when the id is absent. A target
 * of the wrong type throws ClassCastException, and any kind above 10 or below 0 is treated as
 * QuickCleanerEnter.
 */
package app.card

import sf.AdapterHelper
import android.content.Context
import com.brilatia.aegon.app.activity.CommonSingleActivity
import com.brilatia.aegon.app.newcard.impl.GameListCard
import com.brilatia.aegon.main.base.BaseFragment
import com.brilatia.aegon.main.base.EmptyFragment
import com.community.main.CommunityMainActivity

/**
 * Lazy initializer: [kind] selects which view or value is resolved from [target].
 */
class LazyViewLoader(val target: Any, val kind: Int)
    : kotlin.Function0<Any?> {

    /**
     * Fixes kind to 3, the GameListCard branch that wires up the horizontal game list.
     */
    constructor(card: GameListCard, context: Context) : this(card, 3)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as ExplorationCardView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.rating)
            1 -> (target as com.community.common.views.emaillogin.CmtyEmailLoginView)
                .findViewById<android.view.View>(com.zendedex.community.R.id.back)
            // The return exits invoke directly. If the configured class creates something that is
            // not a BaseFragment, the cast fails inside the try, so that case also ends in the
            // EmptyFragment from lazyBean.
            2 -> (target as CommonSingleActivity).let { act ->
                // Falls back to the default fragment when no configured class can be instantiated
                return try {
                    (act.singleConfig?.clazz?.newInstance() as BaseFragment?) ?: (act.lazyBean.value as EmptyFragment)
                } catch (e: Exception) { e.printStackTrace(); act.lazyBean.value as EmptyFragment }
            }
            3 -> (target as GameListCard).let { card ->
                    card.findViewById<androidx.recyclerview.widget.RecyclerView>(
                        com.zendedex.community.R.id.game_list_rv).apply {
                        // The adapter and a horizontal, non-reversed LinearLayoutManager are
                        // attached before apply returns the RecyclerView, so the caller gets a
                        // list that is ready to show items.
                        this.adapter = card.adapter
                        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                            card.context, android.widget.LinearLayout.HORIZONTAL, false) }
                }
            4 -> (target as com.brilatia.aegon.person.activity.UserHomeActivity)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.my_user_fans_tv)
            5 -> (target as com.brilatia.clean.audio.AudioCleanActivity)
                .findViewById<androidx.recyclerview.widget.RecyclerView>(com.zendedex.community.R.id.audio_clean_list)
            6 -> (target as com.community.card.BindBattleCard.BindBattleCardView)
                .mRootView.findViewById<android.widget.ImageView>(com.zendedex.community.R.id.ll_bs_battle_change_tag)
            7 -> (target as com.community.common.views.dialog.CommonPopupDialog)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.body_img)
            8 -> (target as CommunityMainActivity)
                .findViewById<com.brilatia.aegon.widgets.search_box.MarqueeView>(
                    com.zendedex.community.R.id.search_marquee_view)
            9 -> com.vk.id.internal.di.VKIDDepsProd
                .f(target as com.vk.id.internal.di.VKIDDepsProd)
            10 -> AdapterHelper.createModel(target as AdapterHelper)
            else -> (target as com.brilatia.clean.widget.QuickCleanerEnter)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.quick_clean_enter_desc)
        }
    }
}
