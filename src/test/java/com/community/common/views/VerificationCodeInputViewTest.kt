package com.community.common.views

import android.app.Activity
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerificationCodeInputViewTest {

    @Test
    fun cellsAddedWhileTheViewKeepsItsBoundsAreLaidOutInARow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val input = VerificationCodeInputView(activity, null).apply { cellSpacing = 0 }
        val layout = {
            input.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
            input.layout(0, 0, 600, 100)
        }
        layout()

        // Six cells in the same 600px: each 100px wide, side by side.
        input.length = 6
        layout()

        assertEquals(listOf(0, 100, 200, 300, 400, 500), (0 until 6).map { input.getChildAt(it).left })
        assertEquals(listOf(100, 200, 300, 400, 500, 600), (0 until 6).map { input.getChildAt(it).right })
    }
}
