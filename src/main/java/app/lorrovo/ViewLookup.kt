/*
 * Acts as one Function0 for ten initializer branches. invoke steps kind through nested tests for 0
 * to 8, casts target to the class for the first match, and returns that branch's value. Lookups by
 * id return null when the view tree lacks the id. Kind 8 also returns null when the ContentHolder
 * has no content. Kind 4 schedules verifyOldEmail on the lifecycle scope of the dialog's activity.
 * Nothing is kept between calls, so each call repeats its work.
 */
package app.lorrovo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.view.AigcToolbar
import com.brilatia.clean.activity.DuplicateDetailActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.zendedex.community.R
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import com.vk.id.internal.di.VKIDDepsProd
import comment.ButtonDialog
import app.card.banner.ContentHolder
import kotlinx.coroutines.launch

// Lazy initializers shared by several classes; [kind] selects the initializer, [target] is its owner.
class ViewLookup(val target: Any, val kind: Int) : Function0<Any?> {
    /**
     * Kind 0 gives LorroVoDialog's close icon. Kind 4 starts a coroutine and returns Unit,
     * and kind 7 returns an iterator; the rest return views or the result of a call. Any kind
     * outside 0–8 falls to the ButtonDialog title lookup.
     */
    override fun invoke(): Any? {
        // For kind 3, the tests for 0 to 2 pass and kind != 3 fails, giving AudioCleanActivity's
        // garbage unit text view.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        // Kind 4 needs the dialog's activity to implement LifecycleOwner. The job
                        // is cancelled when that lifecycle is destroyed, and invoke returns Unit
                        // without waiting for verifyOldEmail.
                        if (kind != 4) {
                            if (kind != 5) {
                                if (kind != 6) {
                                    if (kind != 7) {
                                        // Kind 8 takes the ContentHolder branch. Every other
                                        // remaining value, negatives included, takes the
                                        // ButtonDialog title.
                                        return if (kind != 8) {
                                            (target as ButtonDialog).findViewById<TextView>(R.id.dialog_title)
                                        } else {
                                            (target as ContentHolder).content
                                                ?.findViewById<TextView>(R.id.start_game_task_title)
                                        }
                                    }
                                    // A new CharIterator over the array is made on every call.
                                    return (target as CharArray).iterator()
                                }
                                return VKIDDepsProd.d(target as VKIDDepsProd)
                            }
                            return (target as AigcToolbar).findViewById<View>(R.id.navigate_root)
                        }
                        val bindEmailDialog = target as CmtyEditBindEmailDialog
                        (bindEmailDialog.activity as LifecycleOwner).lifecycleScope.launch {
                            bindEmailDialog.verifyOldEmail()
                        }
                        return Unit
                    }
                    return (target as AudioCleanActivity).findViewById<TextView>(R.id.garbage_unit_tv)
                }
                return (target as DuplicateDetailActivity).findViewById<RecyclerView>(R.id.duplicate_detail_files)
            }
            return (target as CmtyEmailRegisterView).findViewById<TextView>(R.id.errTv)
        }
        return (target as LorroVoDialog).findViewById<ImageView>(R.id.iv_close)
    }
}
