/*
 * Holds one trashed file's record: its original path, its current path in the trash folder, its
 * deletion time, its type and an extras string. Gson serializes it under snake_case names. The
 * original path cannot change, and the other fields change only through updateFrom.
 */
package recyclebin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TrashItem(
    fileType: Int,
    originFilePath: String,
    nowFilePath: String,
    deleteTime: String,
    extras: String
) {
    @SerializedName("origin_file_path")
    @Expose
    val originFilePath: String = originFilePath

    @SerializedName("now_file_path")
    @Expose
    var nowFilePath: String = nowFilePath
        private set

    @SerializedName("delete_time")
    @Expose
    var deleteTime: String = deleteTime
        private set

    @SerializedName("file_type")
    @Expose
    var fileType: Int = fileType
        private set

    @SerializedName("extras")
    @Expose
    var extras: String = extras
        private set

    fun updateFrom(newTrash: TrashItem) {
        // Only a record for the same original path may be copied in. Any other record throws.
        if (originFilePath != newTrash.originFilePath) {
            throw RuntimeException("different files")
        }
        nowFilePath = newTrash.nowFilePath
        deleteTime = newTrash.deleteTime
        fileType = newTrash.fileType
        extras = newTrash.extras
    }

    /**
     * All five fields are compared, so two records for the same original path with different
     * delete times are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrashItem) return false

        if (originFilePath != other.originFilePath) return false
        if (nowFilePath != other.nowFilePath) return false
        if (deleteTime != other.deleteTime) return false
        if (fileType != other.fileType) return false
        if (extras != other.extras) return false

        return true
    }

    /**
     * Combines the same five fields as equals, keeping equal items' hashes equal.
     */
    override fun hashCode(): Int {
        var result = originFilePath.hashCode()
        result = 31 * result + nowFilePath.hashCode()
        result = 31 * result + deleteTime.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        // The label printed is "Trash", not the class name.
        return "Trash(originFilePath=$originFilePath, " +
                "nowFilePath=$nowFilePath, " +
                "deleteTime=$deleteTime, " +
                "fileType=$fileType, " +
                "extras=$extras)"
    }

}
