/* Stand-in for Tencent Bugly Pro's session-replay options, which no registry serves: the replay
 * recorder is not rebuilt; only the picture quality levels that a replay config chooses from. */
package com.tencent.bugly.common.replay;

public class BuglyReplayOptions {
    /** How sharp the recorded screenshots are. */
    public enum BuglyReplayQuality {
        LOW,
        MEDIUM,
        HIGH
    }
}
