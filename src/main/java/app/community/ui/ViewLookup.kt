/*
 * Supplies a zero-argument function for deferred lookups. Most kinds cast source to a known view,
 * card, fragment or activity and fetch one child by id. Kind 3 dismisses a popup's dialog. Kind 9
 * returns a byte-array iterator. The fallback fetches the lucky draw button from content.
 */
package app.community.ui

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager
import com.zendedex.community.R
import com.community.card.BindBattleCard.UnBindToolsCard
import com.community.common.login.page.LoginDialogActivity
import com.community.common.views.ToolsCardLayout
import com.community.common.views.dialog.CountrySelectDialog
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import com.community.main.me.MeFragment
import com.vk.id.internal.di.VKIDDepsProd
import app.card.view.LuckyDrawCardView

// kind selects which of the shared lazy/view lookup bodies is executed
class ViewLookup(val source: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (source as CmtyForgetPasswordView).findViewById<EditText>(R.id.tvEmail)
        // Accepts any View as source, unlike the other lookup kinds, which require a specific
        // class.
        1 -> (source as View).findViewById<FrameLayout>(R.id.create_role_item_delete)
        2 -> (source as SingleVideoAndPicCard.SingleVideoAndPicView)
            .findViewById<ImageView>(R.id.iv_item_horizontal_video_and_pic_bg)
        3 -> {
            (source as DynamicPopupManager).dialog?.dismiss()
            Unit
        }
        4 -> (source as UnBindToolsCard).mRootView.findViewById<ToolsCardLayout>(R.id.m_card_layout)
        5 -> (source as LoginDialogActivity).findViewById<View>(R.id.hw_login_button)
        6 -> (source as CountrySelectDialog).findViewById<ImageView>(R.id.country_spinner_icon)
        // Kinds 4 and 7 search under mRootView and rootView respectively, not the owning object.
        7 -> (source as MeFragment).rootView.findViewById<RecyclerView>(R.id.view_page_tab)
        8 -> VKIDDepsProd.z(source as VKIDDepsProd)
        // The unnumbered fallback returns null when content is null, instead of throwing.
        9 -> (source as ByteArray).iterator()
        else -> (source as LuckyDrawCardView).content?.findViewById<TextView>(R.id.daily_lucky_button)
    }
}
