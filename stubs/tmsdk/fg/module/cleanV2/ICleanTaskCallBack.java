// Stand-in for TMSDK (Tencent's cleaner SDK), which no registry serves: clean events of CleanManager.cleanRubbish.
package tmsdk.fg.module.cleanV2;

public interface ICleanTaskCallBack {
    void onCleanStarted();

    void onCleanProcessChange(int percent, String currentPath);

    default void onCleanCanceled() {
    }

    void onCleanError(int errorCode);

    void onCleanFinished();
}
