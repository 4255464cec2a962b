package topup

import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.common.common_card.nano.NotifyInfo
import java.io.File

/**
 * The file handle is created lazily, so the file location is only resolved on first use.
 */
object IdFileStore {
    // The ids of the top-up notices already shown, kept in the app's files folder.
    val idFile = lazy { File(CommunityApplicationLike.getContext().filesDir, "topup/notify_ids") }

    val ids = hashSetOf<String>()
    var loaded = false
    val notifyInfos = hashMapOf<String, NotifyInfo>()

    // Null or empty ids count as already stored; the file is read once, on first use.
    fun containsId(info: String?): Boolean {
        if (info.isNullOrEmpty()) {
            return true
        }
        if (!loaded) {
            // The flag is set before reading, so a missing or unreadable file is not retried and
            // the set stays empty.
            loaded = true
            if (idFile.value.exists()) {
                try {
                    // Splitting on newlines mirrors the join in saveId; an empty file adds one
                    // empty string.
                    ids.addAll(idFile.value.readText().split("\n"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return ids.contains(info)
    }

    // Stores all ids one per line, then tells the listeners.
    fun saveId(id: String) {
        ids.add(id)
        if (idFile.value.parentFile?.exists() != true) {
            idFile.value.parentFile?.mkdirs()
        }
        try {
            // Every known id is rewritten each time, so a duplicate id still rewrites the file and
            // notifies.
            idFile.value.writeText(ids.joinToString("\n"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        notifyListeners()
    }

    val listeners = hashSetOf<() -> Unit>()

    fun notifyListeners() {
        for (listener in listeners) {
            listener.invoke()
        }
    }
}
