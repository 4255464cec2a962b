package com.brilatia.aegon.push

import com.brilatia.aegon.db.dao.PushRecordDao
import h20.Logger2

/**
 * 推送记录管理器
 */
object PushRecordManager {

    private val logger = Logger2("PushRecordManager")

    /**
     * One DAO shared by the whole process, created when this object is first accessed.
     */
    val recordDao = PushRecordDao()

}
