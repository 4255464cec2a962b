/*
 * Acts as one of three single-argument functions picked by mode: 0 stores auto-open package names
 * from a network response, 1 reads a coupon's expiry, and any other value wraps a view in a
 * GridMediaHolder.
 */
package com.brilatia.aegon.app.client

import android.view.View
import app.coupon2.CouponItem
import components.NetResponse
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetApkAutoOpenCfgRsp
import duplicate.detail.GridMediaHolder

class AppClientFunction(val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (mode) {
        0 -> {
            val response = o as NetResponse<*>
            (response.body as GetApkAutoOpenCfgRsp?)?.let {
                AppInstallChecker.autoOpenPackageNames = it.autoOpenPackageNames
            }
            Unit
        }

        1 -> (o as CouponItem).expireTimestamp
        else -> GridMediaHolder(o as View)
    }
}
