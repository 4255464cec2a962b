/*
 * Callback pair for starting playback and for stopping it, with a flag for whether the user
 * stopped it.
 */
package card2

interface DiscoverStateListener {
    /**
     * 开始播放
     */
    fun startPlayback()

    fun stopPlayback(byUser:Boolean)
}
