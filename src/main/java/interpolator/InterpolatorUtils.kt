/*
 * Turns elapsed wall-clock time between two second-based timestamps into a progress value from 0
 * to 99, shaped by an interpolator. createRandomInterpolator picks one row of thresholds as
 * segment boundaries and a random entry of interpolators for each segment. RandomInterpolator then
 * applies each segment's curve inside that segment's range.
 */
package interpolator

import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import easing.CurveInterpolator
import easing.EaseInterpolator
import util.SizeUtils
import kotlin.random.Random

object InterpolatorUtils {

  /**
   * 计算进度时会用到的插值器，以及插值器的范围
   * */
  @JvmField
  val thresholds: Array<Array<Float>> = arrayOf(
    arrayOf(0.1f, 0.25f, 0.3f, 0.35f, 0.6f, 0.75f, 0.9f, 1f),
    arrayOf(0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.65f, 0.8f, 1f),
    arrayOf(0.2f, 0.3f, 0.35f, 0.45f, 0.6f, 0.8f, 1f),
    arrayOf(0.05f, 0.16f, 0.24f, 0.35f, 0.56f, 0.68f, 1f),
    arrayOf(0.18f, 0.29f, 0.35f, 0.43f, 0.52f, 0.66f, 0.7f, 0.89f, 1f),
    arrayOf(0.12f, 0.18f, 0.46f, 0.6f, 0.8f, 1f),
    arrayOf(0.14f, 0.2f, 0.56f, 0.8f, 1f),
  )

  /**
   * 计算进度时会用到的插值器
   * */
  @JvmField
  val interpolators: Array<Interpolator> = arrayOf(
    AccelerateInterpolator(),
    DecelerateInterpolator(),
    AccelerateDecelerateInterpolator(),
    LinearInterpolator(),
    CurveInterpolator(),
    EaseInterpolator(),
  )

  /**
   * 根据进行到的比率以及设置的插值器，计算当前进度
   * @param startTime 开始的时间戳，单位为秒
   * @param endTime 结束的时间戳，单位为秒
   * @param interpolator 插值器
   * */
  @JvmStatic
  fun computeProgress(
    startTime: Long,
    endTime: Long,
    interpolator: Interpolator
  ): Int {
    // Elapsed time counts whole seconds: start 1000, end 1100 and now 1050 give 0.5, which a
    // linear curve turns into 50. Past the end the result is 99, never 100.
    val totalSecs = endTime - startTime
    val currentSecs = System.currentTimeMillis() / 1000 - startTime
    if (currentSecs > totalSecs) {
      return 99
    }
    val percent = currentSecs.toFloat() / totalSecs
    val result = interpolator.getInterpolation(percent) * 100
    // With start, end and now all equal, 0/0 yields NaN, which is reported as 0.
    if (result.isNaN()) {
      return 0
    }
    return SizeUtils.roundToInt(result).run {
      when {
        this < 0 -> 0
        this > 99 -> 99
        else -> this
      }
    }
  }

  /**
   * 随机产生一条插值器
   * */
  @JvmStatic
  fun createRandomInterpolator(): RandomInterpolator {
    // Every row ends at 1f and rises, so the segments cover 0 to 1; interpolators may repeat
    // across segments.
    val r = thresholds.random(Random)
    val stages = arrayListOf<Pair<Float, Interpolator>>().apply {
      r.forEach { t ->
        add(Pair(t, interpolators.random(Random)))
      }
    }
    return RandomInterpolator(stages)
  }

  /**
   * 随机插值器类
   * @param interpolators 内部多条插值器的列表
   * */
  class RandomInterpolator(@JvmField val interpolators: ArrayList<Pair<Float, Interpolator>>) :
    Interpolator {

    /**
     * Finds the first boundary above input; begin is the previous boundary, or 0. Input 0.2
     * between 0.1 and 0.25 becomes 0.667 in segment terms and returns as 0.1 plus 0.15 times the
     * curve's value. Inputs at or past the last boundary come back unchanged.
     */
    override fun getInterpolation(input: Float): Float {
      var begin = 0f
      var end = 0f
      var interpolator: TimeInterpolator? = null
      for (item in interpolators) {
        if (item.first > input) {
          end = item.first
          interpolator = item.second
          break
        } else {
          begin = item.first
        }
      }
      interpolator ?: return input
      val duration = end - begin
      return begin + duration * interpolator.getInterpolation((input - begin) / duration)
    }
  }

}
