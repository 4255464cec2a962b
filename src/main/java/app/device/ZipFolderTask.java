/*
 * Zips a folder into a file and then calls the callback's shareFile. The zip goes into parentDir,
 * or into the source folder's own parent when parentDir is empty. An existing destination is not
 * rebuilt, and the callback fires straight away. Otherwise the tree is written through
 * ZipUtils.zipRecursively and the streams are closed before shareFile. A missing source folder
 * posts a ManagedBackgroundTask to the main handler.
 */
package app.device;

import android.text.TextUtils;

import app.newcard.factory.Z1CardFactory;

import com.brilatia.aegon.aigc.pages.character.manage.ManagedBackgroundTask;
import com.brilatia.aegon.utils.AppLogger;

import log.Logger2;

import app.handler.MainHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

public final class ZipFolderTask implements Runnable {
    public final String sourcePath;
    public final String parentDir;
    public final String zipName;
    /**
     * Declared as ZipCallback but cast to FileShareAction wherever it is used, which holds because
     * the constructor only accepts a FileShareAction.
     */
    public final ZipUtils.ZipCallback callback;

    public ZipFolderTask(String sourcePath, String parentDir, String zipName, FileShareAction callback) {
        this.sourcePath = sourcePath;
        this.parentDir = parentDir;
        this.zipName = zipName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both streams start null so the finally block can close whichever were opened, since
        // closeAll skips nulls.
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        File sourceFolder = new File(sourcePath);

        final String destinationZipFile;

        if (TextUtils.isEmpty(parentDir)) {
            // If parentDir is empty, save the zip in the same directory as the input folder.
            destinationZipFile = Z1CardFactory.joinTwo(new StringBuilder().append(new File(sourcePath)
                    .getParent()), File.separator, zipName);
        } else {
            // Save the zip in the specified directory.
            destinationZipFile = Z1CardFactory.joinTwo(new StringBuilder().append(parentDir), File.separator, zipName);
        }
        // Posting does not return early, and with no folder listFiles returns null, so no zip is
        // written unless the destination already exists.
        if (!Boolean.parseBoolean(String.valueOf(sourceFolder.exists()))) {
            MainHandler.getHandler().post(new ManagedBackgroundTask((FileShareAction) callback, 2));
        }

        try {
            if (!new File(destinationZipFile).exists()) {
                // listFiles is null when the path is not a readable directory, and then no
                // callback fires at all.
                if (sourceFolder.listFiles() != null) {
                    fileOutputStream = new FileOutputStream(destinationZipFile);
                    zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
                    ZipUtils.zipRecursively(sourceFolder, "", zipOutputStream);
                    // Closing before shareFile writes the zip's central directory, so the shared
                    // file is complete; the finally block repeats the close.
                    ZipUtils.closeAll(zipOutputStream, fileOutputStream);
                    ((FileShareAction) callback).shareFile();//zip Created Success
                }
            }else {
                ((FileShareAction) callback).shareFile();//zip Created Success
            }
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException, from opening the output file, reaches here, because
            // zipRecursively handles its own I/O errors.
            Logger2 logger = AppLogger.logger;
            logger.exception("ZipFolderTask", e);
        } finally {
            // Close both streams.
            ZipUtils.closeAll(zipOutputStream, fileOutputStream);
        }
    }
}
