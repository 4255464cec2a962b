package app.popup2

import com.brilatia.aegon.db.dao.PopupRecordDao
import com.brilatia.aegon.db.table.PopupRecord
import logging.Logger2

class PopUpRecordManager {

    private val popupRecordDao = PopupRecordDao()

    fun clearPopupRecords() {
        val record = PopupRecord()
        // No pop-up config is ever supplied here, so this always fails
        throw NullPointerException()
    }

    companion object {
        private val logger = Logger2("PopUps|PopupRecordManager")

        /**
         * Built once on first access; SYNCHRONIZED means concurrent first callers get the same
         * instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PopUpRecordManager() }
    }
}
