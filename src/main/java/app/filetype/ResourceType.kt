/*
 * Resource categories, each with an integer id read through getId; three share -1.
 */
package app.filetype

enum class ResourceType(private val id:Int) {
    V1_COMMENT(1903654775),
    CONFIG(1002),
    FILE(-1),
    DOWNLOAD(-1),
    UN_KNOW(-1);

    fun getId(): Int {
        return id
    }
}
