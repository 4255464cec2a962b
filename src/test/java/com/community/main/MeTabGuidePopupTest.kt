/*
 * Checks how a pressure-screen pop-up waits behind the Me-tab guide. The LoopbackApi answers the
 * coin-point dialog and pressure-screen commands. The test starts the main screen, closes the
 * guide once it is visible, and then looks at which dialog is latest. pressureRetcode chooses
 * whether the server offers a pop-up. DialogUtils' once-per-process guide flag is reset by
 * reflection before and after each test, and its visible flag is reset after each one.
 */
package com.community.main

import android.content.Intent
import android.os.Looper
import android.view.View
import app.ui.download2.DialogUtils
import com.community.LoopbackApi
import com.community.common.views.dialog.CommonPopupDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.PressureScreen
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.PressureScreenRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetCoinPointDialogRsp
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeTabGuidePopupTest {
    // The server's pressure-screen answer: by default a pop-up (retcode 0).
    @Volatile private var pressureRetcode = 0

    private val api = LoopbackApi(mapOf(
        "acommunity_get_coin_point_dialog" to { _: ByteArray ->
            GetCoinPointDialogRsp().apply { topTitle = "Points for playing"; buttonText = "Got it" }
        },
        "acommunity_pressure_screen" to { _: ByteArray ->
            PressureScreenRsp().apply {
                retcode = pressureRetcode
                // Id 7 is what the pop-up shown after the guide closes is checked against.
                data = PressureScreen().apply { id = 7L; closeType = 1 }
            }
        }
    ))

    // The guide shows once a process (DialogUtils' own flag); each test starts as a first start.
    private fun guideShown(shown: Boolean) =
        DialogUtils::class.java.getDeclaredField("meTabGuiderShown").apply { isAccessible = true }.setBoolean(DialogUtils, shown)

    @Before
    fun setUp() = guideShown(false)

    @After
    fun tearDown() {
        api.close()
        guideShown(false)
        DialogUtils.meTabGuiderVisible = false
    }

    /** Starts the main screen and waits until the Me-tab guide is up and the pop-up's answer is handled. */
    private fun openWithGuide(answered: (CommunityMainActivity) -> Boolean): BottomSheetDialog {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Waits for the guide to be visible and for the caller's sign that the pop-up answer was
        // handled, so the guide is closed only after the pop-up was kept.
        api.waitUntil { DialogUtils.meTabGuiderVisible && answered(activity) }
        // A further idle runs whatever those steps posted before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val guide = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(guide.isShowing)
        return guide
    }

    @Test
    fun aPressureScreenPopupThatCameWhileTheMeTabGuideWasUpShowsWhenTheGuideCloses() {
        // Kept, not shown: the guide is up.
        val guide = openWithGuide { it.pressureScreen != null }

        // Closing the guide is what lets the kept pop-up show; the test polls because the show
        // comes asynchronously.
        guide.findViewById<View>(R.id.close_button)!!.performClick()
        api.waitUntil { ShadowDialog.getLatestDialog() is CommonPopupDialog }
        val popup = ShadowDialog.getLatestDialog() as CommonPopupDialog
        assertTrue(popup.isShowing)
        assertEquals(7L, popup.pressureScreen?.id)
    }

    @Test
    fun withNoPopupKeptClosingTheGuideShowsNothing() {
        // A non-zero retcode means no pop-up is offered, so the wait is only for the
        // pressure-screen request to have been sent.
        pressureRetcode = 1
        val guide = openWithGuide { api.commands.contains("acommunity_pressure_screen") }

        guide.findViewById<View>(R.id.close_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No new dialog appeared: the latest dialog is still the guide, now closed.
        assertEquals(guide, ShadowDialog.getLatestDialog())
        assertTrue(!guide.isShowing)
    }
}
