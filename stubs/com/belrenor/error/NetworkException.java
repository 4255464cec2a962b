package com.belrenor.error;

/**
 * Stand-in for the ad SDK's network failure, which no registry serves: the SDK's code of what
 * failed (timeout, unknown host, HTTP status class ...).
 */
public class NetworkException extends Exception {
    public final int code;

    public NetworkException(int code) {
        super("network error " + code);
        this.code = code;
    }
}
