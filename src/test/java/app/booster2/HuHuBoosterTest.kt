/*
 * Runs a HuHuBooster boost session from start to stop against a Robolectric BoosterService. The
 * service's start is simulated by setting its fields and calling notifyAccSuccess. closeAccelerate
 * must then end the active session, clear those fields and make the service stop itself.
 */
package app.booster2

import android.os.Looper
import app.booster.BoosterResultHandler
import com.brilatia.vpn.BoosterResult
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.ServerInfo
import com.brilatia.vpn.SimpleGameInfo
import com.brilatia.vpn.SolteZoType
import com.zaldetro.booster.sdk.BoosterService
import com.zaldetro.booster.sdk.HuHuSolteZo
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HuHuBoosterTest {

    /**
     * Checks done about every 20 ms of real time and advances the main looper 100 ms of fake time
     * between checks. It fails after 10 s of wall clock. The sleep gives other threads time and
     * idleFor runs posted and delayed main-thread work.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun aRunningBoostSessionIsStoppedThroughTheVpnServiceWhenTheAppClosesIt() {
        val service = Robolectric.buildService(BoosterService::class.java).create().get()
        // A copy-on-write list, so idleUntil can read results while the handler adds to them.
        val results = CopyOnWriteArrayList<BoosterResult>()
        val handler = object : BoosterResultHandler {
            override fun invoke(result: BoosterResult) {
                results += result
            }
        }
        val server = ServerInfo(SolteZoType.HuHuSDK, 3, "eu")
        val game = GameInfo(
            SolteZoType.HuHuSDK, 7, "com.example.shooter", "Shooter", server, null, listOf(server),
            mapOf("game_booster_id" to "boost-1")
        )
        val booster = HuHuBooster(SolteZoType.HuHuSDK, SimpleGameInfo("com.example.shooter", "Shooter"))

        booster.startAccelerate(game, handler)
        // Runs the main-thread work startAccelerate posted; the SDK's session id should then be
        // the game's game_booster_id extra.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("boost-1", HuHuSolteZo.currentAccSessionId())

        // The tunnel comes up: what the service's start task records and reports once the core runs.
        service.accSessionId = "boost-1"
        service.started = true
        HuHuSolteZo.notifyAccSuccess("boost-1")
        idleUntil("the success") { results.any { it is BoosterResult.Success } }
        assertEquals(BoosterCallbackManager.BoosterState.RUNNING, BoosterCallbackManager.activeSession!!.state)
        assertTrue(booster.isBoosting)

        booster.closeAccelerate(game)
        // Waits for both the session to clear and the service to call stopSelf.
        idleUntil("the stop") { BoosterCallbackManager.activeSession == null && shadowOf(service).isStoppedBySelf }

        assertFalse(service.started)
        assertNull(service.accSessionId)
        assertFalse(HuHuSolteZo.isGameAccelerating())
        assertFalse(booster.isBoosting)
    }
}
