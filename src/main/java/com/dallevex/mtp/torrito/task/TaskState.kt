package com.dallevex.mtp.torrito.task

/** Life cycle of a detect task: New, Ready to run, Running, TimeWaiting for its next round, Terminal. */
enum class TaskState {
    New,
    Ready,
    Running,
    TimeWaiting,
    Terminal
}
