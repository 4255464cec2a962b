/*
 * Outcome categories for WUP calls, each with a fixed integer code from 0 for SUCCESS to 5.
 */
package com.dallevex.udb.loginsdk.http;

public enum NetworkStatusCode {
    SUCCESS(0),
    UNKNOWN_FAIL(1),
    TIMEOUT(2),
    CLIENT_FAIL(3),
    SERVER_FAIL(4),
    DATA_ERROR(5);

    private int code;

    NetworkStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
