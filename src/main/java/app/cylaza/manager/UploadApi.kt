/*
 * Builds and sends status reports for log upload tasks. Each of the three new*Status builders
 * turns an UploadTask into a ReqUpdateLogUploadStatus for the start, failure or success of an
 * upload, and fills pull-command or auto-log details according to the task's upload type. The
 * caller then passes that request to sendUploadStatus. That method stamps it with client info, a
 * sequence number and a timestamp, posts it as JSON and parses the reply. The object keeps no
 * state of its own: the sequence counter lives in NetworkUtils.
 */
package app.cylaza.manager

import android.util.Log
import com.google.android.gms.measurement.internal.p0_2
import com.google.android.gms.measurement.internal.q0_2
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.AutoLogInfo
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.PullLogCmdInfo
import com.tencent.tddiag.protocol.ReqUpdateLogUploadStatus
import com.tencent.tddiag.protocol.RspUpdateLogUploadStatus
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.upload.UploadTask
import util.NetworkUtils
import java.io.IOException

object UploadApi {

    private const val TAG = "cylaza.upload"
    /**
     * Joined with the service and method names in sendUploadStatus to form the request path.
     */
    private const val PATH_PREFIX = "log_status/trpc.rconfig.log_task_svr."

    /**
     * Compared against task.uploadType to decide which detail object a request carries.
     */
    private const val TYPE_PULL_LOG = 1
    private const val TYPE_AUTO_LOG = 3

    /**
     * Written into uploadStatus to mark the stage being reported.
     */
    private const val LOG_STATUS_START = 1
    private const val LOG_STATUS_SUCCESS = 2
    private const val LOG_STATUS_FAILED = 3

    @JvmStatic
    fun newStartedStatus(task: UploadTask): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()
        // Any other upload type gets neither detail object, only its type and status.
        when (task.uploadType) {
            TYPE_PULL_LOG -> req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
            TYPE_AUTO_LOG -> req.autoLogInfo = AutoLogInfo(task.label ?: "", task.summary, task.queryInfoList)
        }
        req.uploadType = task.uploadType
        req.uploadStatus = LOG_STATUS_START
        return req
    }

    @JvmStatic
    fun newFailedStatus(task: UploadTask, @UploadLogFailReasonType failReasonType: Int, failReason: String): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()
        // Only pull-log tasks get command info in a failure report.
        if (task.uploadType == TYPE_PULL_LOG) {
            req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
        }
        req.uploadType = task.uploadType
        req.uploadStatus = LOG_STATUS_FAILED
        // A null extraInfo leaves extInfo unset; otherwise it goes through NetworkUtils.truncate
        // with a limit of 1024.
        req.extInfo = task.extraInfo?.let { NetworkUtils.truncate(1024, it) }
        req.reasonType = failReasonType
        req.uploadFailReason = NetworkUtils.truncate(1024, failReason)
        return req
    }

    @JvmStatic
    @Throws(IOException::class)
    fun newSucceededStatus(task: UploadTask, checksum: String?): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()
        when (task.uploadType) {
            TYPE_PULL_LOG -> req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
            TYPE_AUTO_LOG -> req.autoLogInfo = AutoLogInfo(task.label ?: "", task.summary, task.queryInfoList)
        }
        req.uploadType = task.uploadType
        req.uploadStatus = LOG_STATUS_SUCCESS
        req.cosUrl = task.url
        req.extInfo = task.extraInfo?.let { NetworkUtils.truncate(1024, it) }
        // A null or empty checksum leaves encryptedVersion unset.
        if (!checksum.isNullOrEmpty()) {
            req.encryptedVersion = p0_2.j(p0_2.d("MD5", checksum.toByteArray()))
        }
        return req
    }

    @JvmStatic
    @Throws(IOException::class)
    fun sendUploadStatus(req: ReqUpdateLogUploadStatus, appId: String, appKey: String, clientInfo: ClientInfo, logLevel: Int): RspUpdateLogUploadStatus {
        // These fields must be set before serialization on the next lines, or they would not be
        // sent.
        req.clientInfo = clientInfo
        req.seq = NetworkUtils.seq.getAndIncrement()
        req.timestamp = NetworkUtils.now()

        val json = NetworkUtils.toJson(req)
        // The headers are derived from the finished JSON body, so the body must not change after
        // this point.
        val headers = NetworkUtils.buildHeaders(appId, appKey, json)
        val reqMsg = "updateLogUploadStatus req=$json"
        val reqLogger = q0_2.b
        // If q0_2.b is null, the message falls back to Log.i.
        if (reqLogger != null) {
            reqLogger.printDiagnoseLog(TAG, reqMsg, null)
        } else {
            Log.i(TAG, reqMsg)
        }
        val rsp = NetworkUtils.post("${PATH_PREFIX}UploadLogStatusService/UpdateLogUploadStatus", logLevel, json, headers)
        val rspMsg = "updateLogUploadStatus rsp=$rsp"
        val rspLogger = q0_2.b
        if (rspLogger != null) {
            rspLogger.printDiagnoseLog(TAG, rspMsg, null)
        } else {
            Log.i(TAG, rspMsg)
        }
        // A malformed reply becomes an IOException carrying the raw response, so callers only need
        // to handle IOException.
        return try {
            NetworkUtils.fromJson(rsp, RspUpdateLogUploadStatus::class.java) as RspUpdateLogUploadStatus
        } catch (e: JsonSyntaxException) {
            throw IOException(e.message + " rsp=" + rsp)
        }
    }
}
