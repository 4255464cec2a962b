/*
 * Builds a DynamicPopUp from a card whose params give an id, a picture url, a button picture url
 * and a mini-game jump link. It shows the pop-up over a bare AppCompat host and checks that it is
 * showing before dismissing it.
 */
package com.brilatia.aegon.popups.dynamic

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.tencent.trpcprotocol.projecta.common.card.nano.Card
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DynamicPopUpTest {
    /** A pop-up that opens the mini-game play page without naming a game shows. */
    @Test
    fun aPopUpToTheMiniGamePlayPageWithoutAGameIdShows() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = Card().apply { params = mapOf(
            "id" to "p1", "imgUrl" to "https://cdn.example/pop.png", "buttonImgUrl" to "https://cdn.example/go.png",
            "jumpLink" to "agame://minigame?page=mini-game-play-game"
        ) }

        val popup = DynamicPopUp(host, PopupDataModel(card))
        popup.show()
        // Runs the main-looper work queued by show before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(popup.isShowing)
        popup.dismiss()
    }
}
