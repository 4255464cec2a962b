/*
 * Carries DownloadTask updates between components as broadcasts. Receiver acts only on intents
 * whose action equals CHANGE_ACTION. It reads the task from the params_data extra and hands it to
 * itself when it also implements TaskChangeListener.
 */
package com.synetix.components.downloader.misc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.synetix.components.downloader.db.DownloadTask

/**
 * Download Task Data receiver
 *
 */
class DownloadTaskChangeReceiver {

    interface TaskChangeListener {
        fun onTaskChanged(task: com.synetix.components.downloader.db.DownloadTask)
    }

    open class Receiver : BroadcastReceiver() {
        /**
         * onReceive is final, so subclasses can react only through onTaskChanged. A null action
         * makes the equals check false, and the intent is ignored.
         */
        final override fun onReceive(mContext: Context, intent: Intent) {
            try {
                if (intent.action.equals(CHANGE_ACTION)) {
                    var task: com.synetix.components.downloader.db.DownloadTask? =
                        intent.getParcelableExtra("params_data")
                    // A received task is delivered when this receiver is a TaskChangeListener; errors are only logged below.
                    if (task != null) {
                        (this as? TaskChangeListener)?.onTaskChanged(task)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    companion object {
        /**
         * With the class's simple name, the action becomes DownloadTaskChangeReceiver.change.
         */
        val CHANGE_ACTION = DownloadTaskChangeReceiver::class.java.simpleName + ".change"
    }
}
