/*
 * Contract for a builder that releases a new APK from a path, reports through a
 * ShellBuilderReporter, exposes its PatchResult and clears the previous version.
 */
package com.tencent.crabshell.builder;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.crabshell.loader.PatchResult;

public interface IShellBuilderService {


    void cleanLastVersion(Context context);
    PatchResult getPatchResult();

    void releaseNewApk(Context context, String path, ShellBuilderService.UnZipCallBack callBack) throws PackageManager.NameNotFoundException;

    void setReporter(ShellBuilderReporter reporter);
}
