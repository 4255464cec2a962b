/*
 * Implements Function0 so that one class can back many lazy values: each owner passes itself as
 * source with a fixed kind, and invoke casts source to the type that kind expects. A wrong pairing
 * fails with ClassCastException on first access, not at construction. Any kind outside 0 to 10,
 * negative ones included, falls to the else branch and is treated as a QuickCleanGuideView.
 * Results come back as Any?, so the receiving side has to cast them. An id lookup that finds no
 * view yields null.
 */
package app.community.ui

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.playinggames.AppListCard
import app.wallet.order.TabPagerSyncObserver
import com.brilatia.aegon.aigc.pages.character.manage.AigcCharacterManageAdapter
import com.brilatia.aegon.aigc.pages.character.manage.CharacterManageFragment
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.brilatia.clean.activity.AppCleanActivity
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity
import com.brilatia.clean.quickclean.QuickCleanGuideView
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.community.notice.NewUserSignInSuccessNoticeActivity
import com.vk.id.internal.auth.AuthActivity
import app.soltezo.ui.BaseSolteZoView

/**
 * Shared lazy initializer: [kind] selects which value is resolved from [source],
 * either a child view looked up by id or a newly created helper object.
 */
class ObjectSupplier(
    val source: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (source as CmtySettingPasswordView).findViewById<TextView>(R.id.errTv)
            1 -> {
                val fragment = source as CharacterManageFragment
                // requireContext throws when the fragment is not attached, and either !! throws
                // when the fragment's recyclerView or its inner recyclerView is still null, so
                // this kind has to be resolved only after the fragment's views exist.
                AigcCharacterManageAdapter(fragment.requireContext(), fragment.recyclerView!!.recyclerView!!)
            }
            2 -> (source as CleanDebugSettingActivity).findViewById<EditText>(R.id.appDownloadCountEt)
            3 -> {
                val activity = source as AppCleanActivity
                // The receiver and the PackageChangeReceiver it wraps are both bound to the same
                // activity, and each call builds a new pair.
                PackageEvent.Receiver(activity, AppCleanActivity.PackageChangeReceiver(activity))
            }
            4 -> (source as DuplicateImageCleanFileListActivity).findViewById<AppDetailLoadingView>(R.id.loading_view)
            5 -> (source as CmtyUserMyPointsInfoView).findViewById<TextView>(R.id.my_point_title)
            6 -> (source as NewUserSignInSuccessNoticeActivity).findViewById<TextView>(R.id.tv_notice)
            7 -> {
                val authActivity = source as AuthActivity
                AuthActivity.g(authActivity)
            }
            8 -> (source as BaseSolteZoView).findViewById<TextView>(R.id.game_booster_desc)
            9 -> AppListCard.lookupView(source as AppListCard)
            10 -> {
                val activity: AppCompatActivity = source as WalletActivity
                // Both views are looked up on the activity itself, so its content view must
                // already be set, or the non-null declarations fail on a missing id.
                val tabRecyclerView: RecyclerView = activity.findViewById(R.id.app_wallet_tab_layout)
                val pager: ViewPager2 = activity.findViewById(R.id.m_pager_content)
                // Each call returns a new observer that holds the tab list and the pager together.
                TabPagerSyncObserver(tabRecyclerView, pager)
            }
            else -> (source as QuickCleanGuideView).findViewById<TextView>(R.id.quick_clean_guide_next)
        }
    }
}
