/*
 * Builds a synchronized pool of ByteBuffers, prefilled with one 16384-byte heap buffer per
 * flexByteArrayPoolMaxNumThreads; zero threads gives an empty pool.
 */
package bitmap

import com.facebook.imagepipeline.memory.PoolFactory
import pool.Pool
import pool.SynchronizedPool
import java.nio.ByteBuffer

object PoolUtils {
  fun createByteBufferPool(poolFactory: PoolFactory): Pool<ByteBuffer> {
    val poolSize: Int = poolFactory.flexByteArrayPoolMaxNumThreads
    val byteBufferPool: SynchronizedPool<ByteBuffer> = SynchronizedPool(poolSize)
    for (i in 0 until poolSize) {
      byteBufferPool.release(ByteBuffer.allocate(16384))
    }
    return byteBufferPool
  }
}
