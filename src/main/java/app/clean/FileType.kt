/*
 * Scan categories, whose value strings are what getFileTypeName compares against.
 */
package app.clean

enum class FileType(val value: String) {
    PICTURE("Picture"),
    VIDEO("Video"),
    APK("Apk"),
    AUDIO("Audio"),
    OTHER("Other"),
}
