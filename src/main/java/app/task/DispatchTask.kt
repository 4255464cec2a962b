/*
 * Runnable that carries an untyped owner and payload and, when run, branches on kind to cast and
 * deliver them. They go to a session's HTTP failure callback, to AppMetrica as an event name, or
 * into a playing-games adapter's list.
 */
package app.task

import app.playinggames.ImageData
import app.playinggames.PlayingGamesEntryAdapter
import com.brilatia.proto.nano.AppDetailInfoProtos
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.impl.Q0

/**
kind:
0 == > pass an IO failure to the session's failure callback
1 == > report a string to AppMetrica as an event
other == > append an app to the playing games adapter
 */
class DispatchTask(
    val kind: Int,
    val owner: Any?,
    val data: Any?,
) : Runnable {

    override fun run() {
        // Each branch casts owner and data unchecked, so a kind paired with the wrong types fails
        // with ClassCastException at run time rather than at construction.
        when (kind) {
            0 -> {
                val boosterBoosterSessionManager = owner as BoosterSessionManager
                val exceptionBoosterSessionManager = data as java.io.IOException
                // The failure is always reported with code 1, and a null exception message becomes
                // "unknown exception"; nothing happens if no failure callback is set.
                boosterBoosterSessionManager.httpClient.failureCallback?.onError(1, exceptionBoosterSessionManager.message ?: "unknown exception")
            }

            1 -> {
                // owner must be null or a Q0 for this nullable cast to succeed.
                val boosterQ0 = owner as Q0?
                val requestQ0 = data as String
                AppMetrica.reportEvent(requestQ0)
            }

            else -> {
                val boosterPlayingGamesEntryAdapter = owner as PlayingGamesEntryAdapter
                val items = boosterPlayingGamesEntryAdapter.items
                val itemsPlayingGamesEntryAdapter = data as AppDetailInfoProtos.AppDetailInfo
                // A null package name, icon URL or label falls back to an empty string, and the
                // whole AppDetailInfo is kept as the item's last field.
                items.add(ImageData(itemsPlayingGamesEntryAdapter.packageName ?: "",
                   itemsPlayingGamesEntryAdapter.icon?.original?.url ?: "",
                   itemsPlayingGamesEntryAdapter.label ?: "",
                    itemsPlayingGamesEntryAdapter))
                // The append happens first, so the new item's index is size minus one: a list of 4
                // grows to 5 and position 4 is notified.
                boosterPlayingGamesEntryAdapter.notifyItemInserted(items.size - 1)
            }
        }
    }
}
