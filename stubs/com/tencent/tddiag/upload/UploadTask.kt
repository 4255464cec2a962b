// Stand-in for the tddiag log-upload SDK (com.tencent.tddiag), which no registry serves: one log
// upload job, stored as JSON between runs (the listener is not stored).
package com.tencent.tddiag.upload

import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ExtQueryInfo
import com.tencent.tddiag.protocol.TmpCosSecretInfo
import com.tencent.tddiag.protocol.UploadListener

class UploadTask {
    /** 1 = pulled by the server, 2 = automatic, 3 = important automatic. */
    var uploadType = 0
    var taskKey: String? = null
    var taskId = 0L
    var label: String? = null
    var summary: String? = null
    var queryInfoList: List<ExtQueryInfo>? = null
    var extraInfo: String? = null
    var startTimestamp = 0L
    var endTimestamp = 0L
    var extraPathList: List<String>? = null
    var includeCache = false
    var sizeLimit = 0L
    var disableAsyncRetry = false
    var retryCount = 0
    var clientInfo: ClientInfo? = null

    var zipName: String? = null
    var zipSize = 0L
    var ticket: TmpCosSecretInfo? = null
    var urlPrefix: String? = null
    var objectKey: String? = null
    var tmpPath: String? = null
    var url: String? = null
    var uploadId: String? = null
    var partCount = 0
    var etagList: Array<String?>? = null

    @Transient
    var packStartTime = 0L
    @Transient
    var uploadStartTime = 0L
    @Transient
    var finishStartTime = 0L
    @Transient
    var listener: UploadListener? = null
}
