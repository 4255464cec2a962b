/*
 * Toggles the selected flag of one sub big-file entry when its row is clicked. It then redraws
 * that row's select icon and asks the owning activity to refresh its selection display, all
 * between the tracker's before and after calls.
 */
package app.bigfile.clean;

import android.view.View;

import com.brilatia.clean.SubBigfileInfo;

import tracking.ClickTracker;

public final class SubBigfileClickListener implements View.OnClickListener {
    public final SubBigfileInfo fileInfo;
    public final BigFileAdapter adapter;
    public final BigFileAdapter.FileViewHolder viewHolder;

    public SubBigfileClickListener(SubBigfileInfo fileInfo, BigFileAdapter adapter, BigFileAdapter.FileViewHolder viewHolder) {
        this.fileInfo = fileInfo;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.beforeClick(view);
        SubBigfileInfo subBigfileInfo = this.fileInfo;
        // The flag is flipped on the entry object itself, and the icon update below reads it from
        // there.
        subBigfileInfo.isSelect = !subBigfileInfo.isSelect;
        this.adapter.setSelectIcon(this.viewHolder, subBigfileInfo);
        this.adapter.activity.updateSelectionUi();
        tracker.afterClick(view);
    }
}
