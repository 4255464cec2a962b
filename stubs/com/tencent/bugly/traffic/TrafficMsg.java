/* Stand-in for Tencent Bugly Pro's traffic record, which no registry serves: one sample of the
 * bytes an app exchanged with a host (received mRx, sent mTx), how it was collected ("auto" or
 * "custom"), and the foreground and network state it was taken in. */
package com.tencent.bugly.traffic;

public class TrafficMsg {
    public String mHost;
    public long mRx;
    public long mTx;
    public String mCollectType;
    public int mFore;
    public int mNet;

    public TrafficMsg() {
    }

    /** A copy of other, so totals can be added up without changing the sample. */
    public TrafficMsg(TrafficMsg other) {
        this.mHost = other.mHost;
        this.mRx = other.mRx;
        this.mTx = other.mTx;
        this.mCollectType = other.mCollectType;
        this.mFore = other.mFore;
        this.mNet = other.mNet;
    }
}
