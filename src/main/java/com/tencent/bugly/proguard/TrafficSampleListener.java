/*
 * Receives one traffic sample: host, fore and net values, and a byte count.
 */
package com.tencent.bugly.proguard;

public interface TrafficSampleListener {
    void onTrafficSample(String host, int fore, int net, long bytes);
}
