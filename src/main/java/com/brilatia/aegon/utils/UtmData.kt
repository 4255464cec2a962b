/*
 * Holds one UTM value per type with its update time, treating it as valid only within a window
 * after the update, and saves both to settings.
 */
package com.brilatia.aegon.utils

import app.settings.SettingsManager

data class UtmData(
    val type: String // 类型，作为 key
) {
    var utmValue: String? = null  // 媒体参数值
    var updateTime: Long = 0L     // 更新时间（时间戳）
    var validDurationMillis: Long =  30 * 24 * 60 * 60 * 1000L  // 有效期，默认 30 天

    /**
     * 获取有效的 UTM 值
     * 如果当前时间不在有效期内，则返回空字符串
     */
    fun getValidUtmValue(): String {
        utmValue ?: return ""
        val currentTime = System.currentTimeMillis()
        // The value is valid only while updateTime < now <= updateTime + validDurationMillis. With
        // the 30-day default of 2,592,000,000 ms, one ms later gives "", as does a clock set
        // before updateTime.
        if (currentTime > updateTime + validDurationMillis || currentTime <= updateTime) {
            return ""
        }
        return utmValue ?: ""
    }

    /**
     * 更新 UTM 值和更新时间
     */
    fun updateUtmValue(newValue: String) {
        utmValue = newValue
        updateTime = System.currentTimeMillis()
        // 持久化存储
        SettingsManager.saveStringCommit("${type}_value_key", newValue)
        // The time is saved as decimal text under "<type>_start_time_key".
        SettingsManager.saveStringCommit("${type}_start_time_key", "$updateTime")
        UtmMediaValueManager.LOG.info("---update---type:$type,updateUtmValue:$newValue")
    }

}
