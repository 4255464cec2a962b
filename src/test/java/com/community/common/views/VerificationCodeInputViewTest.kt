/*
 * Checks two layout rules of VerificationCodeInputView: cells added after a first layout are
 * spread across the same width, and a vci_textSize attribute given in dp sets the digits' size in
 * pixels.
 */
package com.community.common.views

import android.app.Activity
import android.view.View.MeasureSpec
import android.widget.EditText
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class VerificationCodeInputViewTest {

    @Test
    fun cellsAddedWhileTheViewKeepsItsBoundsAreLaidOutInARow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With spacing 0, each cell is exactly the width divided by the count.
        val input = VerificationCodeInputView(activity, null).apply { cellSpacing = 0 }
        // Measure and layout use the same 600 by 100 bounds, so between the two passes only the
        // number of cells changes.
        val layout = {
            input.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
            input.layout(0, 0, 600, 100)
        }
        layout()

        // Six cells in the same 600px: each 100px wide, side by side.
        input.length = 6
        layout()

        // Left edges step by 600 / 6 = 100.
        assertEquals(listOf(0, 100, 200, 300, 400, 500), (0 until 6).map { input.getChildAt(it).left })
        assertEquals(listOf(100, 200, 300, 400, 500, 600), (0 until 6).map { input.getChildAt(it).right })
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun aTextSizeAttributeDrawsTheDigitsAtThatSize() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The size is given as the string "20dp" and is parsed as a layout attribute value.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.vci_textSize, "20dp").build()
        val input = VerificationCodeInputView(activity, attrs)

        // 20dp at density 2 is 40px.
        assertEquals(40f, (input.getChildAt(0) as EditText).textSize)
    }
}
