package apkinfo

import android.os.Bundle
import com.brilatia.aegon.utils.AnalyticsUtils
import com.community.application.CommunityApplicationLike

/** Reports the steps of reading the install description (XApk info) from the install link or the APK. */
object ApkInfoReporter {

    /** Logs one step as the "apk_info" event: the scene, the step's code, what was read and extra detail. */
    @JvmStatic
    fun report(scene: Int, code: Int, info: String, extra: String) {
        val bundle = Bundle()
        bundle.putInt("scene", scene)
        bundle.putInt("code", code)
        bundle.putString("info", info)
        bundle.putString("extra", extra)
        AnalyticsUtils.logEvent(CommunityApplicationLike.getContext(), "apk_info", bundle)
    }
}
