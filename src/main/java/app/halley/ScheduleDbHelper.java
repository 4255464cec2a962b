/*
 * Builds the schedule database file name and passes it, with version 1, to the inherited field.
 */
package app.halley;

import com.tencent.halley.common.d.b.a.a_2;

import sdk.SDKBaseInfo;

/**
 * 任务调度读写缓存数据库
 */
public final class ScheduleDbHelper extends a_2 {

    public ScheduleDbHelper(String dbPath) {
        // For example, outside test env with app id 7, suffix s and dbPath p, the name is
        // halley_schedule_7_s_p.db.
        String path = (SDKBaseInfo.isTestEnv ? "_test_" : "_") + SDKBaseInfo.getDbNameSuffix();
        super.a = new a_3(SDKBaseInfo.context, "halley_schedule" + "_" + SDKBaseInfo.appId + path + "_" + dbPath + ".db", null, 1);
    }

}
