/*
 * Runnable that, depending on kind, either routes a network response to a session's callbacks or
 * appends an app entry to the small playing-games adapter.
 */
package app.task

import app.playinggames.ImageData
import app.playinggames.PlayingGamesSmallAdapter
import com.brilatia.proto.nano.AppDetailInfoProtos
import components.NetResponse

/**
kind:
0 == > pass a response to the session's response or failure callback
other == > append an app to the small playing games adapter
 */
class ResponseTask(
    val kind: Int,
    val owner: Any?,
    val data: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Here the roles are swapped relative to the other tasks: owner is the response
                // and data is the session manager.
                val boosterNetResponse = owner as NetResponse<*>
                val boosterBoosterSessionManager = data as BoosterSessionManager

                // Success passes the whole response to responseCallback; otherwise the response's
                // own code and message go to failureCallback. A null callback on either path drops
                // the result.
                if (boosterNetResponse.isSuccessful) {
                    boosterBoosterSessionManager.httpClient.responseCallback?.onResponse(boosterNetResponse)
                } else {
                    boosterBoosterSessionManager.httpClient.failureCallback?.onError(boosterNetResponse.code, boosterNetResponse.message)
                }
            }

            else -> {
                val boosterPlayingGamesEntryAdapter = owner as PlayingGamesSmallAdapter
                val items = boosterPlayingGamesEntryAdapter.items
                val itemsPlayingGamesEntryAdapter = data as AppDetailInfoProtos.AppDetailInfo
                // A null package name, icon URL or label becomes an empty string, and the full
                // AppDetailInfo is stored with the item.
                items.add(ImageData(itemsPlayingGamesEntryAdapter.packageName ?: "",
                    itemsPlayingGamesEntryAdapter.icon?.original?.url ?: "",
                    itemsPlayingGamesEntryAdapter.label ?: "",
                    itemsPlayingGamesEntryAdapter))
                // Notified after the append, so with 2 items before, the list holds 3 and position
                // 2 is announced.
                boosterPlayingGamesEntryAdapter.notifyItemInserted(items.size - 1)
            }
        }
    }
}
