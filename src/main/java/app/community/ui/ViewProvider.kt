/*
 * Another kind-indexed zero-argument function. Most kinds return a child view found by id on a
 * cast source. Kinds 7 and 8 delegate to static helpers, and the fallback returns an iterator over
 * any array. Kind 2 flushes a popup manager's pending tasks.
 */
package app.community.ui

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.pages.views.CommunityMultiTypeEmptyView
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager
import com.brilatia.aegon.v2.app.detail.AppDetailHorizontalExtraInfoView
import com.zendedex.community.R
import com.community.card.BindBattleCard.UnBindToolsCard
import com.community.common.login.page.LoginDialogActivity
import com.community.common.views.dialog.CountrySelectDialog
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import com.community.main.me.MeFragment
import com.vk.id.internal.auth.AuthActivity
import com.vk.id.internal.di.VKIDDepsProd
import kotlin.concurrent.write

class ViewProvider(val source: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (source as CmtyForgetPasswordView).findViewById<View>(R.id.codeLayout)
        1 -> (source as SingleVideoAndPicCard.SingleVideoAndPicView)
            .findViewById<FrameLayout>(R.id.mv_item_horizontal_video_layout)
        2 -> {
            val manager = source as DynamicPopupManager
            // State is set to 3 before the lock is taken. Tasks then run in list order on the
            // calling thread, and the list is cleared only after all have run. If a task throws,
            // the lock is released and the whole list stays queued, including tasks that already
            // ran.
            manager.state = 3
            // run and drop all queued tasks under the write lock
            manager.readWriteLock.write {
                for (task in manager.tasks) {
                    task.invoke()
                }
                manager.tasks.clear()
            }
            Unit
        }
        3 -> (source as UnBindToolsCard).mRootView.findViewById<EditText>(R.id.et_unbind_input)
        4 -> (source as LoginDialogActivity).findViewById<View>(R.id.close_iv)
        5 -> (source as CountrySelectDialog).findViewById<TextView>(R.id.country_spinner)
        6 -> (source as MeFragment).rootView.findViewById<CommunityMultiTypeEmptyView>(R.id.load_failed_empty_view)
        7 -> AuthActivity.f(source as AuthActivity)
        8 -> VKIDDepsProd.o(source as VKIDDepsProd)
        9 -> (source as AppDetailHorizontalExtraInfoView).findViewById<TextView>(R.id.area_tv)
        else -> (source as Array<*>).iterator()
    }
}
