/*
 * Performs one of three actions selected by type, casting target and argument to whatever that
 * branch needs. Type 0 passes an unknown-error exception to a credential callback's onError. Type
 * 1 builds an update-check request from cached app info and posts it. Any other type reports an ad
 * click to a reward-video listener.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import android.content.Context
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import app.booster.task.AppUtils
import com.brilatia.aegon.app.model.AppDigestForUpdate
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.plugin.topon.api1.reward.IAdRewardVideoListener
import com.google.android.gms.internal.ads.TopOnAdInfoDelegate
import com.brilano.sdk.core.api.ATAdInfo
import app.reward.RewardVideoDelegate

public class SignInUnknownDispatchRunnable public constructor(
    public final val type: Int,
    public final val target: Any?,
    public final val argument: Any?
) : Runnable {
    public override fun run() {
        val rewardVideoDelegate: RewardVideoDelegate
        val iAdRewardVideoListener: IAdRewardVideoListener?
        when (this.type) {
            // Forwards the unknown error to onError of the controller's callback (the target).
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (this.target as CredentialManagerCallback<GetCredentialResponse, GetCredentialException>)
                    .onError(this.argument as GetCredentialUnknownException)
            }
            1 -> {
                // Holds one digest per enabled app; disabled apps are left out, so the list can
                // end up empty and is still posted.
                val arrayList = ArrayList<AppDigestForUpdate>()
                val context: Context =
                    (this.target) as Context
                val list = AppUtils.getCachedAppInfoList(context)
                // When the cache returns null or an empty list nothing is posted, so the callback
                // in argument is never used.
                if (list != null && list.isNotEmpty()) {
                    for (appInfo in list) {
                        // a missing entry aborts the whole update check
                        if (appInfo == null) {
                            return
                        }
                        if (appInfo.isEnabled) {
                            arrayList.add(
                                AppDigestForUpdate.from(
                                    appInfo.getAppDigest(),
                                    appInfo.isSystemApp
                                )
                            )
                        }
                    }
                    // Posts the digests to the URL that NetworkApi.buildUrl makes from
                    // "app/update" with null for its other two parameters; the argument must be a
                    // NetworkApi.ResponseCallback.
                    NetworkApi.post(
                        context,
                        arrayList,
                        NetworkApi.buildUrl("app/update", null, null),
                        this.argument as NetworkApi.ResponseCallback
                    )
                }
            }
            else -> {
                rewardVideoDelegate = this.target as RewardVideoDelegate
                iAdRewardVideoListener = rewardVideoDelegate.listener
                // With no listener set, the click is dropped and the ATAdInfo argument is never
                // cast.
                if (iAdRewardVideoListener != null) {
                    iAdRewardVideoListener.onRewardedVideoAdPlayClicked(
                        TopOnAdInfoDelegate(this.argument as ATAdInfo)
                    )
                }
            }
        }
    }
}
