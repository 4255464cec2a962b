/*
 * Confirm-button handler for the video and image list. It reports a "dt_clck" event, counts one
 * use of the given clean function, turns the captured files into absolute path strings and starts
 * the cleaning screen with the activity's title and getCleanType(). Afterwards it marks the
 * activity through setPendingRefresh(true).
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

public final class VideoCleanConfirmListener implements DialogInterface.OnClickListener {

    public final Map statParams;

    public final CleanFunctionLimiter.CleanFunction cleanHelper;

    public final VideoImageCleanFileListActivity activity;

    /**
     * Elements are cast to File in onClick, so the list must hold only File objects.
     */
    public final List filePaths;

    public VideoCleanConfirmListener(Map map, CleanFunctionLimiter.CleanFunction cleanFunction, VideoImageCleanFileListActivity videoImageCleanFileListActivity, ArrayList arrayList) {
        this.statParams = map;
        this.cleanHelper = cleanFunction;
        this.activity = videoImageCleanFileListActivity;
        this.filePaths = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        List<? extends File> pendingFiles = VideoImageCleanFileListActivity.cleanFiles;
        DatongTracker.reportEvent("dt_clck", this.statParams);
        Object logger = CleanFunctionLimiter.logger;
        // Counting happens before the launch, so a use stays recorded even if path conversion or
        // the launch throws.
        CleanFunctionLimiter.countFunctionUse(this.cleanHelper);
        VideoImageCleanFileListActivity videoImageCleanFileListActivity = this.activity;
        List<File> list = this.filePaths;
        // Capacity equals the list size for a Collection (10 otherwise). For example, two files
        // give two absolute paths in list order, then a String[2].
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((File) it.next()).getAbsolutePath());
        }
        String[] strArr = (String[]) arrayList.toArray(new String[0]);
        VideoImageCleanFileListActivity videoImageCleanFileListActivity2 = this.activity;
        // The same activity is both the launch context and the source of the title and clean type.
        CleaningActivity.CleaningLauncher.startCleaningFromPaths(videoImageCleanFileListActivity, strArr, videoImageCleanFileListActivity2.title, videoImageCleanFileListActivity2.getCleanType(), false, true);
        // Reached only if the launch call returns normally.
        videoImageCleanFileListActivity.setPendingRefresh(true);
    }
}
