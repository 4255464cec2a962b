/*
 * Turns a comment-menu action into a headline tag event. The menu item id picks a key in the
 * comment's headline events map, and the event id stored there goes into a HeadlineTagInsertTask,
 * which is handed to the shared executor. Callers set action, headlineInfo and, for the collect
 * toggle, followCode, then call report. A missing map entry is caught and logged as a warning, so
 * report does not throw back into the menu.
 */
package app.headline;

import android.util.Log;

import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import app.booster.task.ExecutorHolder;

public final class CommentEventReporter {
    /**
     * Menu item id from R.id; any id outside the five handled cases makes report do nothing.
     */
    public int action;
    public AIHeadlineInfoProtos.AIHeadlineInfo headlineInfo;
    /**
     * Read only by the action_collect case; CommentMenu sets 23 when the item was checked and 22
     * otherwise.
     */
    public int followCode;

    public CommentEventReporter(int action, AIHeadlineInfoProtos.AIHeadlineInfo headlineInfo) {
        this.action = action;
        this.headlineInfo = headlineInfo;
    }

    public final void report() {
        // Headline info, tags or events being null means there is nothing to record, so report
        // returns before touching the executor.
        if (null == headlineInfo || null == headlineInfo.tags || null == headlineInfo.events) {
            return;
        }
        try {
            HeadlineCacheManager instance = null;
            long eventId = 0;
            switch (action) {
                case R.id.action_share: {
                    // A key absent from events gives null, and unboxing it to long throws
                    // NullPointerException; the catch below turns that into a logged warning, and
                    // no task is queued.
                    eventId = (Long) headlineInfo.events.get("share");
                    instance = HeadlineCacheManager.getInstance();
                    if (headlineInfo == null) {
                        break;
                    }
                    ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
                    HeadlineTagInsertTask task = new HeadlineTagInsertTask(instance, headlineInfo, eventId);
                    CommunityApplicationLike.Companion.getContext().getString(R.string.thread_normal);
                    // Each handled action queues one task carrying the event id read at the top of
                    // its case.
                    executor.execute(task);
                    break;
                }
                case R.id.action_collection: {
                    eventId = (Long) headlineInfo.events.get("follow");
                    instance = HeadlineCacheManager.getInstance();
                    if (headlineInfo == null) {
                        break;
                    }
                    ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
                    HeadlineTagInsertTask task = new HeadlineTagInsertTask(instance, headlineInfo, eventId);
                    CommunityApplicationLike.Companion.getContext().getString(R.string.thread_normal);
                    executor.execute(task);
                    break;
                }
                case R.id.action_cancel_collection: {
                    eventId = (Long) headlineInfo.events.get("unfollow");
                    instance = HeadlineCacheManager.getInstance();
                    if (headlineInfo == null) {
                        break;
                    }
                    ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
                    HeadlineTagInsertTask task = new HeadlineTagInsertTask(instance, headlineInfo, eventId);
                    CommunityApplicationLike.Companion.getContext().getString(R.string.thread_normal);
                    executor.execute(task);
                    break;
                }
                case R.id.action_report: {
                    eventId = (Long) headlineInfo.events.get("report");
                    instance = HeadlineCacheManager.getInstance();
                    if (headlineInfo == null) {
                        break;
                    }
                    ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
                    HeadlineTagInsertTask task = new HeadlineTagInsertTask(instance, headlineInfo, eventId);
                    CommunityApplicationLike.Companion.getContext().getString(R.string.thread_normal);
                    executor.execute(task);
                    break;
                }
                case R.id.action_collect: {
                    // 23 marks an un-collect, anything else a collect
                    eventId = (23 == followCode) ? (Long) headlineInfo.events.get("unfollow") : (Long) headlineInfo.events.get("follow");
                    instance = HeadlineCacheManager.getInstance();
                    if (headlineInfo == null) {
                        break;
                    }
                    ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
                    HeadlineTagInsertTask task = new HeadlineTagInsertTask(instance, headlineInfo, eventId);
                    CommunityApplicationLike.Companion.getContext().getString(R.string.thread_normal);
                    executor.execute(task);
                    break;
                }
                // Any other id, such as action_delete, records nothing.
                default:
                    break;
            }
        } catch (Exception e) {
            // Catches the unboxing failure above and any failure from the cast or the task
            // submission; only a fresh Throwable with a fixed message is logged.
            Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
        }
    }

    /**
     * Leaves every field at its default, so callers must assign action and headlineInfo before
     * report; otherwise report returns early on the null headlineInfo.
     */
    public CommentEventReporter() {
    }
}
