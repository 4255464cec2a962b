/*
 * Fails the task with 6025 when the apk and OBB bytes together exceed the free space on the data
 * partition, and otherwise passes the task on.
 */
package app.install

import android.os.Environment
import android.os.StatFs
import app.install.chain.RealInterceptorChain
import installer.InstallAction

internal class StoreCheckInterceptor : InstallAction {

    override val tag: String = "StoreCheckInterceptor"

    /**
     * Returns the free bytes as block size times available blocks, or -1 when the data directory
     * does not exist.
     */
    private fun getRemainSpace(): Long {
        val path = Environment.getDataDirectory()
        if (!path.exists()) {
            return -1
        }
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        return blockSize * availableBlocks
    }

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val installParams = installTask.xApk
        val remainSpace = getRemainSpace()
        // When the free space is unknown, the check is skipped rather than failing the install.
        if (remainSpace == -1L) {
            nextChain.bind(installTask)
            return
        }
        val apkTotalLength = installParams.apkTotalLength
        val obbTotalLength = installParams.obbTotalLength
        val installTotalLength = apkTotalLength + obbTotalLength
        // Example: 200 MB of apks plus 900 MB of OBBs makes 1100 MB, which exceeds 1000 MB free,
        // so the task fails.
        if (installTotalLength > remainSpace) {
            installTask.fail(
                6025,
                installParams,
                StringBuilder("Not enough storage space on the phone，")
                    .append("phoneSize[").append(remainSpace).append("] appSize[")
                    .append(installTotalLength).append("]").toString()
            )
            return
        }
        nextChain.bind(installTask)
    }
}
