// Stand-in for TMSDK (Tencent's cleaner SDK), which no registry serves: the result of one scan,
// by category, with the sizes derived from the entities' current status.
package tmsdk.fg.module.cleanV2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RubbishHolder {
    private final Map<String, RubbishEntity> mInstallRubbishes = new LinkedHashMap<>();
    private final Map<String, RubbishEntity> mSystemRubbishes = new LinkedHashMap<>();
    private final Map<String, RubbishEntity> mUnInstallRubbishes = new LinkedHashMap<>();
    private final List<RubbishEntity> mApkRubbishes = new ArrayList<>();

    /** Files the cleaner removed so far, in bytes. */
    private long cleanedSize;

    public synchronized void addRubbish(RubbishEntity entity) {
        String key = entity.getRubbishKey().isEmpty() ? entity.getDescription() : entity.getRubbishKey().get(0);
        switch (entity.getRubbishType()) {
            case RubbishEntity.TYPE_INSTALL:
                mInstallRubbishes.put(key, entity);
                break;
            case RubbishEntity.TYPE_SYSTEM:
                mSystemRubbishes.put(key, entity);
                break;
            case RubbishEntity.TYPE_UNINSTALL:
                mUnInstallRubbishes.put(key, entity);
                break;
            default:
                mApkRubbishes.add(entity);
                break;
        }
    }

    public Map<String, RubbishEntity> getmInstallRubbishes() {
        return mInstallRubbishes;
    }

    public Map<String, RubbishEntity> getmSystemRubbishes() {
        return mSystemRubbishes;
    }

    public Map<String, RubbishEntity> getmUnInstallRubbishes() {
        return mUnInstallRubbishes;
    }

    public List<RubbishEntity> getmApkRubbishes() {
        return mApkRubbishes;
    }

    public synchronized List<RubbishEntity> allEntities() {
        List<RubbishEntity> all = new ArrayList<>();
        all.addAll(mInstallRubbishes.values());
        all.addAll(mSystemRubbishes.values());
        all.addAll(mUnInstallRubbishes.values());
        all.addAll(mApkRubbishes);
        return all;
    }

    /** Everything found and not cleaned yet. */
    public long getAllRubbishFileSize() {
        long total = 0;
        for (RubbishEntity e : allEntities()) {
            if (e.getStatus() != RubbishEntity.STATUS_CLEANED) total += e.getSize();
        }
        return total;
    }

    /** What the scan suggests cleaning. */
    public long getSuggetRubbishFileSize() {
        long total = 0;
        for (RubbishEntity e : allEntities()) {
            if (e.isSuggest() && e.getStatus() != RubbishEntity.STATUS_CLEANED) total += e.getSize();
        }
        return total;
    }

    /** What the user has selected for cleaning. */
    public long getSelectedRubbishFileSize() {
        long total = 0;
        for (RubbishEntity e : allEntities()) {
            if (e.getStatus() == RubbishEntity.STATUS_SELECTED) total += e.getSize();
        }
        return total;
    }

    public synchronized long getCleanRubbishFileSize() {
        return cleanedSize;
    }

    synchronized void addCleanedSize(long bytes) {
        cleanedSize += bytes;
    }
}
