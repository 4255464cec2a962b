/*
 * Checks that fetching a playing game's detail publishes the server's cards through
 * MyGameViewModel. The API answers the detail command with one card of type my_game_detail. The
 * test runs the fetch lambda in the view model's scope and waits until innerCardData has a value.
 */
package com.community.main.mygame

import androidx.lifecycle.viewModelScope
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyGameViewModelTest {
    // The selected game's detail is a single card.
    private val api = LoopbackApi(mapOf("acommunity_get_playing_game_detail" to { _: ByteArray ->
        CommonCardData().apply { data = arrayOf(CommonCardItem().apply { type = "my_game_detail" }) }
    }))

    @After
    fun tearDown() = api.close()

    @Test
    fun aGameDetailOfOneCardIsPublished() {
        val viewModel = MyGameViewModel(RuntimeEnvironment.getApplication())

        viewModel.viewModelScope.launch { FetchPlayingGameDetailLambda("com.game.one", viewModel)() }
        api.waitUntil { viewModel.innerCardData.value != null }

        // single() fails unless the published data holds exactly one card.
        assertEquals("my_game_detail", viewModel.innerCardData.value?.first?.data?.single()?.type)
    }
}
