/*
 * Plain holder for a response record: URL key, status code, next-request time and interception
 * data, with a toString that prints every field.
 */
package com.belrenor.http2;

public final class HttpRespEntity {
    public String urlKey;
    public int statusCode;
    public long reqNextTime;
    public boolean isIntercept;
    public int interceptStatusCode;
    /**
     * Typed as Object, so toString prints it through its own toString, or "null" when unset.
     */
    public Object interceptResult;


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HttpRespEntity{");
        sb.append("urlKey='").append(urlKey).append('\'');
        sb.append(", statusCode=").append(statusCode);
        sb.append(", reqNextTime=").append(reqNextTime);
        sb.append(", isIntercept=").append(isIntercept);
        sb.append(", interceptStatusCode=").append(interceptStatusCode);
        sb.append(", interceptResult=").append(interceptResult);
        sb.append('}');
        return sb.toString();
    }
}
