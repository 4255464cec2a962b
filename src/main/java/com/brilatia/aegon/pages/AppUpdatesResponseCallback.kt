package com.brilatia.aegon.pages

import com.brilatia.aegon.utils.UpdateRequestUtils
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppUpdateRsp
import components.NetResponse

/**
 * Answer of the updates page's update check (kind 0): the apps with updates, turned into the
 * update list's detail type, go to the page as its loaded update infos (an empty answer too, so
 * the page leaves its loading state).
 */
class AppUpdatesResponseCallback(private val fragment: AppUpdatesFragment, private val kind: Int) :
    (NetResponse<*>) -> Unit {

    override fun invoke(response: NetResponse<*>) {
        val rsp = response.body as GetAppUpdateRsp?
        AppUpdatesFragment.LOG.info("--GetAppUpdateReq---onResponse--" + response.code + ", kind:" + kind)
        val infos = rsp?.appUpdateResponse?.mapNotNull { UpdateRequestUtils.convertAppDetailInfo(it) }
        fragment.onUpdateInfosLoaded(infos?.toTypedArray())
    }
}
