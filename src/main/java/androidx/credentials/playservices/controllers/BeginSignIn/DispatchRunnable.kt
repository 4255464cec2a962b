/*
 * Runs one of five unrelated UI actions chosen by type, casting target and data to what that
 * branch expects; a mismatched cast throws ClassCastException. ExceptionDispatcher posts it with
 * type 0, so the controller's error callback runs on the executor.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.credentials.exceptions.GetCredentialException
import app.reward.RewardVideoDelegate
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.google.android.gms.internal.ads.TopOnAdInfoDelegate
import com.brilano.sdk.core.api.ATAdInfo
import com.vk.id.captcha.web.VKCaptchaWebViewActivity

class DispatchRunnable(
    val type: Int, val target: Any?, val data: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as CredentialProviderBeginSignInController).callback.onError(data as GetCredentialException)
            1 -> {
                target as MyFragment
                val mScanAnimation = target.scanAnimation
                // Stops the scan animation only while the fragment is attached and an image view
                // was given; cancel and then reset leave the animation ready to run again.
                if (target.isAdded) {
                    val imageView = data as AppCompatImageView?
                    if (imageView != null) {
                        imageView.clearAnimation()
                        (mScanAnimation as Animation?)?.cancel()
                        imageView.animation?.cancel()
                        (mScanAnimation as Animation?)?.reset()
                    }
                }
            }

            2 -> VKCaptchaWebViewActivity.k(target as VKCaptchaWebViewActivity, data as String)
            3 -> {
                val listener = (target as RewardVideoDelegate).listener
                // Nothing is delivered when no listener is set.
                listener?.onReward(TopOnAdInfoDelegate(data as ATAdInfo))
            }

            else -> {
                val textView = target as TextView
                // Text width in pixels, truncated, so 120.7 becomes 120; empty text measures 0 and
                // leaves the view unchanged.
                val width = textView.paint.measureText(textView.text.toString()).toInt()
                if (width > 0) {
                    val view = data as View
                    val mLayoutParams = view.layoutParams as FrameLayout.LayoutParams
                    mLayoutParams.width = width
                    mLayoutParams.gravity = Gravity.CENTER
                    // Reassigning the params makes the view lay out again with the new width.
                    view.layoutParams = mLayoutParams
                }
            }
        }
    }
}
