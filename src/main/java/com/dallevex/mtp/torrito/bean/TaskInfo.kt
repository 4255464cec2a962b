/*
 * Holds the settings of one probe task (dns by default, with ping counts, HTTP request and
 * expectation fields, and scheduling limits) together with its run state: sample count, creation
 * time and finish flag. A TaskInfo is built from a TaskInfoConfig, refreshed in place by either
 * update overload, and checked against a newer config with equalsConfig. Identity rests on taskKey
 * alone, so equals and hashCode treat two tasks with the same key as one task, whatever their
 * other fields hold. Neither update overload changes taskKey.
 */
package com.dallevex.mtp.torrito.bean

import android.util.ArrayMap
import com.dallevex.mtp.torrito.bean.request.TaskInfoConfig

/**
 * Although this is a data class, equals and hashCode are overridden to use only taskKey. taskKey
 * is a var, so it must not be reassigned while the object sits in a hash-based set or map, or
 * lookups will miss it.
 */
data class TaskInfo(
    var taskId: String = "", // 任务id
    var taskKey: String = "", // 任务的唯一key

    var taskType: String = "dns", // 任务类型
    var host: String = "http://www.site.example", // 域名/IP
    var hostType: String = "ipv4", // host类型

    var port: Int = 0, // 端口
    var packageCount: Int = 10,     // ping指令探测数量
    var method: String = "get",    // 请求方法
    var headers: String = "",        // 需要添加的header
    var redirectJump: Boolean = false, // 是否跳转
    var allowInvalidCertificate: Boolean = false,   // 是否允许无效证书
    var headerMap: ArrayMap<String, String> = ArrayMap(), // 请求header
    var body: String = "", //请求body
    var expectString: String = "", // 期望返回的数据
    var expectRetCode: String = "", // 期望返回的状态码
    var maxRedirectCount: Int = 5, // 最大跳转数
    var recordType: String = "",    // 解析类型
    var maxRunCount: Int = 3, //最大允许同时进行的探测数量
    var runTimeout: Int = 5, //最大探测时间s
    var interval: Long = 0, // 任务探测间隔s(秒)
    var randomFactor: Float = 1f, //任务间隔波动
    var sampleCount: Int = 0, // 采样次数
    var ctime: Long = System.currentTimeMillis() / 1000,
    var isFinish: Boolean = false, // 是否已完成

    ) {
    companion object {

        /**
         * 从任务配置构建
         */
        fun parseFromConfigTaskInfo(taskInfoConfig: TaskInfoConfig): TaskInfo {
            // Fields the config does not supply keep their defaults: headerMap is empty,
            // sampleCount is 0, isFinish is false, and ctime is the build time in epoch seconds.
            val taskInfo = TaskInfo()
            taskInfo.taskId = taskInfoConfig.taskId
            taskInfo.taskKey = taskInfoConfig.taskKey
            taskInfo.taskType = taskInfoConfig.taskType
            taskInfo.host = taskInfoConfig.host
            taskInfo.hostType = taskInfoConfig.hostType
            taskInfo.port = taskInfoConfig.port
            taskInfo.packageCount = taskInfoConfig.packageCount
            taskInfo.method = taskInfoConfig.method
            taskInfo.headers = taskInfoConfig.headers
            taskInfo.body = (taskInfoConfig.body)
            taskInfo.redirectJump = (taskInfoConfig.redirectJump)
            taskInfo.allowInvalidCertificate = (taskInfoConfig.allowInvalidCertificate)
            taskInfo.expectString = (taskInfoConfig.expectString)
            taskInfo.expectRetCode = (taskInfoConfig.expectRetCode)
            taskInfo.maxRedirectCount = (taskInfoConfig.maxRedirectCount)
            taskInfo.recordType = taskInfoConfig.recordType
            taskInfo.maxRunCount = taskInfoConfig.maxRunCount
            taskInfo.runTimeout = taskInfoConfig.runTimeout
            taskInfo.interval = (taskInfoConfig.interval)
            taskInfo.randomFactor = (taskInfoConfig.randomFactor)
            return taskInfo
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass, which never equals TaskInfo's class, so the method
        // returns false without a cast.
        if (TaskInfo::class.java != other?.javaClass) return false
        other as TaskInfo
        return taskKey == other.taskKey
    }

    /**
     * Matches equals. Tasks with the same key share a hash even when host, type or timing differ.
     */
    override fun hashCode() = taskKey.hashCode()

    /**
     * This hand-written form lists every property, including headerMap, sampleCount, ctime and
     * isFinish, and prints headers and body as they are.
     */
    override fun toString() = "TaskInfo(taskId=$taskId, taskKey=$taskKey, taskType=$taskType, host=$host, " +
            "hostType=$hostType, port=$port, packageCount=$packageCount, method=$method, headers=$headers, " +
            "redirectJump=$redirectJump, allowInvalidCertificate=$allowInvalidCertificate, headerMap=$headerMap, " +
            "body=$body, expectString=$expectString, expectRetCode=$expectRetCode, maxRedirectCount=$maxRedirectCount, " +
            "recordType=$recordType, maxRunCount=$maxRunCount, runTimeout=$runTimeout, interval=$interval, " +
            "randomFactor=$randomFactor, sampleCount=$sampleCount, ctime=$ctime, isFinish=$isFinish)"


    /**
     * key 值相同才能进行update
     */
    fun update(taskInfo: TaskInfo) {
        // If the key differs, the call returns without any change or error. taskKey itself is
        // never copied, so the hash stays stable. headerMap and ctime are also left as they were.
        if (taskKey != taskInfo.taskKey) return
        this.taskId = taskInfo.taskId
        this.taskType = taskInfo.taskType
        this.host = taskInfo.host
        this.hostType = taskInfo.hostType
        this.port = taskInfo.port
        this.packageCount = taskInfo.packageCount
        this.method = taskInfo.method
        this.headers = taskInfo.headers
        this.body = taskInfo.body
        this.redirectJump = taskInfo.redirectJump
        this.allowInvalidCertificate = taskInfo.allowInvalidCertificate
        this.expectString = taskInfo.expectString
        this.expectRetCode = taskInfo.expectRetCode
        this.maxRedirectCount = taskInfo.maxRedirectCount
        this.recordType = taskInfo.recordType
        this.maxRunCount = taskInfo.maxRunCount
        this.runTimeout = taskInfo.runTimeout
        this.interval = taskInfo.interval
        this.randomFactor = taskInfo.randomFactor
        this.sampleCount = taskInfo.sampleCount
        this.isFinish = taskInfo.isFinish
    }

    /**
     * key 值相同才能进行update
     */
    fun update(taskInfo: TaskInfoConfig) {
        // Unlike the TaskInfo overload, this one leaves sampleCount and isFinish alone, so run
        // progress survives a config refresh. headerMap and ctime are not touched either.
        if (taskKey != taskInfo.taskKey) return
        this.taskId = taskInfo.taskId
        this.taskType = taskInfo.taskType
        this.host = taskInfo.host
        this.hostType = taskInfo.hostType
        this.port = taskInfo.port
        this.packageCount = taskInfo.packageCount
        this.method = taskInfo.method
        this.headers = taskInfo.headers
        this.body = taskInfo.body
        this.redirectJump = taskInfo.redirectJump
        this.allowInvalidCertificate = taskInfo.allowInvalidCertificate
        this.expectString = taskInfo.expectString
        this.expectRetCode = taskInfo.expectRetCode
        this.maxRedirectCount = taskInfo.maxRedirectCount
        this.recordType = taskInfo.recordType
        this.maxRunCount = taskInfo.maxRunCount
        this.runTimeout = taskInfo.runTimeout
        this.interval = taskInfo.interval
        this.randomFactor = taskInfo.randomFactor
    }

    /**
     * 逐项比较判断与任务配置是否一致
     */
    fun equalsConfig(config: TaskInfoConfig): Boolean {
        // Every field carried by the config is compared, including hostType and port.
        if (taskId != config.taskId) return false
        // taskId is checked before this line, so a config with the same key but a new id counts as
        // different. The caller can then pass it to update.
        if (taskKey != config.taskKey) return false
        if (taskType != config.taskType) return false
        if (host != config.host) return false
        if (hostType != config.hostType) return false
        if (port != config.port) return false
        if (packageCount != config.packageCount) return false
        if (method != config.method) return false
        if (headers != config.headers) return false
        if (body != config.body) return false
        if (redirectJump != config.redirectJump) return false
        if (allowInvalidCertificate != config.allowInvalidCertificate) return false
        if (expectString != config.expectString) return false
        if (expectRetCode != config.expectRetCode) return false
        if (maxRedirectCount != config.maxRedirectCount) return false
        if (recordType != config.recordType) return false
        if (maxRunCount != config.maxRunCount) return false
        if (runTimeout != config.runTimeout) return false
        // interval is in seconds. randomFactor is compared by exact float value, so 1.0f and
        // 1.0000001f count as a change.
        if (interval != config.interval) return false
        if (randomFactor != config.randomFactor) return false
        // This is reached only after all twenty checks pass. headerMap, sampleCount, ctime and
        // isFinish are never compared, so a task that has run or finished can still match its
        // config.
        return true
    }
}
