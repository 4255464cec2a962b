// Stand-in for TMSDK (Tencent's cleaner SDK), which no registry serves: scan events of CleanManager.scanDisk.
package tmsdk.fg.module.cleanV2;

public interface IScanTaskCallBack {
    void onScanStarted();

    void onDirectoryChange(String path, int filesFound);

    void onRubbishFound(RubbishEntity rubbish);

    void onScanCanceled(RubbishHolder holder);

    void onScanError(int errorCode, RubbishHolder holder);

    void onScanFinished(RubbishHolder holder);
}
