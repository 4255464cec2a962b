/*
 * Opens an XAPK file for APK management: it reads the file's asset info, reports one
 * first_open_open_xapk event for the outcome, and posts the UI follow-up to a handler instead of
 * doing it here. A null result or any throwable posts AssetNullRunnable to the main handler, while
 * a success posts AssetInfoMessage with code 2 to the fragment's own handler.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.statistics.datong.DatongTracker;

import constraint.AssetInfoMessage;

import logging.Logger;

import app.handler.MainHandler;

import java.io.File;
import java.util.HashMap;

public final class XapkOpenTask
        implements Runnable {
    public final APKManagementFragment fragment;
    public final Context context;
    public final String filePath;

    public XapkOpenTask(APKManagementFragment aPKManagementFragment, FragmentActivity context, String str) {
        this.fragment = aPKManagementFragment;
        this.context = context;
        this.filePath = str;
    }

    @Override
    public final void run() {
        final String path = this.filePath;
        Logger logger = APKManagementFragment.logger;
        APKManagementFragment aPKManagementFragment = this.fragment;
        aPKManagementFragment.getClass();
        // A new AssetFileManager replaces the fragment's previous one on every run.
        aPKManagementFragment.assetManager = new AssetFileManager(context);
        HashMap<String, Object> param = new HashMap<>();
        try {
            AssetInfo assetInfo = aPKManagementFragment.assetManager.readAssetInfo(new File(path), true);
            if (assetInfo == null) {
                // For a null result, package_name carries 1 and pop_type carries the path.
                param.put("package_name", 1);
                param.put("pop_type", path);
                DatongTracker.reportEvent("first_open_open_xapk", param);
                MainHandler.get().post(
                        new AssetNullRunnable((FragmentActivity) context, path));
            } else {
                param.put("package_name", assetInfo.filePath);
                // is_new is "0" when the asset has a manifest and "1" when it does not.
                param.put("is_new", assetInfo.hasManifest ? "0" : "1");
                DatongTracker.reportEvent("first_open_open_xapk", param);
                aPKManagementFragment.mainHandler.post(new AssetInfoMessage(2, (FragmentActivity) context, assetInfo));
            }
        } catch (Throwable e) {
            param.put("package_name", 2);
            param.put("error_msg", Log.getStackTraceString(e));
            DatongTracker.reportEvent("first_open_open_xapk", param);
            e.printStackTrace();
            MainHandler.get().post(
                    new AssetNullRunnable((FragmentActivity) context, path));
        }

    }
}
