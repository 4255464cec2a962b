/*
 * Maps stream errors to user-facing messages, and applies a remote patch-update blacklist setting.
 * apply() suits RxJava error-resume operators. It always returns an error observable with the same
 * throwable, so the stream still fails, but a known ServiceException first gets a localized
 * displayMessage.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import app.config3.ValueSetter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import app.patchupdate.PatchUpdateManager
import io.reactivex.functions.Function
import app.error.ServiceException
import app.shell.ShellSettings

class ErrorMapper(
    private val context: Context?
) : ValueSetter, Function<Throwable, ObservableSource<Any>> {
    override fun apply(
        exception2: Throwable,
    ): ObservableSource<Any> {
        // With a null context the throwable passes through unchanged, since no string resource can
        // be loaded.
        return if (context != null) {
            val exception: Throwable = exception2
            if (exception is ServiceException) {
                // Codes are compared case-sensitively, so "network_read_error" matches nothing.
                // resId then stays 0 and any existing displayMessage is kept.
                val resId = when {
                    exception.errorCode.equals(
                        "INVALID_RESULT",
                        ignoreCase = false,
                    )
                    -> R.string.market_response_error_invalid_result

                    exception.errorCode.equals(
                        "NETWORK_CONNECT_ERROR",
                        ignoreCase = false,
                    )
                    -> R.string.market_response_error_network_connect_error

                    exception.errorCode.equals(
                        "NETWORK_READ_ERROR",
                        ignoreCase = false,
                    )
                    -> R.string.market_response_error_network_read_error

                    exception.errorCode.equals(
                        "INVALID_RESPONSE_CODE",
                        ignoreCase = false,
                    )
                    -> R.string.market_response_error_invalid_response_code

                    exception.errorCode.equals(
                        "INVALID_RESPONSE_BODY",
                        ignoreCase = false,
                    )
                    -> R.string.market_response_error_invalid_response_body

                    else
                    -> 0
                }

                if (resId != 0) {
                    exception.displayMessage = context.getString(resId)
                }
            }
            Observable.error(exception)
        } else {
            Observable.error(exception2)
        }
    }

    override fun setValue(dictStr: String) {
        RainbowConfigs.logger.info("fetchPatchUpdateBlackList:${dictStr}")

        // The blacklist is stored under this handler's context, which may be null. Only then is
        // the pending list updated with the application context, so the update runs after the new
        // value is written.
        ShellSettings.putData(context, "patchUpdateBlackList", dictStr)
        PatchUpdateManager.getInstance().updatePendingList(
            CommunityApplicationLike.getContext(),
        )
    }

}
