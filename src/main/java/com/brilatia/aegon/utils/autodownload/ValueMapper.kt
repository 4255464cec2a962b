/*
 * Maps one argument to a value according to kind, first casting it to the type that kind expects.
 */
package com.brilatia.aegon.utils.autodownload

import app.network.NetworkStateInfo
import strings.StringConcat
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.common.common_card.nano.ModuleSdkAdInfo
import com.vk.id.internal.auth.j_2

// kind 0：取 packageName
//      1：只校验参数，返回 Unit
//      2：取 transportType 的字符串
//      其他：拼接 moduleName、":" 与以 "|" 连接的 ads
class ValueMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * Each kind casts p without checking, so an argument of another type throws
     * ClassCastException. A null argument also throws for kinds 0 to 2, whose casts are to
     * non-null types.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> (p as AppDetailInfoProtos.AppDetailInfo).packageName
            1 -> { (p as AppCleanInfo); Unit }
            2 -> { val info = (p as NetworkStateInfo); info.transportType.toString() }
            else -> { val adInfo = (p as ModuleSdkAdInfo?); StringConcat.concat(adInfo?.moduleName, ":", adInfo?.ads?.joinToString("|") { j_2(1).invoke(it) as CharSequence }) }
        }
    }
}
