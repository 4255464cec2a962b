package com.belrenor.error;

/**
 * Stand-in for the ad SDK's error value, which no registry serves: an error code and its message,
 * as the web view loaders report them to their listeners.
 */
public class AdError2 {
    public int code;
    public String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "code[ " + code + " ],desc[ " + message + " ]";
    }
}
