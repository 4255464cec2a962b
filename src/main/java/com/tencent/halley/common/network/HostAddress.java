/*
 * Holds a host and port parsed from "host:port" or "[ipv6]:port" text, with the brackets kept in
 * host; the other fields start at fixed defaults.
 */
package com.tencent.halley.common.network;

import android.text.TextUtils;

import helper.StringUtils;
import strings.StringConcat;

public final class HostAddress {
    public final int ipFamily;
    public String host;
    public int port;
    public byte ipType;
    public final byte protocolType;
    public int priority;

    public HostAddress() {
        this.ipFamily = -1;
        this.priority = -1;
        this.host = "";
        this.port = -1;
        this.protocolType = 1;
    }

    public HostAddress(String str) {
        ipFamily = -1;
        priority = -1;
        protocolType = 1;
        host = str;
        port = -1;
    }

    @Override
    public final String toString() {
        return host + ":" + port + ",protocalType:" + protocolType + ",ipType:" + ipType;
    }

    /**
     * Returns false for null or empty text without touching host or port.
     */
    public final boolean parseHostPort(String str) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int i = 0;
        // Bracketed form: the text inside the brackets must be an IPv6 address. The brackets are kept in
        // host, e.g. "[x]:80" stores "[x]" and 80 when accepted.
        if (str.startsWith("[")) {
            if (!str.contains("]")) {
                return false;
            }
            // For "[::1]:443" this gives "[::1" and ":443"; substring(1) then strips the leading
            // "[" before the IPv6 check.
            String[] split = str.split("]");
            if (split.length != 2 || !split[1].startsWith(":") || !StringUtils.isIpv6Address(split[0].substring(1))) {
                return false;
            }
            try {
                i = Integer.parseInt(split[1].substring(1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            // Ports outside 0–65535 are rejected, and host and port stay unchanged on this path.
            if (i < 0 || i > 65535) {
                return false;
            }
            host = StringConcat.concat("[", split[0].substring(1), "]");
            port = i;
            return true;
        }
        // Exactly one colon is required, so an unbracketed IPv6 address is rejected.
        String[] split2 = str.split(":");
        if (split2.length != 2) {
            return false;
        }
        String str2 = split2[0];
        // host is assigned before validation, so it can change even when the method returns false.
        host = str2;
        if (!StringUtils.isValidHost(str2)) {
            return false;
        }
        try {
            int parseInt = Integer.parseInt(split2[1]);
            // port is stored before the range check, so 70000 is kept while the method returns
            // false.
            port = parseInt;
            if (parseInt >= 0 && parseInt <= 65535) {
                z = true;
            }
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        return z;
    }

    /**
     * True only when host is non-empty and starts with '[' and ends with ']'.
     */
    public final boolean isBracketedHost() {
        return !TextUtils.isEmpty(host) && host.charAt(0) == '[' && host.charAt(host.length() - 1) == ']';
    }
}
