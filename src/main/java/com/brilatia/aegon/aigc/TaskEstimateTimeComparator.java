/*
 * Comparator that orders TaskInfo objects by estimateTime, smallest first.
 */
package com.brilatia.aegon.aigc;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo;

import java.util.Comparator;

public final class TaskEstimateTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo taskInfo = (com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo) obj;
        com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo taskInfo2 = (com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo) obj2;
        // Long.compare avoids the overflow that a subtraction cast to int could cause. For 30 and
        // 120 it returns a negative value, so 30 sorts first. Arguments that are not TaskInfo
        // throw ClassCastException at the casts.
        return Long.compare(taskInfo.estimateTime, taskInfo2.estimateTime);
    }
}
