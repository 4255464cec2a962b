// Stand-in for Tencent Beacon (report SDK), which no registry serves: the upload request's address.
package com.tencent.beacon.base.net.call;

public class JceRequestEntity {
    public String url;
    public String domain;

    public JceRequestEntity(String url, String domain) {
        this.url = url;
        this.domain = domain;
    }

    public String getUrl() {
        return url;
    }

    public String getDomain() {
        return domain;
    }
}
