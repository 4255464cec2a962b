/*
 * Background task queued by HeadlineItemClickListener.submitEvent that records a headline's tag
 * interests. It creates the singleton manager's tag DAO if needed. It then inserts one row per tag
 * with the tag's score multiplied by the event weight, the current time, and an empty third value.
 */
package app.headline;

import com.brilatia.aegon.db.dao.AiheadlineInfoDao;
import com.brilatia.aegon.db.table.AiheadlineInfo;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;

import java.sql.SQLException;
import java.util.Map;

public final class HeadlineTagInsertTask implements Runnable {

    public final HeadlineCacheManager manager;
    public final AIHeadlineInfoProtos.AIHeadlineInfo headlineInfo;
    public final long weight;

    public HeadlineTagInsertTask(HeadlineCacheManager manager, AIHeadlineInfoProtos.AIHeadlineInfo headlineInfo, long weight) {
        this.manager = manager;
        this.headlineInfo = headlineInfo;
        this.weight = weight;
    }

    @Override
    public final void run() {
        AIHeadlineInfoProtos.AIHeadlineInfo headlineInfo = this.headlineInfo;
        long weight = this.weight;
        HeadlineCacheManager manager = this.manager;
        try {
            // The DAO lives on the shared manager, so it is created once and reused by later
            // tasks.
            if (manager.cacheDao == null) {
                manager.cacheDao = new AiheadlineInfoDao();
            }
            Map<String, Double> tags = headlineInfo.tags;
            if (tags != null) {
                // Each tag is stored with its score scaled by the event weight
                for (Map.Entry<String, Double> entry : tags.entrySet()) {
                    // Example: a tag scored 0.5 with a weight of 3 is stored as 1.5. A negative
                    // weight stores a negative score.
                    AiheadlineInfo info = new AiheadlineInfo(entry.getKey(), weight * entry.getValue().doubleValue(), "",
                            System.currentTimeMillis());
                    manager.cacheDao.insert(info);
                }
            }
        } catch (SQLException e) {
            // A failing insert stops the remaining tags, and rows already inserted are kept.
            e.printStackTrace();
        }
    }
}
