/*
 * Share categories, each carrying the MIME type string used for it; All matches any type.
 */
package app.share2;

public enum ShareType {
    All("*/*"),
    Image("image/*"),
    Text("text/plain"),
    Video("video/*"),
    Email("message/rfc822");

    public String mimeType;

    ShareType(String mimeType) {
        this.mimeType = mimeType;
    }
}
