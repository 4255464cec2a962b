/*
 * Feeds samples to a TrafficCollector and checks per-host and total traffic, kept apart for auto
 * and custom samples. It also checks that a second reload starts the totals over.
 */
package com.tencent.bugly.proguard

import com.tencent.bugly.traffic.TrafficMsg
import org.junit.Assert.assertEquals
import org.junit.Test

class TrafficCollectorTest {
    /**
     * Builds one sample whose fore defaults to -1 and whose net is always -1.
     */
    private fun sample(host: String, type: String, rx: Long, tx: Long, fore: Int = -1) = TrafficMsg().apply {
        mHost = host
        mCollectType = type
        mRx = rx
        mTx = tx
        mFore = fore
        mNet = -1
    }

    @Test
    fun trafficIsSummedPerHostApartForAutoAndCustomSamplesAndReloadStartsOver() {
        val collector = object : TrafficCollector() {}
        // The auto samples for a.com add up to 300+200+10+5 = 515 and rx 310, so the type match
        // ignores case. The fore=1 sample adds nothing. The custom b.com sample gives 1+2 = 3.
        collector.reload(arrayListOf(
            sample("a.com", "auto", 300, 200),
            sample("a.com", "AUTO", 10, 5),
            sample("b.com", "custom", 1, 2),
            sample("a.com", "auto", 1000, 1000, fore = 1),
        ))

        assertEquals(515L, collector.autoTotal)
        assertEquals(310L, collector.autoHostMap["a.com"]!!.mRx)
        assertEquals(3L, collector.customTotal)

        // The second reload replaces the earlier data: the auto total drops to 0 and b.com holds
        // 4+4 = 8.
        collector.reload(arrayListOf(sample("b.com", "custom", 4, 4)))
        assertEquals(0L, collector.autoTotal)
        assertEquals(8L, collector.customHostMap["b.com"]!!.mTx + collector.customHostMap["b.com"]!!.mRx)
    }
}
