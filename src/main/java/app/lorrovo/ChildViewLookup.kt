/*
 * Implements Function0 so that one class can act as the initializer for many different views.
 * invoke tests kind in nested order from 0 to 10, casts target to the class tied to the first
 * match, and returns that branch's result. Most branches return a view found by id, which is null
 * when the view tree lacks that id. Kind 10 also yields null when the ContentHolder has no
 * content. invoke caches nothing, so each call repeats the lookup or the side effect.
 */
package app.lorrovo

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.clean.activity.DuplicateDetailActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.zendedex.community.R
import com.community.common.views.dialog.LottieTaskDialog
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import com.community.main.me.MeFragment
import com.vk.id.internal.di.VKIDDepsProd
import comment.ButtonDialog
import app.card.banner.ContentHolder

// Lazy initializers shared by several classes; [kind] selects the initializer, [target] is its owner.
class ChildViewLookup(val target: Any, val kind: Int) : Function0<Any?> {
    /**
     * Kind 0 gives LorroVoDialog's title. Kinds 1 and 9 return iterators, and kind 7
     * refreshes MeFragment and returns Unit. Any kind outside 0–10 falls to the ButtonDialog
     * button container.
     */
    override fun invoke(): Any? {
        // Each nested test peels off one kind. For kind 5, the tests for 0 through 4 are true and
        // the kind != 5 test is false, so the AudioCleanActivity toolbar lookup runs.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                if (kind != 6) {
                                    if (kind != 7) {
                                        if (kind != 8) {
                                            if (kind != 9) {
                                                if (kind != 10) {
                                                    // Reached for kind 11 and above and for every
                                                    // negative kind.
                                                    return (target as ButtonDialog)
                                                        .findViewById<LinearLayout>(R.id.dialog_button_container)
                                                }
                                                // The safe call turns a null content into a null
                                                // result instead of an exception.
                                                return (target as ContentHolder).content
                                                    ?.findViewById<TextView>(R.id.start_game_task_button)
                                            }
                                            // Each call creates a new iterator that starts at the
                                            // first element of the array.
                                            return (target as ShortArray).iterator()
                                        }
                                        return VKIDDepsProd.q(target as VKIDDepsProd)
                                    }
                                    (target as MeFragment).refreshPage()
                                    // Because this branch returns Unit, a caller expecting a view
                                    // gets none from kind 7.
                                    return Unit
                                }
                                return (target as LottieTaskDialog).findViewById<LottieAnimationView>(R.id.lottie_img)
                            }
                            return (target as AudioCleanActivity).findViewById<Toolbar>(R.id.tool_bar)
                        }
                        return (target as DuplicateDetailActivity)
                            .findViewById<TextView>(R.id.duplicate_toolbar_select_all)
                    }
                    return (target as SingleVideoAndPicCard.SingleVideoAndPicView).findViewById<AppIconView>(R.id.image_app)
                }
                return (target as CmtyForgetPasswordView).findViewById<View>(R.id.back)
            }
            // As with the array kinds, every call makes a fresh iterator over the characters.
            return (target as CharSequence).iterator()
        }
        return (target as LorroVoDialog).findViewById<TextView>(R.id.tv_title)
    }
}
