package app.config

/** Told how far a file transfer has got. */
fun interface ProgressListener {
    fun onProgress(current: Long, total: Long)
}
