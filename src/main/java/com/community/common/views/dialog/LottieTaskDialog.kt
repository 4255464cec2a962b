/*
 * Task-animation dialog that requests a Lottie composition from a remote URL asynchronously, plays
 * the animation, and dismisses itself when the animation ends. Load success and failure go to
 * separate handler classes that are given this dialog. The stopped flag is set in onStop and
 * cleared in onStart, and guards the end callback.
 */
package com.community.common.views.dialog

import android.animation.Animator
import android.app.Activity
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.zendedex.community.R

class LottieTaskDialog(activity: Activity): BaseCountDownDialog(activity) {
    val lottieView: LottieAnimationView by lazy { findViewById<LottieAnimationView>(R.id.animation_view) }

    /**
     * Set before cancelAnimation in onStop, so an end callback arriving after the stop returns
     * early instead of dismissing.
     */
    @JvmField var stopped = false
    // 任务动画 lottie 文件地址
    private val animationUrl: String =
        "https://assets.example/xy/admin/8iHKc8sm.json"

    companion object{
        const val DEFAULT_STYLE  = 0
    }

    override fun getLayoutResId(): Int = R.layout.dialog_cmty_view_task

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        window?.setBackgroundDrawable(null)
        // Starting the request can throw. The catch then hides the animation view rather than
        // letting initView fail.
        try{
            // 异步请求 lottie json 文件
            LottieCompositionFactory.fromUrl(context, animationUrl).also {
                it.addListener { composition -> LottieResultListener(this).onResult(composition) }
                it.addFailureListener { error -> LottieResultHandler(this, 0).onResult(error) }
            }
        }catch(t:Throwable){
            lottieView.visibility = View.GONE
        }

        lottieView.addAnimatorListener(object:Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (stopped) {
                    return
                }

                // Dismisses only while the host activity is neither finishing nor destroyed and
                // the dialog is still showing.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (isShowing) {
                        dismiss()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        lottieView.playAnimation()
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        stopped = true
        lottieView.cancelAnimation()
        super.onStop()
    }
}
