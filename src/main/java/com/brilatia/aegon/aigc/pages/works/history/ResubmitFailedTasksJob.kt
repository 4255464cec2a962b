package com.brilatia.aegon.aigc.pages.works.history

import com.brilatia.aegon.aigc.AIGCQueryPopupManager
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateRoleRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateTaskReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo
import components.HttpClient2
import components.NetResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import message.MessageUtils
import kotlin.coroutines.resume

class ResubmitFailedTasksJob constructor(private val tasksNeedRecreate: List<TaskInfo>, private val fragment: AigcHistoryFragment) {

    suspend fun run(scope: CoroutineScope) {
        val jobList = tasksNeedRecreate.map { task ->
            scope.async(
                Dispatchers.IO,
            ) {
                RecreateTaskJob(task, fragment).run()
            }
        }

        // Waits for every resubmission to finish before showing a single combined message.
        val subResult = jobList.awaitAll()
        // If the fragment has lost its context, neither message nor reload happens.
        val context = fragment.context ?: return

        // Succeeds as soon as at least one task was recreated
        val succeed = subResult.isNotEmpty() && subResult.any { it }
        // An empty task list always ends in the failure message.
        if (succeed) {
            MessageUtils.show(R.string.aigc_recreate_task_succeed, context)
            fragment.loadWorks()
        } else {
            MessageUtils.show(R.string.aigc_recreate_task_failed, context)
        }
    }


    class RecreateTaskJob(private val task: TaskInfo, private val fragment: AigcHistoryFragment) {

        suspend fun run(): Boolean {
            // Bridges the callback request into a suspend call. Each path must resume the
            // continuation at most once, since a second resume throws.
            return suspendCancellableCoroutine { continuation ->
                HttpClient2.RequestBuilder().apply {
                    command = "aigc_create_task"
                    val body = CreateTaskReq()
                    body.taskId = task.id
                    requestBody = body
                    onResponse(
                        CreateRoleRsp::class.java,
                        RecreateTaskSuccessCallback(
                            fragment, continuation, task
                        )
                    )
                    onFailure(RecreateTaskErrorCallback(continuation, fragment))
                }.execute()
            }
        }
    }


    class RecreateTaskSuccessCallback(
        private val fragment: AigcHistoryFragment, private val continuation: CancellableContinuation<Boolean>, private val task: TaskInfo
    ) : Function1<NetResponse<*>, Unit> {

        override fun invoke(response: NetResponse<*>) {
            // Returning here leaves the continuation unresumed, so this task's run() stays
            // suspended until its scope is cancelled.
            if (fragment.isDetached || fragment.context == null) {
                return
            }

            // Only a non-null body counts as a recreated task.
            response.body ?: run {
                continuation.resume(false)
                fragment.logger.info("recreate task failed, data==null, id=${task.id}")
                return
            }
            continuation.resume(true)
            // Reported only after a successful resubmission.
            AIGCQueryPopupManager.report(AIGCQueryPopupManager.ErrorNotifier.RETRY_TASK)
        }
    }


    class RecreateTaskErrorCallback(private val continuation: CancellableContinuation<Boolean>, private val fragment: AigcHistoryFragment) : Function2<Int, String, Unit> {
        override fun invoke(code: Int, message: String) {
            // A request error resolves to false instead of throwing, so one failure does not abort
            // the other awaited tasks.
            continuation.resume(false)
            fragment.logger.info("recreate task failed, code=$code, msg=$message")
        }
    }



}
