/*
 * Lists the native torrent library builds, one per CPU family. Each entry has a download URL, a
 * local file name and an MD5 checksum.
 */
package app.torrent;

public enum NativeLibInfo {

    arm(
            "https://cdn.example/android/lib/arm-libjlibtorrent-1.2.0.20.so",
            "libjlibtorrent-armv7a-1.2.0.20.so",
            "d171d69980e0521ebd3cdbe0595e416a"
    ), x86(
            "https://cdn.example/android/lib/x86-libjlibtorrent-1.2.0.20.so",
            "libjlibtorrent-x86-1.2.0.20.so",
            "610751774d4d7ea4bc220397cb05d268"
    )



    ;


    /**
     * These fields are public and not final, so any caller can change an enum constant's values at
     * runtime.
     */
    public String url;
    public String fileName;
    public String md5;

    NativeLibInfo(String url, String fileName, String md5) {
        this.url = url;
        this.fileName = fileName;
        this.md5 = md5;
    }
}
