/*
 * Callbacks that announce a ready version, a rollback, and unzip success or failure.
 */
package com.tencent.crabshell.builder;

import com.tencent.crabshell.loader.PatchResult;

public interface ShellBuilderReporter {
    void notifyNewVersionReady();

    void notifyRollBack();

    void reportShellUnzipDone(PatchResult result);

    void reportShellUnzipFail(PatchResult result);
}
