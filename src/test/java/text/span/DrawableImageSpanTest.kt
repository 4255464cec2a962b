/*
 * Lays out and draws a TextView whose text carries a DrawableImageSpan over the tag "%(smile)".
 * Per the test's name, the span's image cannot be loaded. The test passes when drawing completes
 * and the laid-out text is unchanged.
 */
package text.span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrawableImageSpanTest {
    @Test
    fun aTagWhoseImageCannotBeLoadedStillLetsTheTextDraw() {
        val context = RuntimeEnvironment.getApplication()
        val text = SpannableString("hi %(smile) there").apply {
            // Indices 3 to 11 (end exclusive) cover exactly the eight characters of "%(smile)".
            setSpan(DrawableImageSpan(context, 0, 30, 1, 40), 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val view = TextView(context).apply { setText(text) }

        // Width is fixed at 400 and height capped at 100, matching the 400 by 100 bitmap drawn
        // into below.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 400, view.measuredHeight)
        view.draw(Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)))

        assertEquals("hi %(smile) there", view.layout.text.toString())
    }
}
