/*
 * Gives each task and report event a fixed integer code in value: task events sit below 1000 and
 * report events from 1100, with 12xx for successes.
 */
package app.torrito

public enum class EventCode(public val value: Int) {
    /**
     * 任务相关
     */
    RECEIVE_TASK(100),
    TASK_FILTER(201),
    TASK_ALREADY_FINISHED(202),
    TASK_COUNT_LIMIT(203),
    TASK_FIRST_RUN(300),
    TASK_FINISH(400),
    /**
     * 任务移除
     */
    TASK_CLEAR(401),

    /**
     * 上报相关
     */
    REPORT_START(1100),

    /**
     * ip相关
     */
    REPORT_START_IP_LIST(1101),
    REPORT_START_IP_REQUEST(1102),

    //成功
    REPORT_DOMAIN_SUCCESS(1200),
    REPORT_IP_SUCCESS(1201),

    //失败
    REPORT_DOMAIN_FAILED(1300),

    /**
     * Failure codes continue from 1300 upward.
     */
    REPORT_FAILED_NO_NETWORK(1301),
    REPORT_FAILED_NO_IPS(1302),

    REPORT_IP_FAILED(1303);
}
