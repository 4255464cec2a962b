// Stand-in for Tencent CrabShell (the shell loader), which no registry serves: the outcome of
// releasing a new APK.
package com.tencent.crabshell.loader;

public class PatchResult {
    public boolean isSuccess;
    public String apkPath;
    public String releasedPath;
    public long costTime;
    public Throwable error;

    @Override
    public String toString() {
        return "PatchResult{success=" + isSuccess + ", apk=" + apkPath + ", released=" + releasedPath
                + ", cost=" + costTime + ", error=" + error + "}";
    }
}
