/*
 * Holds two request descriptor strings, both starting empty rather than null, and prints them
 * quoted for logging.
 */
package com.belrenor.http2;

public final class HttpReqEntity {

    public String urlType = "";
    public String interceptKey = "";


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HttpReqEntity{");
        sb.append("urlType='").append(urlType).append('\'');
        sb.append(", interceptKey='").append(interceptKey).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
