/*
 * Reacts to download events for a chat screen by stopping the presenter's auto-exit timer when a
 * download starts for an app that the newest apps-card message lists. The package list is rebuilt
 * from that message on each start event, not cached. Pause, cancel and finish do nothing.
 */
package app.chat.message

import android.content.Context
import app.chat.message3.MessageItemType as ChatItemType
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.chat.ChatActivity
import com.brilatia.aegon.download.DownloadTask

class ChatDownloadListener(private val chatActivity: ChatActivity) : DownloadEvent.DownloadListener {

    override fun onDownloadStart(context: Context, downloadTask: DownloadTask) {
        val manager = chatActivity.presenter

        val pkg = downloadTask.simpleDisplayInfo?.packageName.orEmpty()
        // A task with no package name can't match any card entry, so the timer keeps running.
        if (pkg.isEmpty()) return

        val messages = manager.getMessages()

        // Goes on only when the newest message passes isAppsCardMessage: not sent by the user, a
        // live MESSAGE item and holding an APPS item.
        if (messages.isEmpty() || !ChatMessageManager.isAppsCardMessage(messages.last())) return

        val previousPkgs = run {
            var pkgs: List<String> = emptyList()

            val last = manager.getMessages()
            if (last.isNotEmpty()) {
                val chatMsg = last.last().chatMsg

                if (chatMsg != null) {
                    val items = chatMsg.items

                    if (!items.isNullOrEmpty()) {
                        // If one message holds several APPS items, only the packages of the last
                        // one are compared.
                        val appItem = items.lastOrNull {
                            it.type == ChatItemType.APPS.cmd
                        }

                        if (appItem != null) {
                            pkgs = buildList {
                                // Null entries and entries with an empty package name are skipped,
                                // so a card with no usable packages gives an empty list and never
                                // cancels.
                                appItem.cardItems?.data?.filterNotNull()?.forEach { item ->
                                    val itemPkg = item.appInfo?.packageName.orEmpty()
                                    if (itemPkg.isNotEmpty()) add(itemPkg)
                                }
                            }
                        }
                    }
                }
            }

            pkgs
        }
        // 下载的应用在最后一条应用卡片中时取消自动计时
        if (pkg in previousPkgs) {
            manager.cancelAutoExit()
        }
    }

    override fun onDownloadPause(context: Context, downloadTask: DownloadTask) {
    }

    override fun onDownloadCancel(context: Context, downloadTask: DownloadTask) {
    }

    override fun onDownloadFinish(context: Context, downloadTask: DownloadTask) {
    }
}
