package com.brilatia.clean.activity

import file2.FileEntry
import kotlin.jvm.internal.FunctionReferenceImpl

/** Function reference bound to an [AppCleanFileListActivity]: every `(FileEntry, Boolean)` change refreshes the delete button. */
class AppCleanFileListRefresher(
    arity: Int, receiver: Any?,
    owner: Class<*>?, name: String?, signature: String?, flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function2<FileEntry, Boolean, Any?> {
    /**
     * Both arguments are ignored. The button is recomputed from the activity's current state, and
     * the receiver must be an AppCleanFileListActivity.
     */
    override fun invoke(file: FileEntry, checked: Boolean) {
        (receiver as AppCleanFileListActivity).updateDeleteButton()
    }
}
