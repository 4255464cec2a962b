/*
 * UI step run for each scanned entry. It adds the entry's length to the running rubbish size on
 * the garbage size view, sets the clean button text to the scanning label plus the percentage, and
 * sets the progress bar to 100 minus that percentage.
 */
package com.brilatia.clean.activity;

import android.widget.TextView;

import card.CardFactory;
import com.brilatia.aegon.garbage.view.GarbageSizeView;
import com.zendedex.community.R;
import file2.FileEntry;
import garbage2.GarbageSizeUtils;

public final class ScanProgressRunnable implements Runnable {
  public final AppCleanScanActivity activity;
  public final FileEntry item;
  public final int progress;

  public ScanProgressRunnable(AppCleanScanActivity activity, FileEntry item, int progress) {
    this.activity = activity;
    this.item = item;
    this.progress = progress;
  }

  @Override
  public final void run() {
    AppCleanScanActivity activity = this.activity;
    FileEntry fileEntry = item;
    fileEntry.getPath();
    GarbageSizeView garbageSizeView = activity.getGarbageSizeView();
    long rubbishSize = garbageSizeView.getRubbishSize();
    // The size accumulates, so running this more than once for the same entry counts its length
    // again.
    garbageSizeView.setRubbishSize(fileEntry.getLength() + rubbishSize);
    GarbageSizeUtils.INSTANCE.formatSize(activity.getGarbageSizeView().getRubbishSize(), "0.0");

    TextView cleanButton = activity.getCleanButton();
    StringBuilder sb = CardFactory.concat(activity.getContext().getString(R.string.garbage_scanning_junk), " ");
    // For a progress of 30, the button reads the scanning string, a space, then "30%".
    sb.append(progress);
    sb.append("%");
    cleanButton.setText(sb.toString());
    // The bar counts down, so a progress of 30 sets it to 70.
    activity.getProgressBar().setProgress(100 - progress);
  }
}
