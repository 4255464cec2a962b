/*
 * Serves as one Function0 for sixteen initializer branches. invoke runs kind through nested tests
 * for 0 to 14, casts target to the class that branch expects, and returns a view found by id, a
 * call result, an iterator or Unit; every other value ends at the ButtonDialog lookup. A target of
 * the wrong class throws ClassCastException at the cast, and each findViewById returns null when
 * the id is absent from that view tree. Kind 7 only schedules work: it launches confirmNewEmail on
 * the lifecycle scope of the dialog's activity and returns without waiting. Nothing is cached
 * between calls.
 */
package app.lorrovo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.widget.AppCompatImageView
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.coupon.view.CouponRedeemTipView
import com.brilatia.clean.activity.DuplicateDetailActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.zendedex.community.R
import com.community.common.login.page.LoginDialogActivity
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import com.community.common.views.dialog.CountrySelectDialog
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import com.community.main.me.MeFragment
import com.community.main.me.view.MeCollapsingChildLinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.vk.id.internal.auth.AuthActivity
import com.vk.id.internal.di.VKIDDepsProd
import comment.ButtonDialog
import app.card.banner.ContentHolder
import kotlinx.coroutines.launch

// Lazy initializers shared by several classes; [kind] selects the initializer, [target] is its owner.
class ContainerViewLookup(val target: Any, val kind: Int) : Function0<Any?> {
    /**
     * Kind 0 gives LorroVoDialog's message view. Kind 7 starts a coroutine and returns Unit,
     * and kind 12 returns an iterator. Any kind outside 0–14 falls to the ButtonDialog content
     * container.
     */
    override fun invoke(): Any? {
        // For kind 3, the tests for 0, 1 and 2 pass and kind != 3 fails, so the
        // DuplicateDetailActivity root view is returned.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                if (kind != 6) {
                                    // Kind 7 casts the dialog's activity to LifecycleOwner, so
                                    // that activity must implement it. The launched job is
                                    // cancelled when that lifecycle is destroyed, and invoke
                                    // returns Unit without waiting for it.
                                    if (kind != 7) {
                                        if (kind != 8) {
                                            if (kind != 9) {
                                                if (kind != 10) {
                                                    if (kind != 11) {
                                                        if (kind != 12) {
                                                            if (kind != 13) {
                                                                if (kind != 14) {
                                                                    // Reached for kinds above 14 and below 0.
                                                                    return (target as ButtonDialog)
                                                                        .findViewById<FrameLayout>(R.id.dialog_content_container)
                                                                }
                                                                return (target as CouponRedeemTipView).findViewById<AppCompatImageView>(R.id.redeem_tip_icon)
                                                            }
                                                            // A ContentHolder without content gives null here
                                                            // rather than an exception.
                                                            return (target as ContentHolder).content
                                                                ?.findViewById<View>(R.id.start_game_task_close)
                                                        }
                                                        // A new FloatIterator is made on every call,
                                                        // starting at the first element.
                                                        return (target as FloatArray).iterator()
                                                    }
                                                    return VKIDDepsProd.r(target as VKIDDepsProd)
                                                }
                                                return AuthActivity.h(target as AuthActivity)
                                            }
                                            // The fragment's rootView is searched for the header
                                            // container, not the fragment itself.
                                            val fragment: MeFragment = target as MeFragment
                                            return fragment.rootView
                                                .findViewById<MeCollapsingChildLinearLayout>(R.id.head_pin_part_container)
                                        }
                                        // CountrySelectDialog here and LoginDialogActivity in kind
                                        // 5 both look up R.id.dialog_root, each in its own view
                                        // tree.
                                        val dialog: CountrySelectDialog = target as CountrySelectDialog
                                        return dialog.findViewById<View>(R.id.dialog_root)
                                    }
                                    val bindEmailDialog = target as CmtyEditBindEmailDialog
                                    (bindEmailDialog.activity as LifecycleOwner).lifecycleScope.launch {
                                        // Runs inside the launched coroutine. Its outcome does not
                                        // reach the caller of invoke, which only receives Unit.
                                        bindEmailDialog.confirmNewEmail()
                                    }
                                    return Unit
                                }
                                return (target as CmtyUserLoginInfoView).findViewById<ImageView>(R.id.me_redeem_icon)
                            }
                            val activity: LoginDialogActivity = target as LoginDialogActivity
                            return activity.findViewById<View>(R.id.dialog_root)
                        }
                        // Kind 4 returns the app bar of AudioCleanActivity; ChildViewLookup's kind
                        // 5 gives the toolbar of the same activity.
                        return (target as AudioCleanActivity).findViewById<AppBarLayout>(R.id.app_bar_layout)
                    }
                    // DuplicateDetailActivity's root view. ChildViewLookup kind 4 and ViewLookup
                    // kind 2 fetch other views of the same activity.
                    return (target as DuplicateDetailActivity).findViewById<View>(R.id.root_view)
                }
                return (target as SingleVideoAndPicCard.SingleVideoAndPicView)
                    .findViewById<CardView>(R.id.iv_item_horizontal_video_and_pic_all_root)
            }
            // Kind 1 returns the confirm button of the forgot-password view, which ChildViewLookup
            // kind 2 searches for its back view.
            return (target as CmtyForgetPasswordView).findViewById<TextView>(R.id.btnConfirm)
        }
        // Kind 0 pairs with ChildViewLookup's title lookup and ViewLookup's close icon lookup on
        // the same LorroVoDialog.
        return (target as LorroVoDialog).findViewById<TextView>(R.id.tv_message)
    }
}
