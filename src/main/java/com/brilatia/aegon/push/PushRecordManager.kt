package com.brilatia.aegon.push

import com.brilatia.aegon.db.dao.PushRecordDao
import com.brilatia.aegon.db.table.PushRecord
import logging.Logger2

/**
 * 推送记录管理器
 */
object PushRecordManager {

    private val logger = Logger2("PushRecordManager")

    /**
     * One DAO shared by the whole process, created when this object is first accessed.
     */
    val recordDao = PushRecordDao()

    /** The newest record of the push's type, or null when there is none or the query fails. */
    fun queryLastPushByType(pushData: PushData): PushRecord? {
        return try {
            recordDao.queryLastPushByType(pushData.type)
        } catch (e: Exception) {
            logger.info("queryLastPushByType failed: ${e.message}")
            null
        }
    }

    /** Records that a push of this id and type was shown now; frequency control reads it back. */
    fun recordPush(pushData: PushData) {
        val record = PushRecord()
        record.msgId = pushData.id
        record.msgType = pushData.type
        record.createTime = System.currentTimeMillis()
        try {
            recordDao.insertOrUpdate(record)
        } catch (e: Exception) {
            logger.info("recordPush failed: ${e.message}")
        }
    }

}
