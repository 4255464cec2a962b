/*
 * Makes the activity's animPart visible when the animation begins; the end and repeat callbacks do
 * nothing, so visibility is never reset here.
 */
package app.detail2

import android.view.View
import android.view.animation.Animation
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity

class ShowOnAnimationStartListener(private val activity: AppDetailV2Activity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        activity.animPart?.visibility = View.VISIBLE
    }
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
}
