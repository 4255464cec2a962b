/*
 * Tests TemplateAdapter in two ways. The first test puts the adapter in a plain activity with two
 * hand-made items and checks the bound texts and that a tapped cover becomes the only selected
 * item. The second opens NewTemplateFragment through AppNavigator with a character id against a
 * LoopbackApi template list, and checks the bound row's title and tag. Only the second test
 * replaces the HTTP config, which `restore` puts back.
 */
package com.brilatia.aegon.aigc.pages.character.template

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListRsp
import com.zendedex.community.R
import components.HttpClient2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateAdapterTest {
    /**
     * Captured per test instance, before any test swaps in its own config.
     */
    private val oldConfig = HttpClient2.defaultConfig

    @After
    fun restore() {
        HttpClient2.defaultConfig = oldConfig
    }

    @Test
    fun theTemplatesAreShownAndATappedCoverBecomesTheOnlyChosenTemplate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set by the adapter's click callback; checked by identity below.
        var picked: CusTemplate? = null
        val adapter = TemplateAdapter { picked = it }
        adapter.items.add(CusTemplate(Template().apply { id = "t1"; name = "Knight"; desc = "A brave one" }))
        // The second item starts selected, so the test can see the selection move off it.
        adapter.items.add(CusTemplate(Template().apply { id = "t2"; name = "Wizard" }, isSelected = true))
        // Two grid columns at 1080 px wide put both items on the first row, so both get view
        // holders.
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 2); this.adapter = adapter }
        activity.setContentView(list)
        // Exact measure and layout make the RecyclerView create and bind the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val first = list.findViewHolderForAdapterPosition(0) as TemplateAdapter.TemplateViewHolder
        assertEquals("Knight", first.title.text.toString())
        assertEquals("A brave one", first.desc.text.toString())
        // Tapping the first cover should pick it and clear the earlier pick.
        first.getCover().performClick()

        // assertSame requires the very item in the list to be handed to the callback.
        assertSame(adapter.items[0], picked)
        assertTrue(adapter.items[0].isSelected)
        // Only one selection may remain, so Wizard's preset flag must now be false.
        assertFalse(adapter.items[1].isSelected)
    }

    @Test
    fun theTemplatePageOfANewCharacterShowsItsFreeTemplatesWithTheirTag() {
        // The single reply template has type 2 and freeCount 1, which the test expects to show the
        // tag.
        LoopbackApi(mapOf("aigc_template_list" to { _: ByteArray ->
            TemplateListRsp().apply { list = arrayOf(Template().apply { id = "5"; name = "Knight"; type = 2; freeCount = 1 }) }
        })).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            // The characterID of 7 is passed in the bundle to NewTemplateFragment.
            val app = RuntimeEnvironment.getApplication()
            // what a created character leads to (CreateRoleResultCallback)
            AppNavigator.navigateToFragment(app, R.id.NewTemplateFragment, Bundle().apply { putLong("characterID", 7L) }, null, null, false)
            val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, shadowOf(app).nextStartedActivity)
                .setup().get()
            val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                .fragments.single { it is NewTemplateFragment } as NewTemplateFragment
            val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            // The list fills asynchronously; one reply template means one row.
            api.waitUntil { list.adapter!!.itemCount == 1 }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)

            val item = list.findViewHolderForAdapterPosition(0) as TemplateAdapter.TemplateViewHolder
            assertEquals("Knight", item.title.text.toString())
            // The tag view must be visible for this template.
            assertEquals(View.VISIBLE, item.tagView.visibility)
        }
    }
}
