/*
 * Tests DuplicateDetailActivity with a three-picture group handed in as JSON, in which only the
 * first copy is unselected. It checks the three-column grid, where the first picture gets the
 * large holder and the others the normal one. It also checks that the select toggle's text follows
 * the selection. On back, the activity must return RESULT_OK with the group position echoed and
 * each file's choice serialized back in the original order.
 */
package com.brilatia.clean.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.clean.CleanFileItem
import app.clean.FileType
import app.util2.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zendedex.community.R
import duplicate.detail.GridPictureBigHolder
import duplicate.detail.GridPictureHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DuplicateDetailActivityTest {

    @Test
    fun aGroupOfPictureCopiesShowsTheFirstLargeAndTheChoiceMadeThereGoesBackToTheFinder() {
        val app = RuntimeEnvironment.getApplication()
        // A group as the duplicate finder hands it on (CleanFileDetailClick): the first copy stays,
        // the others are chosen for deletion.
        val group = listOf("a.jpg", "b.jpg", "c.jpg").mapIndexed { index, name ->
            CleanFileItem(name = name, path = "/sdcard/DCIM/$name", size = 2048L).apply { selected = index != 0 }
        }
        // The intent carries the file type, the group's position and the group as JSON; the
        // position is only checked to come back unchanged.
        val intent = Intent(app, DuplicateDetailActivity::class.java)
            .putExtra("duplicate_file_type", FileType.PICTURE.value)
            .putExtra("duplicate_files_position", 2)
            .putExtra("duplicate_files", GsonUtils.toJson2(group))
        // setup() runs create, start and resume, so the list is filled before the first idle.
        val activity = Robolectric.buildActivity(DuplicateDetailActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()

        // The pictures lie in a three-column grid, the first across the whole row.
        val list = activity.contentView
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, list.adapter!!.itemCount)
        // A RecyclerView creates view holders only after measure and layout; an exact 1080×1920
        // size leaves room for all three items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 0 uses the large holder, which spans all three columns.
        assertTrue(list.findViewHolderForAdapterPosition(0) is GridPictureBigHolder)
        val second = list.findViewHolderForAdapterPosition(1) as GridPictureHolder
        assertTrue(list.findViewHolderForAdapterPosition(2) is GridPictureHolder)
        // All but the kept copy are chosen, so the toggle offers to unselect them.
        val toggle = activity.emptyView
        assertEquals(app.getString(R.string.unselect_all), toggle.text.toString())

        // The user keeps the second copy too.
        second.itemView.findViewById<ImageView>(R.id.iv_duplicate_select).performClick()
        looper.idle()
        // Clicking the select icon at position 1 clears only that file's choice, leaving just the
        // third chosen.
        assertEquals(listOf(false, false, true), activity.viewModel.fileList.value!!.map { it.selected })
        assertEquals(app.getString(R.string.auto_select), toggle.text.toString())
        // Auto-select chooses every copy but the first again.
        toggle.performClick()
        assertEquals(listOf(false, true, true), activity.viewModel.fileList.value!!.map { it.selected })
        assertEquals(app.getString(R.string.unselect_all), toggle.text.toString())
        // A second click unselects every copy, so the result sent back should hold three false
        // values.
        toggle.performClick()

        // The back press is what sets the result the finder receives.
        activity.onBackPressed()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(2, result.resultIntent.getIntExtra("duplicate_files_position", 0))
        @Suppress("UNCHECKED_CAST")
        val back = GsonUtils.fromJson(
            result.resultIntent.getStringExtra("duplicate_files")!!, object : TypeToken<List<CleanFileItem>>() {}.type
        ) as List<CleanFileItem>
        assertEquals(group.map { it.path }, back.map { it.path })
        // Paths keep their order, and the last toggle left nothing chosen.
        assertEquals(listOf(false, false, false), back.map { it.selected })
    }
}
