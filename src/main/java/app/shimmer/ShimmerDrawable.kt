/*
 * Draws a rounded grey placeholder with a 45-degree white highlight band that sweeps across it. A
 * 1.5 s ValueAnimator runs from 0 to 1 and repeats forever. On each frame the update listener
 * invalidates the drawable, and draw reads the animated value to place the band. Becoming visible,
 * a bounds change and start() all run the animator; becoming hidden and stop() end it.
 */
package app.shimmer

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import app.math.lerp

import kotlin.ReplaceWith
import kotlin.math.pow
import kotlin.math.sqrt

class ShimmerDrawable(val cornerRadius: Float) : Drawable(), Animatable {
    private val baseColor = 0xFFF2F2F2.toInt() // 背景色
    private val highlightColor = 0x90FFFFFF.toInt() // 半透明白
    /**
     * Progress goes from 0 to 1 over 1500 ms and then restarts, and every frame triggers a redraw
     * through ShimmerUpdateListener.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        addUpdateListener(ShimmerUpdateListener(this@ShimmerDrawable))
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // This reads the animator's value even when it is not running, so a stopped drawable is
        // drawn at the last progress value.
        val progress = animator.animatedValue as Float
        val viewWidth = bounds.width().toFloat()
        val viewHeight = bounds.height().toFloat()
        val b = getBounds()
        val shimmerWidth: Float
        val shimmerHeight: Float
        // The shader from the previous frame is cleared so that the base fill uses the plain
        // baseColor.
        paint.shader = null
        paint.color = baseColor
        val rect = RectF(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        canvas.save()
        // The highlight is drawn only inside the rounded base rect.
        canvas.clipPath(Path().apply { addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW) })
        //1.扩大渐变范围的宽高，用于消除边界
        shimmerWidth = b.width() * 2f
        shimmerHeight = b.height() * 2f


        //2.计算直角顶点到对角线的距离，减去高度的 20% 后作为竖直方向的扩展量
        val verticalOffset =
            sqrt(
                (viewWidth.toDouble().pow(2.0).toFloat() * viewHeight.toDouble().pow(2.0).toFloat()) / (viewWidth.toDouble().pow(2.0).toFloat() + viewHeight.toDouble().pow(2.0).toFloat())
            ) - b.height() * 0.2f
        //3.按宽高比例计算水平方向的扩展量
        val horizontalOffset = viewWidth / viewHeight * verticalOffset

        //4.根据动画进度在扩展后的范围内计算渐变中心
        //x
        val currentQ1 = b.left - horizontalOffset
        // The centre's x range runs from one side of the bounds widened by horizontalOffset to the
        // other. For bounds 0..100 with an offset of 50.71, that is -50.71 to 150.71.
        var currentQ2 = b.width() + b.left + horizontalOffset
        currentQ2 = lerp(currentQ2, currentQ1, progress, currentQ1) //当前渐变中心的 x 坐标
        //y
        val currentY1 = b.top - verticalOffset
        var currentY2 = b.height() + b.top + verticalOffset
        currentY2 = lerp(currentY2, currentY1, progress, currentY1) //当前渐变中心的 y 坐标

        //Draw Gradient
        var shimmerLeft = currentQ2 - shimmerWidth / 2f
        var shimmerTop = currentY2 - shimmerHeight / 2f
        val shimmerRight = shimmerLeft + shimmerWidth
        val shimmerBottom = shimmerTop + shimmerHeight
        // The gradient spans shimmerLeft to shimmerRight horizontally. It is transparent up to 25
        // %, peaks at 50 % and fades out by 75 %, and CLAMP keeps it transparent beyond those
        // stops. The visible band is therefore half of shimmerWidth, which is one full bounds
        // width.
        paint.setShader(
            LinearGradient(
                shimmerLeft,
                0f,
                shimmerRight,
                0f,
                intArrayOf(Color.TRANSPARENT, highlightColor, Color.TRANSPARENT),
                floatArrayOf(0.25f, 0.5f, 0.75f),
                Shader.TileMode.CLAMP
            )
        )
        // Rotating about the shimmer rect's centre tilts the band diagonally. The clip was set
        // before the rotation, so it stays on the unrotated rounded rect.
        canvas.rotate(45f, shimmerLeft + shimmerWidth / 2f, shimmerTop + shimmerHeight / 2f)
        canvas.drawRect(shimmerLeft, shimmerTop, shimmerRight, shimmerBottom, paint)
        // Undoes the clip and the rotation; pairs with save() after the base fill.
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    // 可见时启动动画，不可见时结束动画
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (visible) animator.start() else animator.end()
        return super.setVisible(visible, restart)
    }

    /**
     * The animation is started on every bounds change, independently of setVisible.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        animator.start()
    }

    override fun isRunning(): Boolean {
        return animator.isRunning
    }

    override fun start() {
        animator.start()
    }

    /**
     * end() rather than cancel() leaves the animated value at its final value of 1, and the next
     * draw uses that value.
     */
    override fun stop() {
        animator.end()
    }
}
