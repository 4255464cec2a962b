/*
 * Binds a CmtyVipEntryView, holding one benefit that has a jump URL, inside a bare activity. The
 * test then taps the benefit's row and checks that the started page carries that URL in an
 * OpenConfig message.
 */
package com.community.common.views

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.main.me.vip.VipUiInfo
import com.zendedex.community.R
import com.google.protobuf.nano.MessageNano
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CmtyVipEntryViewTest {

    @Test
    fun aTapOnAVipBenefitOpensItsPage() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = screen.get()
        val entry = CmtyVipEntryView(activity, null)
        activity.setContentView(entry)
        // Of this benefit's fields, only jumpUrl is checked after the tap.
        val benefit = VipUiInfo.VipBenefitUi(7, "Gift pack", null, true, jumpUrl = "https://club.localhost/gift")
        entry.bind(VipUiInfo(1, true, null, null, null, null, "Club", null, null, listOf(benefit)), false)
        shadowOf(Looper.getMainLooper()).idle()

        val list = entry.findViewById<RecyclerView>(R.id.vip_entry_benefits)
        // The RecyclerView is measured and laid out by hand at 1080 by 400, so its first row
        // exists as a child to click.
        list.measure(1080, 400); list.layout(0, 0, 1080, 400)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The page may be started from the activity or from its application, so both records are
        // read.
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        assertNotNull(started)
        // The config travels as serialized bytes under pageOneConfigBytes and is parsed back here
        // to read url.
        val config = MessageNano.mergeFrom(OpenConfigProtos.OpenConfig(), started.getByteArrayExtra("pageOneConfigBytes"))
        assertEquals("https://club.localhost/gift", config.url)
        // Takes the activity down to destroyed, so the view's lifecycle ends inside the test.
        screen.pause().stop().destroy()
    }
}
