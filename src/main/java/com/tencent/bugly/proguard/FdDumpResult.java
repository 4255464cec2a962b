package com.tencent.bugly.proguard;

/**
 * The outcome of one fd-leak dump: on success the dump's data (for the fd analyzers, the fd
 * counts by group), otherwise an error code and message.
 */
public class FdDumpResult {
    private final boolean success;
    private final int errorCode;
    private final String errorMessage;
    private final Object data;

    public FdDumpResult(Object data) {
        this.success = true;
        this.errorCode = 0;
        this.errorMessage = null;
        this.data = data;
    }

    public FdDumpResult(int errorCode, String errorMessage) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = null;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
