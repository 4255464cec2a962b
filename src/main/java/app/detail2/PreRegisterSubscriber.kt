package app.detail2

import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Posts the detail page's pre-registration (the params RegisterAppUtils builds) to
 * app/pre_register; PreRegisterRequestCallback passes the outcome to the emitter.
 */
class PreRegisterSubscriber(
    private val button: AppDetailDownloadBtnView,
    private val params: Map<String, String>,
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        NetworkApi.post(
            button.context,
            params,
            NetworkApi.buildUrl("app/pre_register", null, null),
            PreRegisterRequestCallback(emitter),
        )
    }
}
