package metric

import monitor.report.TaskScheduler

/**
 * Runs on the metrics scheduler when the app changes state, for MetricsManager's activity
 * counter: [FOREGROUND] starts the uploader's loop unless it runs already; [BACKGROUND] uploads
 * the pending details at once (the loop's next run is moved up, so one loop stays).
 */
class UploaderStateTask(private val reporter: MetricsReporter, private val state: Int) : Runnable {
    override fun run() {
        val uploader = reporter.uploader ?: return
        when (state) {
            FOREGROUND -> if (!uploader.isRunning) {
                uploader.isRunning = true
                uploader.isIdle = false
                TaskScheduler.execute(uploader.uploadTask)
            }
            BACKGROUND -> if (uploader.isRunning) {
                TaskScheduler.handlerHolder.getHandler().removeCallbacks(uploader.uploadTask)
                uploader.uploadTask.run()
            }
        }
    }

    companion object {
        const val BACKGROUND = 2
        const val FOREGROUND = 3
    }
}
