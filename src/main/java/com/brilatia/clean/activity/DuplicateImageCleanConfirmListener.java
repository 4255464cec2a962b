/*
 * Confirm-button handler for the duplicate-image list. It reports a "dt_clck" event and counts one
 * use of the given clean function with CleanFunctionLimiter. It then converts the captured File
 * list to absolute path strings and launches the cleaning screen with them. After the launch call
 * returns, it sets needsRefresh on the same activity that was passed to the launcher as the
 * starting context.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.clean.CleanFunctionLimiter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class DuplicateImageCleanConfirmListener implements DialogInterface.OnClickListener {

    public final Map statParams;

    public final CleanFunctionLimiter.CleanFunction cleanHelper;

    public final DuplicateImageCleanFileListActivity activity;

    /**
     * Holds File objects; onClick casts each element to File, so any other element type throws
     * there.
     */
    public final List filePaths;

    public DuplicateImageCleanConfirmListener(Map map, CleanFunctionLimiter.CleanFunction cleanFunction, DuplicateImageCleanFileListActivity duplicateImageCleanFileListActivity, ArrayList arrayList) {
        this.statParams = map;
        this.cleanHelper = cleanFunction;
        this.activity = duplicateImageCleanFileListActivity;
        this.filePaths = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        List duplicateFileGroups = DuplicateImageCleanFileListActivity.duplicateFileGroups;
        DatongTracker.reportEvent("dt_clck", this.statParams);
        Object logger = CleanFunctionLimiter.logger;
        // The use is counted before the paths are built and the launch happens, so it stays
        // recorded even if either later step throws.
        CleanFunctionLimiter.countFunctionUse(this.cleanHelper);
        DuplicateImageCleanFileListActivity duplicateImageCleanFileListActivity = this.activity;
        List<File> list = this.filePaths;
        // collectionSizeOrDefault returns the size of a Collection, or 10 for other iterables. For
        // example, three selected files give capacity 3, and after the loop their three absolute
        // paths are stored in the same order.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((File) it.next()).getAbsolutePath());
        }
        // Passing a zero-length array lets toArray allocate a String[] of the list's size. An
        // empty selection gives an empty array, which is still handed to the launcher.
        String[] strArr = (String[]) arrayList.toArray(new String[0]);
        DuplicateImageCleanFileListActivity duplicateImageCleanFileListActivity2 = this.activity;
        // Passes the activity's title and sourceType, as the video screen passes its title and
        // cleanType.
        CleaningActivity.CleaningLauncher.startCleaningFromPaths(duplicateImageCleanFileListActivity, strArr, duplicateImageCleanFileListActivity2.title, duplicateImageCleanFileListActivity2.sourceType, false, true);
        // Set only after startCleaningFromPaths returns, so the flag is not raised if launching
        // throws.
        duplicateImageCleanFileListActivity.needsRefresh = true;
    }
}
