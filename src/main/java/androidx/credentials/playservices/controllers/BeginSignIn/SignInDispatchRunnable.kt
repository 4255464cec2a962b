/*
 * Dispatches one of several unrelated actions, chosen by the integer type, each taking its
 * receiver from target and its input from argument. The caller must pair each type with a target
 * and an argument of the classes that branch expects, since every branch casts them and a mismatch
 * or a null fails at run time. The runnable keeps no state besides its three constructor values,
 * so running it again repeats the same action.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import android.content.Context
import android.webkit.WebResourceError
import android.widget.Toast
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import app.booster.task.AppUtils
import app.booster.task.InstalledAppManager
import com.brilatia.aegon.app.appmanager.AppInfo
import com.brilatia.aegon.pages.AppUpdatesFragment
import com.brilatia.aegon.plugin.topon.api1.reward.IAdRewardVideoListener
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R
import com.google.android.gms.internal.ads.TopOnAdInfoDelegate
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.rewardvideo.mm.RewardVideoSupport
import java.util.concurrent.Executor
import com.vk.id.captcha.web.g_2
import app.reward.RewardVideoDelegate

public class SignInDispatchRunnable public constructor(
    public final val type: Int,
    public final val target: Any?,
    public final val argument: Any?
) : Runnable {
    public override fun run() {
        val signInCallback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
        val getCredentialException: GetCredentialException
        val appUpdatesFragment: AppUpdatesFragment
        val context: Context
        val taskRunner: Executor
        val runnable: Runnable
        val captchaClient: g_2
        val webResourceError: WebResourceError
        val rewardVideoDelegate: RewardVideoDelegate
        val iAdRewardVideoListener: IAdRewardVideoListener?
        when (this.type) {
            // Forwards the exception to onError of the controller's callback (the target).
            0 -> {
                // The generic part of this cast is unchecked because of type erasure; only the raw
                // CredentialManagerCallback interface is verified here.
                @Suppress("UNCHECKED_CAST")
                signInCallback =
                    this.target as CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
                getCredentialException = this.argument as GetCredentialException
                signInCallback.onError(getCredentialException)
            }
            // Type 1: the target is an AppUpdatesFragment and the argument is the Context for its
            // update list; dataLoaded is set first, so it is already true while loadUpdateList
            // runs.
            1 -> {
                appUpdatesFragment = this.target as AppUpdatesFragment
                appUpdatesFragment.dataLoaded = true
                context = this.argument as Context
                appUpdatesFragment.loadUpdateList(context, true)
            }
            2 -> {
                // Type 2: the target must be a Context and the argument a String, both passed
                // straight to RewardVideoSupport.load.
                RewardVideoSupport.load(this.target as Context, this.argument as String)
            }
            3 -> {
                // Only hands the runnable to the executor, which decides where it runs.
                taskRunner = this.target as Executor
                runnable = this.argument as Runnable
                taskRunner.execute(runnable)
            }
            4 -> {
                // Type 4: calls the static c on g_2 with the target instance and the
                // WebResourceError argument.
                captchaClient = this.target as g_2
                webResourceError = this.argument as WebResourceError
                g_2.c(captchaClient, webResourceError)
            }
            5 -> {
                // Type 5: reports play start to the delegate's listener, wrapping the ATAdInfo
                // argument in a TopOnAdInfoDelegate.
                rewardVideoDelegate = this.target as RewardVideoDelegate
                iAdRewardVideoListener = rewardVideoDelegate.listener
                // With no listener set nothing happens, and the argument is then never cast.
                if (iAdRewardVideoListener != null) {
                    iAdRewardVideoListener.onRewardedVideoAdPlayStart(
                        TopOnAdInfoDelegate(this.argument as ATAdInfo)
                    )
                }
            }
            else -> {
                // Any other type: the target is an AppDetailV2Activity and the argument is the
                // AppInfo whose label fills the hint text; the toast is shown whether or not the
                // app turns out to be installed.
                val appInfo: AppInfo = this.argument as AppInfo
                Toast.makeText(
                    (this.target as AppDetailV2Activity).context,
                    (this.target as AppDetailV2Activity).context.getString(
                        R.string.download_task_open_app_hint,
                        appInfo.label
                    ),
                    1
                ).show()
                // The app is launched only if isInstalled approves the package name; a null
                // appDetailInfo passes a null name to isInstalled.
                if (InstalledAppManager.getInstance(
                        (this.target as AppDetailV2Activity).context
                    ).isInstalled((this.target as AppDetailV2Activity).appDetailInfo?.packageName)
                ) {
                    val context2: Context = (this.target as AppDetailV2Activity).context
                    val str: String? = (this.target as AppDetailV2Activity).appDetailInfo?.packageName
                    // The package name is read again from appDetailInfo rather than reused, and
                    // the !! throws NullPointerException if it is null at this point.
                    AppUtils.launchApp(context2, str!!)
                }
            }
        }
    }
}
