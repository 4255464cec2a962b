/*
 * Carries the outcome of an operation as a code, a state, a level, a timestamp and a message.
 */
package com.tencent.bugly.proguard;

public class ResultInfo {
    /**
     * Values meant for state: failed, none and ok.
     */
    public static final int STATE_FAILED = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_OK = 1;
    public int code;
    public int level;
    public String message;
    public int state;
    public long timestamp;

    /**
     * Shorter constructors chain down, setting timestamp to 0 and the message to an empty one.
     */
    public ResultInfo(int code2, int state2, int level2) {
        this(code2, state2, level2, 0);
    }

    public ResultInfo(int code2, int state2, int level2, long timestamp2) {
        this(code2, state2, level2, timestamp2, "");
    }

    public ResultInfo(int code2, int state2, int level2, long timestamp2, String message2) {
        this.code = code2;
        this.state = state2;
        this.level = level2;
        this.timestamp = timestamp2;
        this.message = message2;
    }
}
