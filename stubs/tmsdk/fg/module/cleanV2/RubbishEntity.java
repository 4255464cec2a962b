// Stand-in for TMSDK (Tencent's cleaner SDK), which no registry serves: one piece of junk (one or
// more paths of one category) that a scan found.
package tmsdk.fg.module.cleanV2;

import java.util.ArrayList;
import java.util.List;

public class RubbishEntity implements Cloneable {
    public static final int TYPE_INSTALL = 0;
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_APK = 2;
    public static final int TYPE_UNINSTALL = 4;

    /** status: 0 not selected, 1 selected for cleaning, 2 cleaned. */
    public static final int STATUS_UNSELECTED = 0;
    public static final int STATUS_SELECTED = 1;
    public static final int STATUS_CLEANED = 2;

    private final int rubbishType;
    private List<String> rubbishKey;
    private final boolean suggest;
    private final long size;
    private final String appName;
    private final String packageName;
    private final String description;
    private int status;

    public RubbishEntity(int rubbishType, List<String> rubbishKey, boolean isSuggest, long size,
                         String appName, String packageName, String description) {
        this.rubbishType = rubbishType;
        this.rubbishKey = rubbishKey == null ? new ArrayList<String>() : rubbishKey;
        this.suggest = isSuggest;
        this.size = size;
        this.appName = appName;
        this.packageName = packageName;
        this.description = description;
        this.status = isSuggest ? STATUS_SELECTED : STATUS_UNSELECTED;
    }

    public int getRubbishType() {
        return rubbishType;
    }

    /** The paths that make up this entity. */
    public List<String> getRubbishKey() {
        return rubbishKey;
    }

    public boolean isSuggest() {
        return suggest;
    }

    public long getSize() {
        return size;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public RubbishEntity clone() {
        try {
            RubbishEntity copy = (RubbishEntity) super.clone();
            copy.rubbishKey = new ArrayList<String>(rubbishKey);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "RubbishEntity{type=" + rubbishType + ", size=" + size + ", status=" + status
                + ", description=" + description + ", paths=" + rubbishKey + "}";
    }
}
