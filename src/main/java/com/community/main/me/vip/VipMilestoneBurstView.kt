/*
 * Draws a glowing burst behind a VIP milestone: twelve wedge-shaped rays that fade outward,
 * rotated by rayAngle, under a soft radial core. The colors come from setColors. Spinning is a
 * loop in which each draw advances the angle and asks for the next frame, so it needs no animator.
 */
package com.community.main.me.vip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class VipMilestoneBurstView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rayRect = RectF()
    private var rayAngle = 0f
    private var spinning = false
    private var inner = 0
    private var mid = 0
    private var rayColor = 0

    /**
     * Rebuilt only when the size or colors change. It is skipped while the view has no size,
     * because a gradient needs a positive radius.
     */
    private fun updateCoreShader() {
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy)
        if (radius <= 0f) return
        // The gradient ends at 0.70 of the radius, but the circle is drawn at 0.72. Clamp fills
        // the outer rim with transparent, so the core has no hard edge.
        corePaint.shader = RadialGradient(
            cx,
            cy,
            radius * 0.70f,
            intArrayOf(inner, mid, Color.TRANSPARENT),
            floatArrayOf(0f, 0.40f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy)
        if (radius <= 0f) return
        canvas.save()
        canvas.rotate(rayAngle, cx, cy)
        // This shader is rebuilt on every frame. The rays are solid out to 12% of the radius and
        // fade to transparent by 65%.
        rayPaint.shader = RadialGradient(
            cx,
            cy,
            radius,
            intArrayOf(rayColor, Color.TRANSPARENT),
            floatArrayOf(0.12f, 0.65f),
            Shader.TileMode.CLAMP
        )
        var angle = 0f
        val modeDisplayTypeWidth = 15f
        // Wedges start at 0°, 30° and so on up to 330°, giving twelve 15° rays with 15° gaps
        // between them.
        while (angle < 360f) {
            rayRect.set(cx - radius, cy - radius, cx + radius, cy + radius)
            canvas.drawArc(rayRect, angle, modeDisplayTypeWidth, true, rayPaint)
            angle += 30f
        }
        canvas.restore()
        val coreRadius = radius * 0.72f
        canvas.drawCircle(cx, cy, coreRadius, corePaint)

        // The angle advances 0.75° per frame, so at 60 fps a full turn takes about 8 seconds. The
        // loop pauses when the view is not visible and resumes on the next draw while spinning is
        // still set.
        if (spinning && visibility == VISIBLE) {
            rayAngle = (rayAngle + 0.75f) % 360f
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCoreShader()
    }

    fun setColors(inner: Int, mid: Int, ray: Int) {
        this.inner = inner
        this.mid = mid
        this.rayColor = ray
        updateCoreShader()
        invalidate()
    }

    fun startSpin() { spinning = true; invalidate() }

    /**
     * Because no redraw is requested, the rays freeze at their current angle.
     */
    fun stopSpin() { spinning = false }
}
