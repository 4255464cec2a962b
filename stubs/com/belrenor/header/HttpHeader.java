package com.belrenor.header;

/**
 * Stand-in for the ad SDK's HTTP header pair, which no registry serves: one header name and value.
 */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
