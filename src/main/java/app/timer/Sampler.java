package app.timer;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

/**
 * Measures one interval of a {@link TaskTimer}: the time since {@link #start} (capped at
 * {@link #maxInterval} when that is positive) and, when {@link #trackTraffic} is on, the bytes
 * this app received and sent meanwhile. State -1 is reset, 0 running, 1 sampled.
 */
public final class Sampler {
    public int state = -1;
    public boolean trackTraffic;
    public long maxInterval;
    private long startTime;
    private long startBytes;
    private long time;
    private long bytes;

    public void reset() {
        state = -1;
        time = 0L;
        bytes = 0L;
    }

    public void start() {
        state = 0;
        startTime = SystemClock.elapsedRealtime();
        if (trackTraffic) {
            startBytes = trafficBytes();
        }
    }

    /** Ends the running interval; does nothing unless started. */
    public void sample() {
        if (state != 0) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        time = maxInterval > 0 ? Math.min(elapsed, maxInterval) : elapsed;
        if (trackTraffic) {
            bytes = Math.max(0L, trafficBytes() - startBytes);
        }
        state = 1;
    }

    public long getTime() {
        return time;
    }

    public long getBytes() {
        return bytes;
    }

    private static long trafficBytes() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        return Math.max(0L, rx) + Math.max(0L, tx);
    }
}
