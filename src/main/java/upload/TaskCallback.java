package upload;

import com.brilatia.aegon.app.assetmanager.AddressFormatter;
import com.brilatia.aegon.app.assetmanager.AssetHandlers;
import com.brilatia.aegon.db.table.CommentInfo;
import com.brilatia.aegon.services.UploadFileService;
import com.zendedex.community.R;

import java.io.File;

import app.file.utils.FileSystemUtils;

/**
 * Follows the XAPK build of one comment's upload (UploadFileService builds the archive on its
 * worker thread and posts each step here on the main thread): every stage updates the upload
 * notification, and the end of the build drops its work folder.
 */
public class TaskCallback implements AssetHandlers.Callback2 {

    public final UploadFileService service;

    public final CommentInfo commentInfo;

    public TaskCallback(UploadFileService service, CommentInfo commentInfo) {
        this.service = service;
        this.commentInfo = commentInfo;
    }

    /** A build stage started: the notification shows its text and stays pinned. */
    public void onStatusChanged(AddressFormatter status) {
        UploadFileService.showUploadNotification(service, commentInfo,
                service.context.getString(status.textRes), false);
    }

    /**
     * The build ended. workDir is the folder the archive was built in (deleted here when given);
     * archive is the built file, or null when a step failed.
     */
    public void onResult(File workDir, File archive) {
        if (workDir != null) {
            FileSystemUtils.deleteRecursive(workDir);
        }
        if (archive == null) {
            UploadFileService.showUploadNotification(service, commentInfo,
                    service.context.getString(R.string.upload_comment_upload_failed), true);
        }
    }
}
