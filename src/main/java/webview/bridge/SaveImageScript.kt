package webview.bridge

import android.content.Context
import android.text.TextUtils
import app.assets.AssetReader

/**
 * The page script that lets a long-pressed image be saved (assets/jsapi/saveImage.js). It was
 * merged into AigcPopupHelper by the shrinker; the web bridge is its only user.
 */
object SaveImageScript {
    @JvmField
    var SAVE_IMAGE_SCRIPT: String? = null

    /**
     * The asset is cached in SAVE_IMAGE_SCRIPT; a null or empty cache causes another read, so an
     * empty asset is read again on every call.
     */
    @JvmStatic
    fun loadSaveImageScript(context: Context): String? =
        if (!TextUtils.isEmpty(SAVE_IMAGE_SCRIPT)) {
            SAVE_IMAGE_SCRIPT
        } else {
            SAVE_IMAGE_SCRIPT =
                AssetReader.readAssetText(context, "jsapi/saveImage.js")
            SAVE_IMAGE_SCRIPT
        }
}
