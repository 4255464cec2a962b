/*
 * Shows a card whose content is a horizontal list of tool items. bindData fills the list from the
 * card data's multipleItem list and, when that list is non-empty, tracks the card as viewed.
 * createContentView must run first, because the list view is looked up lazily inside mRootView.
 * While the card is attached, the list holds the nearest SwipeRefreshLayout ancestor, and that
 * reference is cleared on detach.
 */
package app.card6

import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.card5.CardDef
import app.card.header.ContextBinder
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R
import com.community.card.BaseToolsCard.GameToolsAdapter
import com.community.card.BaseToolsCard.GameToolsNestedRecyclerView
import com.community.main.CommunityMainActivity

class GameToolsCard(context: Context, cardDef: CardDef) : AbstractAppCard(context, cardDef) {

    /**
     * Resolved on first access from mRootView, so it fails if read before createContentView
     * assigns mRootView.
     */
    private val mRv by lazy { mRootView.findViewById<GameToolsNestedRecyclerView>(R.id.community_card_game_tools_rv) }
    private val mRuCommand by lazy { ContextBinder(context) }
    /**
     * Casts the context to FragmentActivity on first access, so the card must be hosted by one.
     */
    private val mAdapter by lazy { GameToolsAdapter(context as FragmentActivity) }
    lateinit var mRootView: View

    companion object {
        /**
         * Walks up the parent chain recursively and returns the first SwipeRefreshLayout, or null
         * once the top is reached without finding one.
         */
        fun findSwipeRefreshLayout(parent: ViewParent?): SwipeRefreshLayout? {
            if (parent == null) return null
            if (parent is SwipeRefreshLayout) return parent
            return findSwipeRefreshLayout(parent.getParent())
        }
    }

    override fun bindData(appCardData: AppCardData) {
        super.bindData(appCardData)

        // A null multipleItem counts as size 0, so both a null and an empty list take the
        // resetLayoutSize branch.
        if ((appCardData.multipleItem?.size ?: 0) > 0) {
            mAdapter.setNewData(appCardData.multipleItem)
            mRuCommand.hideMore()
            
            when (val activity = context) {
                is BaseActivity -> {
                    when (activity) {
                        is AppDetailV2Activity -> {
                            this@GameToolsCard.header?.visibility = View.GONE
                        }

                        is CommunityMainActivity -> {
                            // Only CommunityMainActivity loads a header icon, and the config value
                            // must be a String or the cast throws.
                            if (appCardData.config.containsKey("header_title_icon")) {
                                val logo = appCardData.config["header_title_icon"] as String
                                (this@GameToolsCard.header as ContextBinder).loadIcon(logo)
                            }
                        }
                    }
                }
            }

            val reportContext = context
            // Scene falls back in order: a non-zero reportScene, else the host BaseActivity's
            // scene duration, else 0; for example, reportScene 0 in a host that is not a
            // BaseActivity reports 0.
            val params = mapOf(
                "model_type" to 1593,
                "module_name" to "game_tools",
                "position" to appCardData.position,
                "scene" to (appCardData.reportScene.takeIf { it != 0L } ?: (reportContext as? BaseActivity)?.getSceneDuration() ?: 0L)
            )

            DatongTracker.trackView(mRootView, "card", params, false)
        } else {
            resetLayoutSize()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Hands the enclosing swipe layout to the nested list, if one exists above this card.
        findSwipeRefreshLayout(getParent())?.let { swipe ->
            mRv.topSwipeRefreshLayout = swipe
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the swipe layout reference so the list does not keep it after the card detaches.
        if (mRv.topSwipeRefreshLayout != null) {
            mRv.topSwipeRefreshLayout = null
        }
        super.onDetachedFromWindow()
    }

    override fun createHeaderView(vh: RecyclerView.RecycledViewPool?): View {
        // The header is the same lazily created ContextBinder that bindData calls hideMore on.
        mRuCommand.apply {
            val padding = resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
            setPadding(padding, padding, padding, resources.getDimensionPixelOffset(R.dimen.aegon_dp_4))
            hideMore()
        }
        return mRuCommand
    }

    override fun createContentView(viewHolder: RecyclerView.RecycledViewPool?): View {
        mRootView = LayoutInflater.from(context).inflate(R.layout.game_tools_card, null, true)
        mRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRv.addItemDecoration(CardItemOffsetDecoration())
        mRv.adapter = mAdapter
        CardSpacingDecoration().attachToRecyclerView(mRv)
        return mRootView
    }


}
