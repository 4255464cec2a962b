/*
 * Reads module card data cached as a Base64 string under the "get_all_module_data" key, decodes it
 * into a CommonCardData and hands it to an Observable emitter as one item followed by completion.
 * When applying is not allowed or nothing usable is cached, the emitter instead goes to
 * AppDetailCardFactory.reportError with the timestamp passed in, and a disposed emitter gets
 * nothing at all.
 */
package com.brilatia.aegon.pages

import android.text.TextUtils
import android.util.Base64
import com.brilatia.aegon.app.activity.AppDetailCardFactory
import com.community.application.CommunityApplicationLike
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import app.globals.AppBootstrap
import io.reactivex.internal.operators.observable.ObservableCreate
import app.shell.ShellSettings
import io.reactivex.ObservableEmitter

class CachedModuleDataLoader(
    holder: ObservableEmitter<Any?>,
    val allowApply: Boolean,
) : Function2<Int, String, Unit> {

    val holder: ObservableEmitter<Any?> = holder

    /**
     * 加载缓存的模块数据并发射结果
     */
    override fun invoke(errorCode: Int, timestamp: String) {
        // Any failure while reading, Base64-decoding (flag 0 is the default alphabet) or parsing
        // yields null, so corrupt cached data takes the error path instead of throwing.
        val cachedData = try {
            val initState = AppBootstrap.initState
            val context = CommunityApplicationLike.Companion.getContext()
            val dataStr = ShellSettings.getDataString(context, "get_all_module_data")
            if (!TextUtils.isEmpty(dataStr)) {
                MessageNano.mergeFrom(CommonCardData(), Base64.decode(dataStr, 0))
            } else {
                null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        val emitter = holder
        if (!allowApply || cachedData == null || emitter.isDisposed) {
            if (!emitter.isDisposed) {
                AppDetailCardFactory.reportError(timestamp, emitter)
            }
        } else {
            emitter.onNext(cachedData)
            emitter.onComplete()
        }
    }
}
