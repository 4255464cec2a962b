/*
 * Performs one view, extra or view-model lookup on a host chosen by mode, and repeats it fresh on
 * every invoke call. host is typed as KeyEvent.Callback, which views, activities and dialogs all
 * implement, so one field can hold any of these hosts. Each branch casts host and throws
 * ClassCastException when mode and host type disagree. Branches using findViewById return null
 * when the id is absent from the host's hierarchy.
 */
package app.ui.click

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.nativecard.AppUpdateAdView
import app.card.nogames.NoPlayingGamesCard
import app.wallet.order.OrderResultDialog
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.main.activity.SplashAdActivity
import com.brilatia.clean.activity.AppCleanScanActivity
import com.brilatia.clean.activity.VideoCleanActivity
import com.brilatia.clean.picturevideoclean.VideoCleanViewModel
import com.zendedex.community.R
import com.community.common.login.page.EmailVerificationActivity
import com.community.common.login.page.test.LoginTestActivity
import com.community.common.views.CmtyPointTaskTipView
import com.community.common.views.GlobalPointTaskTipView
import com.community.common.views.dialog.LaunchCoinAfterLoginDialog

/**
 * Deferred lookup shared by several hosts, selected by [mode]. The caller casts the
 * [invoke] result to the expected type.
 *
 * Mode:
 *  - 0 — `findViewById<ImageView>(R.id.copy_code_button)` on `host: View`
 *  - 1 — `findViewById<FrameLayout>(R.id.media_root)` on `host: ExclusiveCard`
 *  - 2 — `findViewById<FrameLayout>(R.id.splash_content)` on `host: SplashAdActivity`
 *  - 3 — `intent.getStringExtra("app_name")` on `host: AppCleanScanActivity`
 *  - 4 — the activity's [VideoCleanViewModel] under the default key on `host: VideoCleanActivity`
 *  - 5 — `findViewById<TextView>(R.id.code_incorrect_tv)` on `host: EmailVerificationActivity`
 *  - 6 — `findViewById<TextView>(R.id.point_task_name)` on `host: CmtyPointTaskTipView`
 *  - 7 — `findViewById<CmtyCountDownTextView>(R.id.time_down)` on `host: GlobalPointTaskTipView`
 *  - 8 — `findViewById<RecyclerView>(R.id.content_rv)` on `host: LaunchCoinAfterLoginDialog`
 *  - 9 — `findViewById<ImageView>(R.id.down_sub_icon_1)` on `host: NoPlayingGamesCard`
 *  - 10 — `findViewById<TextView>(R.id.text_transaction_id)` on `host: OrderResultDialog`
 *  - 11 — `findViewById<View>(R.id.size_root)` on `host: AppUpdateAdView`
 *  - else — `findViewById<Button>(R.id.bind_email_btn)` on `host: LoginTestActivity`
 */
class ViewLookupFunction(
    private val host: KeyEvent.Callback,
    private val mode: Int,
) : Function0<Any?> {
    /**
     * The result is Any?, so branches of different types share one signature, and the caller casts
     * to what its mode yields. For example, mode 3 gives a String? and mode 4 gives a
     * VideoCleanViewModel. Any mode outside 0 to 11, including negative values, reaches the
     * LoginTestActivity branch.
     */
    override fun invoke(): Any? =
        when (mode) {
            // Mode 0 only needs a View, so any view whose hierarchy contains copy_code_button
            // works as host.
            0 -> (host as View).findViewById<android.widget.ImageView>(R.id.copy_code_button)
            1 -> (host as ExclusiveCard).findViewById<FrameLayout>(R.id.media_root)
            2 -> {
                (host as SplashAdActivity).findViewById<FrameLayout>(R.id.splash_content)
            }
            // Returns null when the launching intent carries no app_name extra.
            3 -> {
                (host as AppCleanScanActivity).intent.getStringExtra("app_name")
            }
            4 -> {
                val activity = host as VideoCleanActivity
                // Uses the activity's store and default factory, so the view model lives as long
                // as that activity's store.
                val provider = androidx.lifecycle.ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                )
                val modelClass = VideoCleanViewModel::class
                // qualifiedName is null only for local or anonymous classes. The throw rejects
                // them the way ViewModelProvider itself does.
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key has the same format as ViewModelProvider.get(Class) uses. So this
                // returns the instance other default-key lookups in the activity get, and creates
                // it through the factory only on the first request.
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass.java) as VideoCleanViewModel
            }
            5 -> {
                (host as EmailVerificationActivity).findViewById<TextView>(R.id.code_incorrect_tv)
            }
            6 -> {
                (host as CmtyPointTaskTipView).findViewById<TextView>(R.id.point_task_name)
            }
            7 -> {
                (host as GlobalPointTaskTipView).findViewById<com.community.common.views.CmtyCountDownTextView>(R.id.time_down)
            }
            8 -> (host as LaunchCoinAfterLoginDialog).findViewById<RecyclerView>(R.id.content_rv)
            9 -> (host as NoPlayingGamesCard).findViewById<android.widget.ImageView>(R.id.down_sub_icon_1)
            10 -> (host as OrderResultDialog).findViewById<TextView>(R.id.text_transaction_id)
            11 -> (host as AppUpdateAdView).findViewById<View>(R.id.size_root)
            else -> {
                (host as LoginTestActivity).findViewById<Button>(R.id.bind_email_btn)
            }
        }
}
