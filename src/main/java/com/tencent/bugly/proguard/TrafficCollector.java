/*
 * Aggregates traffic records into per-host and overall byte totals, kept separately for
 * auto-collected and custom-collected records. reload clears everything and feeds a list through
 * accumulateAll, which routes each record by its collect type after matching its fore and net
 * fields against filter hooks that subclasses can override. The totals and maps persist between
 * calls until reset.
 */
package com.tencent.bugly.proguard;

import com.tencent.bugly.traffic.TrafficMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class TrafficCollector {
    public long autoTotal;
    public HashMap<String, TrafficMsg> customHostMap = new HashMap<>();
    public long customTotal;
    public HashMap<String, TrafficMsg> autoHostMap = new HashMap<>();

    public final void accumulateAuto(TrafficMsg trafficMsg) {
        // The total counts received plus sent bytes; e.g. records for one host with rx 10, tx 5
        // then rx 3, tx 2 leave the entry at 13/7 and the total at 20.
        this.autoTotal += trafficMsg.mRx + trafficMsg.mTx;
        if (!this.autoHostMap.containsKey(trafficMsg.mHost)) {
            // The first record for a host is stored as a new TrafficMsg built from the input, so
            // later sums mutate that object rather than the caller's.
            TrafficMsg trafficMsg2 = new TrafficMsg(trafficMsg);
            this.autoHostMap.put(trafficMsg.mHost, trafficMsg2);
            return;
        }
        TrafficMsg trafficMsg3 = this.autoHostMap.get(trafficMsg.mHost);
        if (trafficMsg3 != null) {
            trafficMsg3.mRx += trafficMsg.mRx;
            trafficMsg3.mTx += trafficMsg.mTx;
            this.autoHostMap.put(trafficMsg.mHost, trafficMsg3);
        }
    }

    public final void accumulateCustom(TrafficMsg trafficMsg) {
        this.customTotal += trafficMsg.mRx + trafficMsg.mTx;
        if (!this.customHostMap.containsKey(trafficMsg.mHost)) {
            TrafficMsg trafficMsg2 = new TrafficMsg(trafficMsg);
            this.customHostMap.put(trafficMsg.mHost, trafficMsg2);
            return;
        }
        TrafficMsg trafficMsg3 = this.customHostMap.get(trafficMsg.mHost);
        if (trafficMsg3 != null) {
            trafficMsg3.mRx += trafficMsg.mRx;
            trafficMsg3.mTx += trafficMsg.mTx;
            this.customHostMap.put(trafficMsg.mHost, trafficMsg3);
        }
    }

    public final void accumulateAll(ArrayList<TrafficMsg> arrayList) {
        Iterator<TrafficMsg> it = arrayList.iterator();
        while (it.hasNext()) {
            TrafficMsg next = it.next();
            // Type matching ignores case; records whose type is neither auto nor custom, or whose
            // fore or net differ from the filters, are dropped.
            if (next.mCollectType.equalsIgnoreCase("auto") && next.mFore == getForeFilter() && next.mNet == getNetFilter()) {
                accumulateAuto(next);
            } else if (next.mCollectType.equalsIgnoreCase("custom") && next.mFore == getForeFilter() && next.mNet == getNetFilter()) {
                accumulateCustom(next);
            }
        }
    }

    public Map<String, TrafficMsg> getAutoHostMap() {
        return this.autoHostMap;
    }

    public long getAutoTotal() {
        return this.autoTotal;
    }

    public Map<String, TrafficMsg> getCustomHostMap() {
        return this.customHostMap;
    }

    public long getCustomTotal() {
        return this.customTotal;
    }

    public int getForeFilter() {
        return -1;
    }

    public int getNetFilter() {
        return -1;
    }

    public void reload(ArrayList<TrafficMsg> arrayList) {
        reset();
        accumulateAll(arrayList);
    }

    public void reset() {
        this.autoHostMap.clear();
        this.customHostMap.clear();
        this.autoTotal = 0;
        this.customTotal = 0;
    }
}
