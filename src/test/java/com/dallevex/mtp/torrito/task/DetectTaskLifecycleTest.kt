/*
 * Exercises the detection task lifecycle. It covers how a BaseDetectTask moves between waiting and
 * terminal states as results arrive, and how the timeout check puts overrun tasks back into the
 * queue. It also checks that an HTTP probe copes with a headers setting that is not JSON, and that
 * TaskManager picks a probe class from the task type. DetectConfig.sampleMaxCount is a
 * process-wide setting that tests change, so tearDown sets it back to 1.
 */
package com.dallevex.mtp.torrito.task

import org.robolectric.RuntimeEnvironment
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.task.impl.HttpDetectTask
import com.dallevex.mtp.torrito.task.impl.PingTask
import config.DetectConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetectTaskLifecycleTest {

    /**
     * Filled by the listener below in the order onTaskCompleted is called, so the first test can
     * check the whole sequence of states.
     */
    private val completed = ArrayList<TaskState>()
    private val listener = object : TaskListener {
        override fun onTaskReady(task: BaseDetectTask) {}
        override fun onTaskCompleted(task: BaseDetectTask) {
            completed.add(task.status)
        }
    }

    @Before
    fun setUp() {
        // Gives TaskManager's shared instance the test application as its context before any test
        // creates or starts tasks through it.
        TaskManager.getInstance().mContext = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        DetectConfig.sampleMaxCount = 1
    }

    @Test
    fun aTaskWaitsBetweenSamplesAndEndsAtItsSampleLimit() {
        DetectConfig.sampleMaxCount = 5
        // With sampleMaxCount 5 and maxRunCount 2, the lower value of 2 applies. The first result
        // leaves one sample to go, and the second reaches the limit.
        val info = TaskInfo(taskKey = "k1", taskType = "dns", maxRunCount = 2)
        val task = BaseDetectTask(info, listener)

        // The payload is an arbitrary object; the test checks only the state changes and the
        // finish flag.
        task.onResult(Any())
        assertEquals(TaskState.TimeWaiting, task.status)
        assertFalse(info.isFinish)

        task.onResult(Any())
        assertEquals(TaskState.Terminal, task.status)
        assertTrue(info.isFinish)
        assertEquals(listOf(TaskState.TimeWaiting, TaskState.Terminal), completed)
    }

    @Test
    fun theServerSampleLimitCapsTheTasksOwnRunCount() {
        DetectConfig.sampleMaxCount = 1
        // maxRunCount 3 is above the sample limit of 1, so a single result already ends the task.
        val task = BaseDetectTask(TaskInfo(taskKey = "k2", maxRunCount = 3), listener)

        task.onResult(Any())

        assertEquals(TaskState.Terminal, task.status)
    }

    // Two checks that overran their time in the same pass are both put back to wait for a new run;
    // one that has just started keeps running.
    @Test
    fun everyTaskThatTimedOutGoesBackToTheQueue() {
        val manager = TaskManager()
        val (tasks, fresh) = listOf("t1", "t2", "t3").map { key ->
            BaseDetectTask(TaskInfo(taskKey = key), listener).apply {
                status = TaskState.Running
                // Times are in seconds. t1 and t2 started 60 seconds ago and t3 starts now, so
                // only t1 and t2 count as overrun.
                sampleStartTime = System.currentTimeMillis() / 1000 - if (key == "t3") 0 else 60
            }
        }.let { it.take(2) to it[2] }
        // All three go in as running. CheckTimeoutAction must then move t1 and t2 to pending, in
        // their order, and leave t3 running.
        manager.taskQueue.running.addAll(tasks + fresh)

        CheckTimeoutAction(manager).invoke()

        assertEquals(listOf(fresh), manager.taskQueue.running)
        assertEquals(tasks, manager.taskQueue.pending)
    }

    // An HTTP check whose headers setting is not JSON still ends its sample with a result.
    @Test
    fun anHttpCheckWithUnreadableHeadersStillEndsItsSample() {
        // The host points at port 1 on the loopback address, and the headers value is plain text
        // rather than JSON.
        val info = TaskInfo(taskKey = "h2", taskType = "http", host = "http://127.0.0.1:1/", headers = "Accept: text/plain")

        HttpDetectTask(info, TaskManager.getInstance()).start()

        val end = System.currentTimeMillis() + 5_000
        // The probe ends its sample on its own schedule, so the test polls sampleCount for up to 5
        // seconds. The count stays 0 if the sample never ends.
        while (info.sampleCount == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(1, info.sampleCount)
    }

    @Test
    fun theTaskTypePicksTheProbe() {
        val manager = TaskManager.getInstance()
        // Type matching accepts the upper-case PING. An unknown type such as traceroute yields
        // null rather than a task.
        assertTrue(manager.createTask(TaskInfo(taskKey = "p", taskType = "PING")) is PingTask)
        assertTrue(manager.createTask(TaskInfo(taskKey = "h", taskType = "http")) is HttpDetectTask)
        assertNull(manager.createTask(TaskInfo(taskKey = "x", taskType = "traceroute")))
    }
}
