/*
 * Stores a source and a mode. On each invoke call it casts the source to the type that mode
 * expects and performs one lookup or action. Nothing is cached, so repeated calls repeat the work.
 * A mode paired with the wrong source type throws ClassCastException when invoke runs, not at
 * construction. Branches that only cause an effect end in Unit, so their result is Unit.
 */
package app.community.ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.card.banner.ContentHolder
import app.card.hotvideos.ImageHelper
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.aigc.view.AigcToolbar
import com.brilatia.aegon.main.launcher.UrlEntranceHelper
import com.brilatia.clean.activity.DuplicateDetailActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.zendedex.community.R
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import com.vk.id.internal.di.VKIDDepsProd
import duplicate.detail.DuplicateDetailViewModel

/**
 * Deferred value shared by several sources, selected by [mode]. The caller casts the
 * [invoke] result to the expected type.
 *
 * Mode:
 *  - 0 — [CmtyEmailRegisterView]'s `findViewById<TextView>(R.id.btnSend)`.
 *  - 1 — [SingleVideoAndPicCard.SingleVideoAndPicView]'s `tryAutoPlay(false)`.
 *  - 2 — [UrlEntranceHelper.requestUrl] with the source string.
 *  - 3 — the activity's [DuplicateDetailViewModel] under the default key on `DuplicateDetailActivity`.
 *  - 4 — `AudioCleanActivity.findViewById<TextView>(R.id.garbage_size_tv)`.
 *  - 5 — [ImageHelper.provideValue] for the source.
 *  - 6 — [AigcToolbar] `findViewById<TextView>(R.id.navigate_tv)`.
 *  - 7 — `VKIDDepsProd` value.
 *  - 8 — iterator over a `DoubleArray`.
 *  - else — [ContentHolder]'s `start_game_task_icon`, or null without content.
 */
class LazyViewProvider(
    private val source: Any,
    private val mode: Int,
) : Function0<Any?> {
    /**
     * Any mode outside 0 to 8, including negative values, falls to the ContentHolder branch.
     */
    override fun invoke(): Any? =
        when (mode) {
            0 -> {
                (source as CmtyEmailRegisterView).findViewById<TextView>(R.id.btnSend)
            }
            1 -> {
                (source as SingleVideoAndPicCard.SingleVideoAndPicView).tryAutoPlay(false)
                // Unit is returned explicitly, so the result does not depend on what tryAutoPlay
                // returns.
                Unit
            }
            2 -> {
                // Mode 2 is the only branch whose source is a plain String.
                UrlEntranceHelper.requestUrl(null, source as String)
                Unit
            }
            3 -> {
                val activity = source as DuplicateDetailActivity
                // Built from the activity's own store and default factory, so the view model is
                // scoped to that activity.
                val provider = androidx.lifecycle.ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                )
                val modelClass = DuplicateDetailViewModel::class
                // qualifiedName is null only for local or anonymous classes. Those are rejected
                // here the same way ViewModelProvider rejects them.
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key matches the one ViewModelProvider.get(Class) builds. That means the
                // activity's existing instance is returned, and the factory creates one only on
                // the first request.
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass.java) as DuplicateDetailViewModel
            }
            4 -> {
                (source as AudioCleanActivity).findViewById<TextView>(R.id.garbage_size_tv)
            }
            5 -> ImageHelper.provideValue(source as ImageHelper)
            6 -> {
                (source as AigcToolbar).findViewById<TextView>(R.id.navigate_tv)
            }
            7 -> VKIDDepsProd.i(source as VKIDDepsProd)
            // Each call returns a new iterator that starts at the array's first element.
            8 -> (source as DoubleArray).iterator()
            else -> (source as ContentHolder).content?.findViewById<AppCompatImageView>(R.id.start_game_task_icon)
        }
}
