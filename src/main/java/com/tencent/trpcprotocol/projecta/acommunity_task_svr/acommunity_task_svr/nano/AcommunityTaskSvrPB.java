/*
 * Declares int constants for remind types, listed as 0, 3, 5, 4, which is not numeric order.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

public interface AcommunityTaskSvrPB {
    int REMIND_TYPE_NONE = 0;

    int REMIND_TYPE_VIP_FIRST_VISIT = 3;

    int REMIND_TYPE_VIP_GIFT_NOTIFY = 5;

    int REMIND_TYPE_VIP_LEVEL_UP = 4;
}
