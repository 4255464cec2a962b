package com.brilatia.aegon.aigc.pages.character.template

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateAdapterTest {

    @Test
    fun theTemplatesAreShownAndATappedCoverBecomesTheOnlyChosenTemplate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: CusTemplate? = null
        val adapter = TemplateAdapter { picked = it }
        adapter.items.add(CusTemplate(Template().apply { id = "t1"; name = "Knight"; desc = "A brave one" }))
        adapter.items.add(CusTemplate(Template().apply { id = "t2"; name = "Wizard" }, isSelected = true))
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 2); this.adapter = adapter }
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val first = list.findViewHolderForAdapterPosition(0) as TemplateAdapter.TemplateViewHolder
        assertEquals("Knight", first.title.text.toString())
        assertEquals("A brave one", first.desc.text.toString())
        first.getCover().performClick()

        assertSame(adapter.items[0], picked)
        assertTrue(adapter.items[0].isSelected)
        assertFalse(adapter.items[1].isSelected)
    }
}
