// Stand-in for TMSDK (Tencent's cleaner SDK), which no registry serves: end of a rule update.
package tmsdk.fg.module.cleanV2;

public interface IUpdateCallBack {
    /** code 0: the rules are up to date; anything else: the update failed. */
    void updateEnd(int code);
}
