/*
 * Maps a target object and an integer kind to one lazily produced value: a child view found by id,
 * an inner helper, an adapter or the result of a static factory. Each call to invoke does the work
 * again, because no result is stored. The target is cast to the type its kind expects, so a
 * mismatched pair throws ClassCastException. Kinds outside 0 to 11, negative ones included, fall
 * to the final branch, which treats the target as a plain View.
 */
package app.view.lazy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.pages.character.create.CharacterCreateFragment
import com.brilatia.aegon.aigc.pages.character.create.CreateHeadCardsChangeListener
import com.brilatia.aegon.aigc.pages.character.create.CreateRoleAdapter
import com.brilatia.aegon.app.newcard.impl.LocalServiceCard
import com.brilatia.aegon.garbage.view.CleanMoreFunctionView
import com.brilatia.aegon.minigames.widget.MiniGameGridView
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.zendedex.community.R
import com.community.card.PointsSignInCard.SignInCard
import com.community.common.login.page.LoginBindWalletDialogActivity
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailLoginView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.internal.di.VKIDDepsProd

// Lazily creates a view, adapter or helper object of the target, selected by kind.
class LazyViewCreator(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Builds a new instance of the grid view's inner span lookup class, bound to this
        // particular grid view.
        0 -> (target as MiniGameGridView).GridItemSpanLookup()
        1 -> (target as CmtyEmailLoginView).findViewById<TextView>(R.id.errTv)
        2 -> (target as CharacterCreateFragment).run {
            // Deletions call back into this fragment's removeImage. Each call creates a fresh
            // adapter and listener, so nothing is shared between calls.
            val uploadListener = CreateHeadCardsChangeListener(this, 0)
            // The trailing lambda only forwards its argument to the listener created above, so the
            // adapter keeps that listener reachable for as long as the adapter itself lives.
            CreateRoleAdapter(this::removeImage) { uploadListener.invoke(it) }
        }
        3 -> LocalServiceCard.createModel(target as LocalServiceCard)
        4 -> (target as DuplicateCleanActivity).findViewById<TextView>(R.id.duplicate_select_all)
        5 -> (target as SignInCard).run {
            // Searches only below contentCardRoot, so the list must sit inside that root for this
            // branch to find it.
            contentCardRoot.findViewById<RecyclerView>(R.id.points_rv)
        }
        6 -> (target as LoginBindWalletDialogActivity).findViewById<View>(R.id.google_login_button)
        7 -> (target as CmtyUserLoginInfoView).findViewById<ImageView>(R.id.me_login_info_avatar_frame)
        8 -> (target as CmtyRegionChooseWebDialogView).findViewById<TextView>(R.id.country_spinner)
        9 -> (target as VipMilestoneNoticeDialog).findViewById<View>(R.id.vip_milestone_action_btn)
        10 -> VKIDDepsProd.y(target as VKIDDepsProd)
        11 -> (target as CleanMoreFunctionView).findViewById<RecyclerView>(R.id.list_view)
        else -> (target as View).findViewById<View>(R.id.group_header_root)
    }
}
