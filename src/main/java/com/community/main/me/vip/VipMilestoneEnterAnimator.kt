/*
 * The dialog's views are driven by one AnimatorSet: the envelope's pop, the flash blink and the
 * glow fade-in start together, the panel follows the envelope and the action button follows the
 * panel. When the glow fade-in starts, startExplode sets the glow turning and drops the confetti;
 * when the whole set ends, scheduleButtonLoop starts the endless shine. The cancelled flag is
 * checked at each of these hand-offs, so a listener that fires after cancel() does nothing.
 */
package com.community.main.me.vip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

/**
 * The entrance of the VIP milestone dialog, coloured by the level's palette: the envelope pops
 * in with a flash, the glow behind it starts turning and the confetti falls, then the panel rises
 * into place, the action button fades in and a shine sweeps across it again and again. cancel()
 * stops everything and leaves the panel and button fully shown.
 */
class VipMilestoneEnterAnimator(
    private val envelope: ImageView,
    private val burst: VipMilestoneBurstView,
    private val confetti: VipMilestoneConfettiView,
    private val panel: View,
    private val flash: View,
    private val actionWrap: View,
    private val shine: View,
    private val palette: VipMilestoneFxTheme.Palette
) {
    private var set: AnimatorSet? = null
    private var shineAnimator: ValueAnimator? = null
    private var cancelled = false

    fun start() {
        envelope.setImageResource(palette.envelopeRes)
        flash.setBackgroundColor(palette.flashColor)
        burst.setColors(palette.glowCoreInner, palette.glowCoreMid, palette.glowRay)
        confetti.setColors(palette.confetti)

        // These match the first value of each animator below, so no view shows at its final look
        // before the set starts.
        envelope.alpha = 0f
        envelope.scaleX = 0.6f
        envelope.scaleY = 0.6f
        flash.alpha = 0f
        burst.alpha = 0f
        panel.alpha = 0f
        // 40dp below its resting place, 120px on a density of 3; panelIn reads this value as its
        // start.
        panel.translationY = panel.resources.displayMetrics.density * 40f
        actionWrap.alpha = 0f
        shine.alpha = 0f

        val envelopeIn = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(envelope, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(envelope, View.SCALE_X, 0.6f, 1f),
                ObjectAnimator.ofFloat(envelope, View.SCALE_Y, 0.6f, 1f)
            )
            duration = 350
            // The overshoot lets the envelope grow a little past full size before it settles at 1.
            interpolator = OvershootInterpolator()
        }
        // The flash rises to 0.8 and falls back to 0 within 300ms.
        val flashBlink = ObjectAnimator.ofFloat(flash, View.ALPHA, 0f, 0.8f, 0f).setDuration(300)
        val burstIn = ObjectAnimator.ofFloat(burst, View.ALPHA, 0f, 1f).setDuration(300)
        burstIn.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                startExplode(this@VipMilestoneEnterAnimator)
            }
        })
        val panelIn = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(panel, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(panel, View.TRANSLATION_Y, panel.translationY, 0f)
            )
            duration = 400
            interpolator = DecelerateInterpolator()
        }
        val actionIn = ObjectAnimator.ofFloat(actionWrap, View.ALPHA, 0f, 1f).setDuration(250)

        set = AnimatorSet().apply {
            // On the timeline the envelope runs 0 to 350ms with the 300ms flash and glow, the
            // panel 350 to 750ms and the button 750 to 1000ms.
            play(envelopeIn).with(flashBlink).with(burstIn)
            play(panelIn).after(envelopeIn)
            play(actionIn).after(panelIn)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Cancelling the set also ends it, so this flag is what keeps the shine from
                    // starting after cancel().
                    if (!cancelled) scheduleButtonLoop(this@VipMilestoneEnterAnimator)
                }
            })
            start()
        }
    }

    private fun startShine() {
        // For a 300px button the shine travels from -300 to 300px in 1200ms; the 600ms delay comes
        // before the first sweep only, and a width of 0 keeps it in place.
        val width = actionWrap.width.toFloat()
        shine.alpha = 1f
        shineAnimator = ValueAnimator.ofFloat(-width, width).apply {
            duration = 1200
            startDelay = 600
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { shine.translationX = it.animatedValue as Float }
            start()
        }
    }

    fun cancel() {
        // Set before the set is cancelled, as that cancel calls onAnimationEnd, which must already
        // see the flag.
        cancelled = true
        set?.cancel()
        set = null
        shineAnimator?.cancel()
        shineAnimator = null
        burst.stopSpin()
        confetti.stop()
        // Every view gets the last value of its animation, so the dialog stays usable when the
        // entrance is cut short; the envelope is left fully shown too.
        envelope.alpha = 1f
        envelope.scaleX = 1f
        envelope.scaleY = 1f
        flash.alpha = 0f
        panel.alpha = 1f
        panel.translationY = 0f
        actionWrap.alpha = 1f
        shine.alpha = 0f
    }

    companion object {
        /** Starts the shine sweeping across the action button, again and again. */
        @JvmStatic
        fun scheduleButtonLoop(animator: VipMilestoneEnterAnimator) {
            if (!animator.cancelled) animator.startShine()
        }

        /** The envelope bursts open: the glow starts turning and the confetti falls. */
        @JvmStatic
        fun startExplode(animator: VipMilestoneEnterAnimator) {
            if (animator.cancelled) return
            animator.burst.startSpin()
            animator.confetti.start()
        }

        /** Fades the flash layer out. */
        @JvmStatic
        fun fadeFlashOut(animator: VipMilestoneEnterAnimator) {
            animator.flash.animate().alpha(0f).setDuration(200).start()
        }

        /** Fades the glow out and stops its turning. */
        @JvmStatic
        fun hideBurst(animator: VipMilestoneEnterAnimator) {
            animator.burst.animate().alpha(0f).setDuration(300)
                .withEndAction { animator.burst.stopSpin() }
                .start()
        }
    }
}
