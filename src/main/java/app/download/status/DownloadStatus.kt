/*
 * These are download states, each with a fixed typeId equal to its declaration order, from 0 to 7.
 */
package app.download.status

enum class DownloadStatus(val typeId: Int) {
    //start from 0
    Waiting(0), //0
    Preparing(1),
    Stop(2),
    Downloading(3),
    Success(4),
    Failed(5),
    Delete(6),
    Retry(7)
}
