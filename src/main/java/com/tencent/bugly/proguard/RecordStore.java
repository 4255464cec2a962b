package com.tencent.bugly.proguard;

import java.util.ArrayList;

/**
 * 事件记录存储器
 *
 */
public interface RecordStore extends SessionListener, MonitorCallbacks.Listener {

    /**
     * 查询记录
     */
    ArrayList<String> queryRecords(int limit, int extraFlag);

    /**
     * 删除记录
     */
    void deleteRecords(int limit);

}
