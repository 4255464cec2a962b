package garbage2

import android.os.Environment
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class GarbageSizeUtilsTest {

    @Test
    fun sharedStorageOnTheDataPartitionIsCountedOnce() {
        // The usual phone: shared storage is emulated on the data partition, so both report the same
        // 64 GiB of which 16 GiB are free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.setIsExternalStorageEmulated(true)
        val blocks = 64L * 1024 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE
        for (path in listOf(Environment.getDataDirectory(), Environment.getExternalStorageDirectory())) {
            ShadowStatFs.registerStats(path, blocks.toInt(), (blocks / 4).toInt(), (blocks / 4).toInt())
        }

        val gib = 1024L * 1024 * 1024
        assertArrayEquals(longArrayOf(64 * gib, 48 * gib), GarbageSizeUtils.getStorageSizes())
    }
}
