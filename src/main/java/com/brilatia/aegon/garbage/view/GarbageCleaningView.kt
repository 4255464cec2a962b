/*
 * Plays a looping cleanup animation in which each round takes four image views, flies them from
 * the four sides toward the centre while they shrink, spin and fade, then detaches them and
 * returns their holders to a reuse pool. startCleaningAnimation plans one round and posts a
 * delayed what-0 message to the handler built around GarbageCleaningHandler. stopAnimation removes
 * pending what-0 messages and cancels running sets. A set is listed in animatingHolders from its
 * start until it ends or is cancelled, and its holder then goes to recycledImageHolders, which
 * obtainImageHolder drains before creating new views.
 */
package com.brilatia.aegon.garbage.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.garbage.handler.GarbageCleaningHandler
import logging.Logger
import java.util.Random

open class GarbageCleaningView : FrameLayout {
    /**
     * Holders whose views have already been detached, reused oldest first so a new ImageView is
     * not built for every image of every round.
     */
    private val recycledImageHolders = ArrayList<ImageHolder>()
    /**
     * A set is added only when it really starts, after its start delay, and is removed on end or
     * cancel.
     */
    private val animatingHolders = ArrayList<AnimatorSet>()
    val random = Random()
    /**
     * Size in px of each image, also used to centre targets (imageSize / 2) and to start the
     * left-hand images fully off screen.
     */
    private val imageSize = 300
    private val imageLayoutParams = LayoutParams(imageSize, imageSize)
    private val scaleEnd = 0.3f
    /**
     * Each image's centre ends 100 px left or right of and above or below the view centre, so the
     * four images close in on a 200 px square.
     */
    private val travelDistance = 100

    private val handler: Handler = Handler(GarbageCleaningHandler(this@GarbageCleaningView))
    /**
     * Entries may be Int resource ids, Drawable or Bitmap; setImage throws
     * IllegalArgumentException for any other type, and null or empty falls back to
     * garbageImageResIds.
     */
    var customImages: List<Any>? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Either way a fresh random image is set, so a reused view does not keep last round's picture;
     * positions are left for the caller to fill in.
     */
    fun obtainImageHolder(): ImageHolder {
        var holder: ImageHolder
        if (!recycledImageHolders.isEmpty()) {
            holder = recycledImageHolders.removeAt(0)
        } else {
            holder = ImageHolder(ImageView(context).apply {
                layoutParams = imageLayoutParams
            })
        }
        setImage(holder.view)
        return holder
    }

    /** The handler that schedules the animation rounds. */
    val animationHandler: Handler get() = handler

    /** The animators running now. */
    val animatorSets: ArrayList<AnimatorSet> get() = animatingHolders

    /** Stops scheduling rounds and cancels every running animator. */
    fun stopAnimation() {
        handler.removeMessages(0)
        // Each set is taken off the list before cancel, so the loop always shrinks; the set's
        // cancel listener then detaches the view and pools the holder.
        while (animatingHolders.isNotEmpty()) {
            animatingHolders.removeAt(0).cancel()
        }
    }

    /**
     * Example for a 1080 x 1920 view: the top-left image ends at (290, 710) and the bottom-right
     * at (490, 910); the start delays are 0, 200, 500 and 800 ms, and each animation lasts 1200
     * ms.
     */
    fun startCleaningAnimation() {
        // A round is already scheduled
        if (handler.hasMessages(0)) {
            return
        }
        // Layout has not completed yet, retry shortly
        if (width == 0 || height == 0) {
            handler.sendEmptyMessageDelayed(0, 100)
            return
        }

        // Posted before the images are planned, so any further call returns at the hasMessages
        // check until this message is handled 1200 ms later, while the 800 ms image is still
        // running.
        handler.sendEmptyMessageDelayed(0, 400 * 3L)

        // Top left
        val tlHolder = obtainImageHolder()
        tlHolder.fromX = 0f - imageSize
        tlHolder.toX = (width / 2 - travelDistance - imageSize / 2).toFloat()
        // Starts somewhere in the top sixth of the view, 0..319 px for a height of 1920.
        tlHolder.fromY = random.nextInt(height / 6).toFloat()
        tlHolder.toY = (height / 2 - travelDistance - imageSize / 2).toFloat()
        tlHolder.fromRotation = random.nextInt(60).toFloat()
        tlHolder.toRotation = tlHolder.fromRotation + random.nextInt(90)
        animateHolder(tlHolder, 0)

        // Bottom right
        val brHolder = obtainImageHolder()
        brHolder.fromX = width.toFloat()
        brHolder.toX = (width / 2 + travelDistance - imageSize / 2).toFloat()
        // Starts in the bottom sixth, 1601..1920 px for a height of 1920.
        brHolder.fromY = (height - random.nextInt(height / 6)).toFloat()
        brHolder.toY = (height / 2 + travelDistance - imageSize / 2).toFloat()
        brHolder.fromRotation = random.nextInt(60).toFloat()
        // Right-hand images subtract from their start angle and left-hand ones add to it, so the
        // two sides spin in opposite directions.
        brHolder.toRotation = brHolder.fromRotation - random.nextInt(90)
        animateHolder(brHolder, (400 * 0.5).toLong())

        // Top right
        val trHolder = obtainImageHolder()
        trHolder.fromX = width.toFloat()
        trHolder.toX = (width / 2 + travelDistance - imageSize / 2).toFloat()
        trHolder.fromY = random.nextInt(height / 6).toFloat()
        trHolder.toY = (height / 2 - travelDistance - imageSize / 2).toFloat()
        trHolder.fromRotation = random.nextInt(60).toFloat()
        trHolder.toRotation = trHolder.fromRotation - random.nextInt(90)
        animateHolder(trHolder, ((400 * 1.25).toLong()))

        // Bottom left
        val blHolder = obtainImageHolder()
        blHolder.fromX = 0f - imageSize
        blHolder.toX = (width / 2 - travelDistance - imageSize / 2).toFloat()
        blHolder.fromY = (height - random.nextInt(height / 6)).toFloat()
        blHolder.toY = (height / 2 + travelDistance - imageSize / 2).toFloat()
        blHolder.fromRotation = random.nextInt(60).toFloat()
        blHolder.toRotation = blHolder.fromRotation + random.nextInt(90)
        animateHolder(blHolder, ((400 * 2).toLong()))

    }

    fun animateHolder(holder: ImageHolder, startDelay: Long) {
        val view = holder.view
        // Hidden while it waits out its start delay, so it does not show at its layout position
        // before the translation takes over.
        view.alpha = 0.0f
        addView(view)
        val animTranslationX: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", holder.fromX, holder.toX)
        val animTranslationY: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", holder.fromY, holder.toY)
        val animRotationX: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", holder.fromRotation, holder.toRotation)
        // Fades from full to 0.7 at the midpoint and then to invisible at the end of the 1200 ms.
        val animAlphaX: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.7f, 0.0f)
        val animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scaleEnd)
        val animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scaleEnd)

        val set = AnimatorSet().apply {
            duration = 400 * 3L
            // All six animators share this delay and duration, so position, scale, spin and fade
            // stay in step.
            this.startDelay = startDelay
            playTogether(animTranslationX, animTranslationY, animScaleX, animScaleY, animRotationX, animAlphaX)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animatingHolders.add(this@apply)
                }

                override fun onAnimationEnd(animation: Animator) {
                    animatingHolders.remove(this@apply)
                    removeView(holder.view)
                    // Cancelling a running AnimatorSet calls onAnimationCancel and then
                    // onAnimationEnd, so this check keeps a holder from entering the pool twice.
                    if (!recycledImageHolders.contains(holder)) {
                        recycledImageHolders.add(holder)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    animatingHolders.remove(this@apply)
                    removeView(holder.view)
                    if (!recycledImageHolders.contains(holder)) {
                        recycledImageHolders.add(holder)
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        set.start()
    }

    /**
     * Picks uniformly at random on each call; open so a subclass can choose the images some other
     * way.
     */
    open fun setImage(view: ImageView) {
        if (customImages?.isNotEmpty() == true) {
            val image = customImages!![random.nextInt(customImages!!.size)]
            when (image) {
                is Int -> {
                    view.setImageResource(image)
                }

                is Drawable -> {
                    view.setImageDrawable(image)
                }

                is Bitmap -> {
                    view.setImageBitmap(image)
                }

                else -> {
                    throw IllegalArgumentException("Unsupported image type: ${image::class.java.name}")
                }
            }
        } else {
            view.setImageResource(garbageImageResIds[random.nextInt(garbageImageResIds.size)])
        }
    }

    /**
     * Start and end translation in px and rotation in degrees, written by startCleaningAnimation
     * before animateHolder reads them.
     */
    class ImageHolder(val view: ImageView) {
        var fromX = 0f
        var toX = 0f
        var fromY = 0f
        var toY = 0f
        var fromRotation = 0f
        var toRotation = 0f
    }

    companion object {
        private val logger = Logger("Garbage|GarbageCleaningView")
        val garbageImageResIds = arrayListOf<Int>(
            com.zendedex.community.R.drawable.garbage_app_1,
            com.zendedex.community.R.drawable.garbage_app_2,
            com.zendedex.community.R.drawable.garbage_app_3,
            com.zendedex.community.R.drawable.garbage_app_4,
            com.zendedex.community.R.drawable.garbage_app_5,
            com.zendedex.community.R.drawable.garbage_app_6,
        )
    }
}
