/*
 * Holds the settings for one probe task, with a default for each field; two configs are treated as
 * equal whenever their taskKey matches, whatever their other fields hold.
 */
package com.dallevex.mtp.torrito.bean.request

data class TaskInfoConfig(
    var taskId: String = "",
    var taskKey: String = "",
    var taskType: String = "dns",
    var host: String = "www.probe-target.example", // 检测域名地址
    var hostType: String = "ipv4", // 探测类型，默认是 ipv4
    var port: Int = 0,
    var packageCount: Int = 10,
    var method: String = "get",
    var headers: String = "",
    var redirectJump: Boolean = false, // 是否重定向跳转
    var allowInvalidCertificate: Boolean = false, // 是否允许非法证书
    var body: String = "",
    var expectString: String = "",
    var expectRetCode: String = "",
    var maxRedirectCount: Int = 5,
    var recordType: String = "",
    var maxRunCount: Int = 3,
    var runTimeout: Int = 3,
    var interval: Long = 0,
    var randomFactor: Float = 1.0f
) {
    /**
     * Equality ignores every field but taskKey, so in a set or as a map key, configs sharing a key
     * but differing in host or timeout count as one entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance never equals a TaskInfoConfig, because the runtime classes are
        // compared.
        if (javaClass != other?.javaClass) return false
        other as TaskInfoConfig
        return taskKey == other.taskKey
    }

    /**
     * Derived from taskKey alone, matching equals.
     */
    override fun hashCode(): Int {
        return taskKey.hashCode()
    }

}
