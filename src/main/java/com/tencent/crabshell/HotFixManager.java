/*
 * Gives callers one shared entry point for releasing a new APK and acts as a ShellBuilderReporter
 * for build progress. releaseNewApk makes a fresh ShellBuilderService on each call and passes it
 * the context, path and callback, so this manager keeps no builder state between releases.
 */
package com.tencent.crabshell;

import android.content.Context;

import com.tencent.crabshell.builder.ShellBuilderReporter;
import com.tencent.crabshell.builder.ShellBuilderService;
import com.tencent.crabshell.loader.PatchResult;

public class HotFixManager implements ShellBuilderReporter {

    private static HotFixManager mHotFixManager;

    private HotFixManager() {

    }

    /**
     * Builds the instance on the first call while holding the class lock, and checks again inside
     * the lock so racing threads create only one.
     */
    public static HotFixManager getInstance() {
        if(mHotFixManager == null) {
            synchronized (HotFixManager.class) {
                if(mHotFixManager == null) {
                    mHotFixManager = new HotFixManager();
                }
            }
        }

        return mHotFixManager;
    }


    @Override
    public void notifyNewVersionReady() {

    }

    @Override
    public void notifyRollBack() {

    }

    @Override
    public void reportShellUnzipDone(PatchResult result) {

    }

    @Override
    public void reportShellUnzipFail(PatchResult result) {

    }

    /**
     * The callback is handed on unchanged, so results reach the caller through the service and not
     * through this class.
     */
    public void releaseNewApk(Context context, String apkPath, ShellBuilderService.UnZipCallBack callBack) {
        ShellBuilderService shellBuilderService = new ShellBuilderService();
        shellBuilderService.releaseNewApk(context, apkPath, callBack);

    }

}
