/*
 * Every row of the ultra download table is read through ORMLite and the database is vacuumed, then
 * each row is rebuilt as a normal DownloadTask and restarted through DownloadManager. A boolean
 * settings flag guards the work, so the body gets past the guard only while the flag is still
 * false.
 */
package app.restore;

import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.db.table.UltraDownloadTaskInternal;
import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import app.patch.PatchTaskState;
import app.shell.DatabaseHelper;
import app.shell.ShellSettings;
import app.log.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

// Converts the stored ultra download tasks into regular download tasks, only once.
public final class UltraDownloadRestoreTask implements Runnable {
    public final DownloaderConfigHolder configHolder;

    public UltraDownloadRestoreTask(DownloaderConfigHolder configHolder) {
        this.configHolder = configHolder;
    }

    @Override
    public final void run() {
        try {
            // The flag is written before any row is read, so a later failure while loading or
            // restarting still leaves the conversion marked as done.
            if (!ShellSettings.getDataBoolean(CommunityApplicationLike.Companion.getContext(), "first_convert_p2p")) {
                ShellSettings.putData(CommunityApplicationLike.Companion.getContext(), "first_convert_p2p", true);
            } else {
                return;
            }
        } catch (Exception e) {
            // If reading or writing the flag throws, the method returns without converting
            // anything.
            e.printStackTrace();
            return;
        }
        // If the database work below throws, the error is logged and the method goes on with
        // whatever rows were added before the exception, possibly none.
        CopyOnWriteArrayList<DownloadTask> tasks = new CopyOnWriteArrayList<>();
        try {
            RuntimeExceptionDao<UltraDownloadTaskInternal, String> ultraDownloadTasksDao = DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getContext()).getUltraDownloadTasksDao();
            for (UltraDownloadTaskInternal i : ultraDownloadTasksDao.queryForAll()) {
                tasks.add(i);
            }
            // VACUUM runs only after queryForAll has returned, so the loop below works on the rows
            // already held in memory.
            ultraDownloadTasksDao.executeRaw("VACUUM");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(e);
        }

        if (tasks.isEmpty()) {
            return;
        }

        for (DownloadTask internal : tasks) {
            // Every element was added as UltraDownloadTaskInternal, so this check only protects
            // the cast further down.
            if (!(internal instanceof UltraDownloadTaskInternal)) {
                continue;
            }
            Asset asset = internal.getAsset();
            // The asset is prepared and normalized before the builder takes it, so the new task is
            // built from the adjusted asset.
            asset.prepare();
            asset.normalize();
            DownloadTask.Builder builder = new DownloadTask.Builder(asset);
            builder.simpleDisplayInfo = internal.getSimpleDisplayInfo();
            builder.completeAction = internal.getCompleteAction();
            builder.statInfo = internal.getStatInfo();
            builder.userData = internal.getUserData();
            DownloadTask task = builder.build();

            ((UltraDownloadTaskInternal) internal).remove(true);
            PatchTaskState state = PatchTaskState.create();
            // A canceled row is still restarted, but with its state disabled; other rows keep the
            // state returned by PatchTaskState.create().
            if (internal.isCanceled()) {
                state.enabled = false;
            }

            DownloadManager.startDownload(CommunityApplicationLike.Companion.getContext(), task, state, false, false, null);
        }
    }
}
