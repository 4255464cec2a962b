/*
 * Click handler for one row of the audio list. It flips the file's isSelect flag, redraws its
 * select icon through AudioCleanAdapter.bindSelectIcon, then recomputes the size of every selected
 * file in the adapter and posts it to the selectedSize LiveData. Each click is wrapped in
 * ClickTracker beforeClick and afterClick.
 */
package com.brilatia.clean.audio;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.brilatia.clean.SubBigfileInfo;

import tracking.ClickTracker;

public final class SubBigfileSelectClickListener implements View.OnClickListener {

    public final SubBigfileInfo subFile;
    public final AudioCleanAdapter owner;
    public final AudioCleanAdapter.AudioCleanViewHolder holder;

    public SubBigfileSelectClickListener(SubBigfileInfo subBigfileInfo, AudioCleanAdapter audioCleanAdapter, AudioCleanAdapter.AudioCleanViewHolder audioCleanViewHolder) {
        this.subFile = subBigfileInfo;
        this.owner = audioCleanAdapter;
        this.holder = audioCleanViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
        SubBigfileInfo subBigfileInfo = this.subFile;
        subBigfileInfo.isSelect = !subBigfileInfo.isSelect;
        this.owner.getClass();
        AudioCleanAdapter.bindSelectIcon(this.holder, subBigfileInfo);
        AudioCleanAdapter audioCleanAdapter = this.owner;
        MutableLiveData<Long> liveData = audioCleanAdapter.getSelectedSize();
        // The total is summed again over all files rather than adjusted by this one, so it matches
        // the current flags. For example, selected sizes 100 and 250 with an unselected 400 give
        // 350.
        long j10 = 0;
        for (SubBigfileInfo info : audioCleanAdapter.getFiles()) {
            j10 += info.isSelect ? info.size : 0L;
        }
        // setValue must run on the main thread, which a View click callback satisfies.
        liveData.setValue(j10);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
    }
}
