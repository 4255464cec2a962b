package com.dallevex.mtp.torrito.task

import com.dallevex.mtp.torrito.bean.request.TaskInfoConfig

/** Reads the task type of a received config. */
class TaskTypeLogAction(private val config: TaskInfoConfig) : () -> Unit {
    override fun invoke() {
        // Reading the property is the only effect of this action.
        config.taskType
    }
}
