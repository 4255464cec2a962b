/*
 * Contract a child view implements to report collapse sizes and accept fade progress.
 */
package app.collapse

interface CollapsingChild {
    val minOffset:Int
    val collapsedHeight:Int
    val offsetHeight:Int
    fun setFadeProgress(progress:Float)
}
