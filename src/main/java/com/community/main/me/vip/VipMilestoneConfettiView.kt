/*
 * The view animates its own confetti: start() fills the list with pieces at random places, speeds
 * and spins scaled by screen density. Each onDraw draws every piece, moves it one step and asks
 * for the next frame while any piece is still above the bottom edge. Once all have fallen past the
 * view, onDraw clears them and stops by itself. stop() and detaching from the window clear them at
 * once.
 */
package com.community.main.me.vip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * Confetti of the VIP milestone dialog: pieces in the palette's main colours (each with its
 * shadow colour beneath) fall from the top and turn as they fall, until they leave the view or
 * stop() is called.
 */
class VipMilestoneConfettiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private class Piece(
        var x: Float,
        var y: Float,
        val speed: Float,
        val drift: Float,
        var angle: Float,
        val spin: Float,
        val size: Float,
        val color: VipMilestoneFxTheme.ConfettiColor
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pieces = ArrayList<Piece>()
    private var colors: List<VipMilestoneFxTheme.ConfettiColor> = emptyList()
    private var running = false

    fun setColors(colors: List<VipMilestoneFxTheme.ConfettiColor>) {
        this.colors = colors
    }

    /** Drops a new batch of pieces from above the top edge. Nothing falls without colours. */
    fun start() {
        if (colors.isEmpty()) return
        pieces.clear()
        val density = resources.displayMetrics.density
        // Before layout the view has no width yet, so the pieces spread over the screen's width
        // instead.
        val w = if (width > 0) width.toFloat() else resources.displayMetrics.widthPixels.toFloat()
        // With a density of 2, pieces start up to 400px above the top, fall 6 to 14px a frame,
        // drift up to 2px sideways and are 10 to 20px wide by half that; colours cycle through the
        // list in order.
        repeat(PIECE_COUNT) {
            pieces.add(
                Piece(
                    x = Random.nextFloat() * w,
                    y = -Random.nextFloat() * 200f * density,
                    speed = (3f + Random.nextFloat() * 4f) * density,
                    drift = (Random.nextFloat() - 0.5f) * 2f * density,
                    angle = Random.nextFloat() * 360f,
                    spin = (Random.nextFloat() - 0.5f) * 12f,
                    size = (5f + Random.nextFloat() * 5f) * density,
                    color = colors[it % colors.size]
                )
            )
        }
        running = true
        invalidate()
    }

    fun stop() {
        running = false
        pieces.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pieces.isEmpty()) return
        val shadowOffset = resources.displayMetrics.density
        var anyVisible = false
        for (p in pieces) {
            // A piece whose top is below the bottom edge is neither drawn nor moved again.
            if (p.y - p.size > height) continue
            anyVisible = true
            canvas.save()
            canvas.rotate(p.angle, p.x, p.y)
            paint.color = p.color.shadow
            // The shadow is drawn first, one dp right and down, so the main rect covers it but for
            // its lower and right edges.
            canvas.drawRect(p.x - p.size / 2 + shadowOffset, p.y - p.size / 4 + shadowOffset,
                p.x + p.size / 2 + shadowOffset, p.y + p.size / 4 + shadowOffset, paint)
            paint.color = p.color.main
            canvas.drawRect(p.x - p.size / 2, p.y - p.size / 4, p.x + p.size / 2, p.y + p.size / 4, paint)
            canvas.restore()
            if (running) {
                p.y += p.speed
                p.x += p.drift
                p.angle += p.spin
            }
        }
        // The frame loop lasts only while running and some piece still shows; when none shows, the
        // batch ends even if running was still set.
        if (running && anyVisible) {
            postInvalidateOnAnimation()
        } else if (!anyVisible) {
            running = false
            pieces.clear()
        }
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val PIECE_COUNT = 60
    }
}
