/*
 * Groups the possible responses of one page request, each of which may be null. It also holds four
 * mutable flags, all starting false, for loading, retry, finish and cache status, which the class
 * itself never reads or changes.
 */
package com.brilatia.aegon.pages.other

import com.brilatia.proto.nano.ResultResponseProtos
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.SearchQueryNewRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.SearchUserRsp
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppHisVersionRsp

class ResponseBundle(
    val wrapper: ResultResponseProtos.ResponseWrapper?,
    val cardData: CommonCardData?,
    val hisVersionRsp: GetAppHisVersionRsp?,
    val queryRsp: SearchQueryNewRsp? = null,
    val userRsp: SearchUserRsp? = null,
    val extraData: MessageNano? = null
) {
    var pendingLoad = false
    var pendingRetry = false
    var isFinished = false
    var isCached = false
}
