package app.lorrovo

import android.os.Looper
import android.widget.TextView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.push.LorroVoManager
import com.brilatia.aegon.push.PushData
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LorroVoDialogTest {
    private fun reminder(body: String?, ext: String?) = PushData(
        id = 9L, type = "ORDER_REMINDER", title = "Order needs details", body = body, button = "Fill in",
        largeIcon = null, banner = null, jumpUrl = "agame://home", ext = ext
    )

    // The title, body and button text of the order reminder that the push shows.
    private fun shown(push: PushData): List<String> {
        assertTrue(LorroVoManager.showLorroVo(push))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as LorroVoDialog
        return listOf(R.id.tv_title, R.id.tv_content, R.id.btn_process).map { dialog.findViewById<TextView>(it).text.toString() }
    }

    /** An order reminder shows its texts also when its ext is not JSON; one without a body shows no body text. */
    @Test
    fun anOrderReminderShowsItsTextsWhateverItsExtAndNoTextForNoBody() {
        Robolectric.buildActivity(BaseActivity::class.java).setup()

        assertEquals(listOf("Order needs details", "Add your address", "Fill in"), shown(reminder("Add your address", "order_id=7")))
        assertEquals(listOf("Order needs details", "", "Fill in"), shown(reminder(null, """{"order_id":"7"}""")))
    }
}
