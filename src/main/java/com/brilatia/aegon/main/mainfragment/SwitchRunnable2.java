/*
 * Dispatches on type: 0 is the view update after ApkShareFragment's assets load, posted by
 * AssetManagerCallback; any other type reports the argument to AppMetrica as an
 * ExternalAttribution.
 */
package com.brilatia.aegon.main.mainfragment;

import android.view.View;

import com.zendedex.community.R;

import io.appmetrica.analytics.ExternalAttribution;
import io.appmetrica.analytics.impl.Q0;

import java.util.ArrayList;

public final class SwitchRunnable2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public SwitchRunnable2(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                AssetManagerCallback assetManagerCallback = (AssetManagerCallback) target;
                ApkShareFragment apkShareFragment = assetManagerCallback.fragment;
                // Skipped when the fragment is detached, since posted work can run after its views
                // are gone.
                if (apkShareFragment.isAdded()) {
                    ArrayList assetList = (ArrayList) argument;
                    // A non-empty list shows the list; null or empty shows the failure view with
                    // the empty message and the refresh button.
                    if (assetList != null && assetList.size() > 0) {
                        apkShareFragment.refreshLayout.setVisibility(View.VISIBLE);
                        apkShareFragment.loadFailedView.setVisibility(View.GONE);
                    } else {
                        apkShareFragment.refreshLayout.setVisibility(View.GONE);
                        apkShareFragment.loadFailedView.setVisibility(View.VISIBLE);
                        apkShareFragment.loadFailedTextView.setText(R.string.load_failed_empty);
                        apkShareFragment.loadFailedTextView.updateState(0, -10);
                        apkShareFragment.refreshButton.setVisibility(View.VISIBLE);
                    }
                    // A new adapter replaces the old one in both cases, and a null list gives an
                    // empty one.
                    apkShareFragment.recyclerView.setAdapter(
                            apkShareFragment.createAdapter(apkShareFragment.appContext, assetList)
                    );
                    // Stops the spinner that LoadingRunnable started.
                    apkShareFragment.refreshLayout.setRefreshing(false);
                }
                break;
            }
            default: {
                io.appmetrica.analytics.AppMetrica.reportExternalAttribution((ExternalAttribution) argument);
                break;
            }
        }
    }
}
