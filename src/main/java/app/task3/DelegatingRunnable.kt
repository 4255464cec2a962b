/*
 * Type 0 passes the target to VKCaptchaWebViewActivity.h; any other type invokes the target as a
 * Function0.
 */
package app.task3

import com.vk.id.captcha.web.VKCaptchaWebViewActivity
import kotlin.jvm.functions.Function0

class DelegatingRunnable(@JvmField val target:Any?,@JvmField val type:Int):Runnable {
    override fun run(){
        when(type){
            0 -> VKCaptchaWebViewActivity.h(target as VKCaptchaWebViewActivity)
            else -> (target as Function0<*>).invoke()
        }
    }
}
