/*
 * Contract for a playable video view: release it, query readiness and playback, and pause.
 */
package app.card.grid

interface VideoPlayable {
    fun release()
    fun isReady(): Boolean
    fun isPlaying(): Boolean
    fun pauseVideo()
}
