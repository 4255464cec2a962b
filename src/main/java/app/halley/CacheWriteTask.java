/*
 * Runnable that puts one key and byte array into the StatsManager cache. If either the key or the
 * data is empty, both are replaced: the key with a static value and the data with whatever the
 * owner's helper returns for that key.
 */
package app.halley;

import app.lantato.StatsManager;
import com.tencent.halley.common.network.c_2;
import com.tencent.halley.common.d.b.a.a_2;
import util.StringUtils;

/**
 * 添加数据到缓存
 */
public final class CacheWriteTask implements Runnable {

    public final ScheduleStore owner;

    public final String name;

    public final byte[] data;

    public CacheWriteTask(ScheduleStore owner, String name, byte[] data) {
        this.owner = owner;
        this.name = name;
        this.data = data;
    }

    @Override
    public final void run() {
        String cacheKey = name;
        byte[] cacheData = data;
        // 键或数据为空时改用默认键，并从数据库读取数据
        if (StringUtils.isEmpty(cacheKey) || StringUtils.isEmptyBytes(cacheData)) {
            c_2.e();
            cacheKey = c_2.f;
            a_2 dbHelper = owner.dbHelper;
            // Locking on the helper keeps this lookup from interleaving with other code that
            // synchronizes on the same helper.
            synchronized (dbHelper) {
                cacheData = dbHelper.a.d(cacheKey);
            }
        }
        StatsManager.getInstance().cache.put(cacheKey, cacheData);
    }

}
