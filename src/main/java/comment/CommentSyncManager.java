package comment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The comments the app knows by id, so that a comment event from a web page (its removal) is
 * applied to the app's lists only for one of them.
 */
public final class CommentSyncManager {
    private static volatile CommentSyncManager instance;

    /** Ids of the known comments; safe to read and fill from any thread. */
    public final Set<Long> commentIds = Collections.synchronizedSet(new HashSet<>());

    public static CommentSyncManager getInstance() {
        if (instance == null) {
            synchronized (CommentSyncManager.class) {
                if (instance == null) {
                    instance = new CommentSyncManager();
                }
            }
        }
        return instance;
    }

    public boolean contains(long id) {
        return commentIds.contains(id);
    }
}
