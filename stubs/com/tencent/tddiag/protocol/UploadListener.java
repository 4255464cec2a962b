package com.tencent.tddiag.protocol;

/**
 * Stand-in for the Tencent tddiag diagnosis SDK, which no registry serves: a listener registered
 * for a log upload task. The host's upload manager keeps a list of them per task.
 */
public interface UploadListener {
}
