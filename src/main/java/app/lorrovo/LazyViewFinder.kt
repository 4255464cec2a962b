/*
 * Maps a numeric key to one lookup against a captured owner object and runs that lookup only when
 * invoke is called, so it can back a lazy property or any other deferred supplier. Each branch
 * casts owner to one concrete type and reads one child view or value from it. The caller must pair
 * each id with an owner of the matching type.
 */
package app.lorrovo

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.card.view.LuckyDrawCardView
import com.airbnb.lottie.LottieAnimationView
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.coupon.view.CouponRedeemTipView
import com.brilatia.aegon.download.NewDownloadButton
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.clean.activity.DuplicateDetailActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.zendedex.community.R
import com.community.common.login.page.LoginDialogActivity
import com.community.common.views.CmtyRedeemCodeView
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import com.community.main.me.MeFragment
import comment.ButtonDialog
import com.vk.id.internal.di.VKIDDepsProd

/** 按 [id] 分支，从捕获的对象中查找子 View 或取得对应的值。 */
internal class LazyViewFinder(private val owner: Any, private val id: Int) : Function0<Any?> {
    /**
     * A mismatched owner fails with ClassCastException when invoke runs, not at construction. Any
     * id outside 0 to 11 falls to the else branch, which yields null when the card's content is
     * null.
     */
    override fun invoke(): Any? =
        when (id) {
            0 -> (owner as LorroVoDialog).findViewById<Button>(R.id.btn_process)
            1 -> (owner as CmtyForgetPasswordView).findViewById<TextView>(R.id.tvTitle)
            2 ->
                (owner as SingleVideoAndPicCard.SingleVideoAndPicView)
                    .findViewById<NewDownloadButton>(R.id.btn_item_horizontal_video_and_pic_download)
            3 -> (owner as DuplicateDetailActivity).findViewById<Toolbar>(R.id.tool_bar)
            4 -> (owner as AudioCleanActivity).findViewById<RoundFrameLayout>(R.id.garbage_clean_layout)
            5 -> (owner as LoginDialogActivity).findViewById<View>(R.id.google_login_button)
            6 -> (owner as CmtyUserLoginInfoView).findViewById<View>(R.id.me_settings_icon)
            7 -> (owner as MeFragment).rootView.findViewById<CmtyRedeemCodeView>(R.id.redeem_code_view)
            8 -> VKIDDepsProd.A(owner as VKIDDepsProd)
            // Returns a new iterator over the array's current elements, not a copied list.
            9 -> (owner as BooleanArray).iterator()
            10 -> (owner as CouponRedeemTipView).findViewById<TextView>(R.id.redeem_tip_text)
            11 -> (owner as ButtonDialog).findViewById<View>(R.id.dialog_root)
            else ->
                (owner as LuckyDrawCardView).content?.findViewById<LottieAnimationView>(R.id.daily_lucky_icon)
        }
}
